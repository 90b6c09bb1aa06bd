/*
 * Mosaic filter: before each draw it sends pixelation.frag the reciprocals of the inherited output
 * width and height plus a pixel size of 5, using locations found in onInit. The superclass draw
 * hook is not called here.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.torvevan.animcamera.gl.GLUtil;

/**
 * 像素化马赛克
 */
public class PixelationFilter extends ShaderFilter {
    private float pixel = 5.0f;
    private int pixelLocation;
    private int imageWidthFactorLocation;
    private int imageHeightFactorLocation;

    public PixelationFilter(Resources resources) {
        super(GLUtil.loadShaderFromAssets("vertex.glsl", resources),
                GLUtil.loadShaderFromAssets("pixelation.frag", resources));
    }

    @Override
    protected void onDrawArraysPre() {
        // A 720-wide output gives 1/720 ≈ 0.00139; a width of 0 gives float Infinity rather than
        // an exception.
        GLES20.glUniform1f(imageWidthFactorLocation, 1f / outputWidth);
        GLES20.glUniform1f(imageHeightFactorLocation, 1f / outputHeight);
        GLES20.glUniform1f(pixelLocation, pixel);
    }

    @Override
    public void onInit() {
        super.onInit();
        imageWidthFactorLocation = GLES20.glGetUniformLocation(programId, "imageWidthFactor");
        imageHeightFactorLocation = GLES20.glGetUniformLocation(programId, "imageHeightFactor");
        pixelLocation = GLES20.glGetUniformLocation(programId, "pixel");
    }

}
