/*
 * Overlays one extra texture: onInit finds the inputImageTexture2 sampler, setTextureId stores the
 * texture to use, and onDrawArraysPre binds it to unit 1 before each draw. The resources
 * constructor loads stack.vert and movinglight.frag, while the other takes shader sources directly
 * so subclasses can supply their own.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.torvevan.animcamera.gl.GLUtil;

/**
 * 叠加一张纹理的移动光效滤镜
 */
public class MovingLightFilter extends ShaderFilter {

    /**
     * Stays 0 until setTextureId is called.
     */
    private int textureId;

    private int texture2Location;

    public MovingLightFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    public MovingLightFilter(Resources resources) {
        super(GLUtil.loadShaderFromAssets("stack.vert", resources),
                GLUtil.loadShaderFromAssets("movinglight.frag", resources));
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(texture2Location, 1);
    }

    @Override
    public void onInit() {
        super.onInit();
        texture2Location = GLES20.glGetUniformLocation(programId, "inputImageTexture2");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
    }

    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }
}
