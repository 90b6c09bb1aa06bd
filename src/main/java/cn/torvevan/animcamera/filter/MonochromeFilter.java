/*
 * Monochrome tint: an intensity of 1.0 and a filter colour are held in fields and sent to
 * monochrome.frag before every draw. The filter owns the colour array, and the setters copy red,
 * green and blue into it rather than replacing it.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.torvevan.animcamera.gl.GLUtil;

/**
 * 单色
 */
public class MonochromeFilter extends ShaderFilter {
    private float intensity;
    private int intensityLocation;
    private float[] filterColor;
    private int filterColorLocation;

    public MonochromeFilter(Resources resources) {
        super(GLUtil.loadShaderFromAssets("vertex.glsl", resources),
                GLUtil.loadShaderFromAssets("monochrome.frag", resources));
        this.intensity = 1.0f;
        // Has four entries, but setFilterColor writes only the first three and the upload goes
        // through setFloatVec3.
        this.filterColor = new float[]{0.6f, 0.45f, 0.3f, 1.0f};
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        setFloat(intensityLocation, intensity);
        setFloatVec3(filterColorLocation, filterColor);
    }

    @Override
    public void onInit() {
        super.onInit();
        intensityLocation = GLES20.glGetUniformLocation(getProgramId(), "intensity");
        filterColorLocation = GLES20.glGetUniformLocation(getProgramId(), "filterColor");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Keeps what was set before init; the constructor gave the defaults.
        setIntensity(intensity);
        setFilterColorFromArray(filterColor);
    }

    public void setFilterColor(float red, float green, float blue) {
        filterColor[0] = red;
        filterColor[1] = green;
        filterColor[2] = blue;
    }

    public void setFilterColorFromArray(float[] colorArray) {
        // Reads indexes 0 to 2 only, so a shorter array throws ArrayIndexOutOfBoundsException.
        // Passing filterColor itself, as onInitialized does, copies each value onto itself.
        setFilterColor(colorArray[0], colorArray[1], colorArray[2]);
    }

    public void setIntensity(float newIntensity) {
        this.intensity = newIntensity;
    }
}
