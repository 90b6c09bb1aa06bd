/*
 * Blends a second texture into the image at a fixed 0.5 mix. It reuses the source-string
 * constructor of MovingLightFilter with stack.vert and stack.frag, keeps its own texture id and
 * sampler location, and binds that texture to unit 1 before each draw.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.torvevan.animcamera.gl.GLUtil;

/**
 * 按比例混合第二张纹理的叠加滤镜
 */
public class StackMixFilter extends MovingLightFilter {

    private float mixturePercent;

    private int mixturePercentLocation;

    private int textureId2;

    private int texture2Location;

    public StackMixFilter(Resources resources) {
        super(GLUtil.loadShaderFromAssets("stack.vert", resources), GLUtil.loadShaderFromAssets("stack.frag", resources));
        mixturePercent = 0.5f;
    }

    @Override
    protected void onDrawArraysPre() {
        // Replaces the parent hook without calling it, so the texture on unit 1 is textureId2, set
        // through the overridden setTextureId.
        setFloat(mixturePercentLocation, mixturePercent);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId2);
        GLES20.glUniform1i(texture2Location, 1);
    }

    @Override
    public void onInit() {
        super.onInit();
        texture2Location = GLES20.glGetUniformLocation(programId, "inputImageTexture2");
        mixturePercentLocation = GLES20.glGetUniformLocation(programId, "mixturePercent");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
    }

    @Override
    public void setTextureId(int textureId) {
        this.textureId2 = textureId;
    }
}
