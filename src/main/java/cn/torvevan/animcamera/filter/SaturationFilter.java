/*
 * Saturation adjustment: before each draw, the saturation value (2.0 unless setSaturation changes
 * it) is sent to saturation.frag, using the location looked up in onInit.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.torvevan.animcamera.gl.GLUtil;

/**
 * 饱和(度)
 */
public class SaturationFilter extends ShaderFilter {
    private float saturation;
    private int saturationLocation;

    public SaturationFilter(Resources resources) {
        super(GLUtil.loadShaderFromAssets("vertex.glsl", resources),
                GLUtil.loadShaderFromAssets("saturation.frag", resources));
        this.saturation = 2.0f;
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        setFloat(saturationLocation, saturation);
    }

    @Override
    public void onInit() {
        super.onInit();
        saturationLocation = GLES20.glGetUniformLocation(getProgramId(), "saturation");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Reassigns the field with its own value, so it changes nothing and any value set before
        // init is kept.
        setSaturation(saturation);
    }

    public void setSaturation(float newSaturation) {
        this.saturation = newSaturation;
    }
}
