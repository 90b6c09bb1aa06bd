/*
 * Three-texture look filter that shares ifrise.frag with HudsonFilter. The constructor loads a
 * board, an overlay and a map bitmap from mipmap resources as GL textures, and onInit finds the
 * three sampler uniforms. onDrawArraysPre binds the textures to units 1 to 3 before each draw, and
 * setTexture can replace any of them.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.draratra.ccamera.R;
import cn.torvevan.animcamera.gl.GLUtil;

public class RiseFilter extends ShaderFilter{

    private int blackBoardTexture;

    private int riseMapTexture;

    private int overlayTexture;

    private int texture2Location;
    private int texture3Location;
    private int texture4Location;

    public RiseFilter(Resources resources) {
        super(GLUtil.loadShaderFromAssets("vertex.glsl", resources),
                GLUtil.loadShaderFromAssets("ifrise.frag", resources));
        blackBoardTexture = GLUtil.loadTexture(resources, R.mipmap.black_board1024);

        overlayTexture = GLUtil.loadTexture(resources, R.mipmap.overlay_map);
        riseMapTexture = GLUtil.loadTexture(resources, R.mipmap.rise_map);
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        // Each sampler uniform gets the number of the unit its texture is bound to: the board on 1
        // as inputImageTexture2, the overlay on 2, the rise map on 3. Unit 0 is left untouched
        // here.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, blackBoardTexture);
        GLES20.glUniform1i(texture2Location, 1);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, overlayTexture);
        GLES20.glUniform1i(texture3Location, 2);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, riseMapTexture);
        GLES20.glUniform1i(texture4Location, 3);
    }

    @Override
    public void onInit() {
        super.onInit();
        texture2Location = GLES20.glGetUniformLocation(programId, "inputImageTexture2");
        texture3Location = GLES20.glGetUniformLocation(programId, "inputImageTexture3");
        texture4Location = GLES20.glGetUniformLocation(programId, "inputImageTexture4");
    }

    /**
     * index is a texture-unit constant, not 0-based: GL_TEXTURE1, 2 or 3 pick the board, overlay
     * or map, and other values are ignored.
     */
    public void setTexture(int textureId, int index) {
        switch (index) {
            case GLES20.GL_TEXTURE1:
                blackBoardTexture = textureId;
                break;
            case GLES20.GL_TEXTURE2:
                overlayTexture = textureId;
                break;
            case GLES20.GL_TEXTURE3:
                riseMapTexture = textureId;
            default:
                break;
        }
    }
}
