/*
 * Colour matrix filter: a 4x4 matrix and an intensity are stored in fields and uploaded to
 * color_matrix.frag before each draw. They start as the identity matrix and 1.0.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.torvevan.animcamera.gl.GLUtil;

/**
 * 4*4矩阵颜色
 */
public class MatrixFilter extends ShaderFilter {

    private float intensity;
    private float[] colorMatrix;
    private int intensityLocation;
    private int colorMatrixLocation;

    public MatrixFilter(Resources resources) {
        super(GLUtil.loadShaderFromAssets("vertex.glsl", resources),
                GLUtil.loadShaderFromAssets("color_matrix.frag", resources));
        intensity = 1.0f;
        colorMatrix = new float[]{1.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 1.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f};
    }

    public void setIntensity(float newIntensity) {
        this.intensity = newIntensity;
    }

    public void setColorMatrix(float[] newColorMatrix) {
        // Keeps the caller's array, not a copy, and it is sent on every draw, so later edits to
        // that array take effect too.
        this.colorMatrix = newColorMatrix;
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        setFloat(intensityLocation, intensity);
        // Uploaded each draw through setUniformMatrix4f, using the location found in onInit.
        setUniformMatrix4f(colorMatrixLocation, colorMatrix);
    }

    @Override
    public void onInit() {
        super.onInit();
        colorMatrixLocation = GLES20.glGetUniformLocation(programId, "colorMatrix");
        intensityLocation = GLES20.glGetUniformLocation(programId, "intensity");
    }
}
