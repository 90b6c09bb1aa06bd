/*
 * Brightness adjustment: before every draw, the value from setBrightness (0.5 until changed) is
 * written to the brightness uniform of brightness.frag, using the location looked up in onInit.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.torvevan.animcamera.gl.GLUtil;

/**
 * 明度
 */
public class BrightnessFilter extends ShaderFilter {

    private float brightness = 0.5f;

    private int brightnessLocation;

    public BrightnessFilter(Resources resources) {
        super(GLUtil.loadShaderFromAssets("vertex.glsl", resources),
                GLUtil.loadShaderFromAssets("brightness.frag", resources));
    }


    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        setFloat(brightnessLocation, brightness);
    }

    @Override
    public void onInit() {
        super.onInit();
        brightnessLocation = GLES20.glGetUniformLocation(programId, "brightness");
    }

    /**
     * Takes effect on the next draw, because onDrawArraysPre reads the field each time.
     */
    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }
}
