package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.torvevan.animcamera.gl.GLUtil;

/**
 * Kuwahara油画: each pixel takes the mean of the least varied of the four square regions around
 * it, which flattens areas into strokes and keeps the edges.
 */
public class KuwaharaFilter extends ShaderFilter {
    /**
     * Region size in pixels (regions are radius+1 square); the shader allows up to 6.
     */
    private final int radius = 3;
    private int radiusLocation;
    private int imageWidthFactorLocation;
    private int imageHeightFactorLocation;

    public KuwaharaFilter(Resources resources) {
        super(GLUtil.loadShaderFromAssets("vertex.glsl", resources),
                GLUtil.loadShaderFromAssets("kuwahara.frag", resources));
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        // Sent with glUniform1i, so the shader must declare radius as an int.
        setInteger(radiusLocation, radius);
        // One pixel as a texture-coordinate step, e.g. 1 / 720 ≈ 0.00139 for a 720-pixel-wide
        // output.
        setFloat(imageWidthFactorLocation, 1.0f / outputWidth);
        setFloat(imageHeightFactorLocation, 1.0f / outputHeight);
    }

    @Override
    public void onInit() {
        super.onInit();
        radiusLocation = GLES20.glGetUniformLocation(programId, "radius");
        imageWidthFactorLocation = GLES20.glGetUniformLocation(programId, "imageWidthFactor");
        imageHeightFactorLocation = GLES20.glGetUniformLocation(programId, "imageHeightFactor");
    }
}
