package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.torvevan.animcamera.gl.GLUtil;

/**
 * 色相: turns every color's hue by a fixed angle, keeping its brightness.
 */
public class HueFilter extends ShaderFilter {
    /**
     * In degrees; the shader receives radians as hueAdjustment.
     */
    private final float hue = 90.0f;
    private int hueAdjustmentLocation;

    public HueFilter(Resources resources) {
        super(GLUtil.loadShaderFromAssets("vertex.glsl", resources),
                GLUtil.loadShaderFromAssets("hue.frag", resources));
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        // 90 degrees becomes about 1.5708 radians. The conversion runs on each draw, so the field
        // stays in degrees.
        setFloat(hueAdjustmentLocation, (float) Math.toRadians(hue));
    }

    @Override
    public void onInit() {
        super.onInit();
        hueAdjustmentLocation = GLES20.glGetUniformLocation(programId, "hueAdjustment");
    }
}
