/*
 * Sharpening pass with its own vertex and fragment shaders. Before each draw it sends the
 * sharpness (4.0 by default) and the size of one output pixel as 1/width and 1/height, through
 * locations found in onInit.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.torvevan.animcamera.gl.GLUtil;

/**
 * 锐化
 */
public class SharpenFilter extends ShaderFilter {

    private float sharpness;
    private int sharpnessLocation;
    private int imageWidthFactorLocation;
    private int imageHeightFactorLocation;

    public SharpenFilter(Resources resources) {
        super(GLUtil.loadShaderFromAssets("sharpness.vert", resources),
                GLUtil.loadShaderFromAssets("sharpness.frag", resources));
        sharpness = 4.0f;
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        // Recomputed every draw from the inherited output size: 1080 wide gives about 0.000926,
        // and a zero size gives Infinity.
        setFloat(imageWidthFactorLocation, 1.0f / outputWidth);
        setFloat(imageHeightFactorLocation, 1.0f / outputHeight);
        setFloat(sharpnessLocation, sharpness);
    }

    @Override
    public void onInit() {
        super.onInit();
        sharpnessLocation = GLES20.glGetUniformLocation(getProgramId(), "sharpness");
        imageWidthFactorLocation = GLES20.glGetUniformLocation(getProgramId(), "imageWidthFactor");
        imageHeightFactorLocation = GLES20.glGetUniformLocation(getProgramId(), "imageHeightFactor");
    }

    public void setSharpness(float newSharpness) {
        this.sharpness = newSharpness;
    }
}
