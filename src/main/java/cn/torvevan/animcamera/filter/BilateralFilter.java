/*
 * Edge-preserving blur pass that feeds bilateral.vert and bilateral.frag two uniforms. One is a
 * texel-sized step offset, refreshed whenever the output size changes. The other is a distance
 * normalization factor that defaults to 10. Locations are read in onInit, and the values are
 * uploaded before each draw.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.torvevan.animcamera.gl.GLUtil;

/**
 * 双边滤波器
 */
public class BilateralFilter extends ShaderFilter {
    private float[] singleStepOffset;
    private int singleStepOffsetLocation;

    private float distanceNormalizationFactor;
    private int distanceNormalizationFactorLocation;
    public BilateralFilter(Resources resources) {
        super(GLUtil.loadShaderFromAssets("bilateral.vert", resources),
                GLUtil.loadShaderFromAssets("bilateral.frag", resources));
        // Allocated once here and filled in place by updateStepOffset, so the array uploaded at
        // draw time is always this one.
        singleStepOffset = new float[2];
        distanceNormalizationFactor = 10.0f;
    }

    public void setDistanceNormalizationFactor(final float newValue) {
        this.distanceNormalizationFactor = newValue;
    }

    private void updateStepOffset(float width, float height) {
        singleStepOffset[0] = 1.0f / width;
        singleStepOffset[1] = 1.0f / height;
    }

    @Override
    protected void onDrawArraysPre() {
        // Only these two uniforms are set here; the superclass draw hook is not called.
        setFloat(distanceNormalizationFactorLocation, distanceNormalizationFactor);
        setFloatVec2(singleStepOffsetLocation, singleStepOffset);
    }

    @Override
    public void onInit() {
        super.onInit();
        distanceNormalizationFactorLocation = GLES20.glGetUniformLocation(programId, "distanceNormalizationFactor");
        singleStepOffsetLocation = GLES20.glGetUniformLocation(programId, "singleStepOffset");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setDistanceNormalizationFactor(distanceNormalizationFactor);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        updateStepOffset(width, height);
    }
}
