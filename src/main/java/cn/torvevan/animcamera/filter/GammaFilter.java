package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.torvevan.animcamera.gl.GLUtil;

/**
 * 伽马: each channel raised to the power gamma, so values above 1 darken the mid-tones.
 */
public class GammaFilter extends ShaderFilter {
    /**
     * Example: a mid-gray of 0.5 becomes 0.5^1.5 ≈ 0.354, while 0 and 1 stay as they are.
     */
    private final float gamma = 1.5f;
    private int gammaLocation;

    public GammaFilter(Resources resources) {
        super(GLUtil.loadShaderFromAssets("vertex.glsl", resources),
                GLUtil.loadShaderFromAssets("gamma.frag", resources));
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        setFloat(gammaLocation, gamma);
    }

    @Override
    public void onInit() {
        super.onInit();
        gammaLocation = GLES20.glGetUniformLocation(programId, "gamma");
    }
}
