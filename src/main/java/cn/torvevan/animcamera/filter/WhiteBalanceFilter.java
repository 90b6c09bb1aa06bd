package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.torvevan.animcamera.gl.GLUtil;

/**
 * 白平衡: shifts the colors warmer or cooler (temperature) and toward magenta or green (tint).
 */
public class WhiteBalanceFilter extends ShaderFilter {
    /**
     * Both from -1 to 1: positive temperature warms, negative cools; positive tint adds magenta,
     * negative green; 0 leaves the picture unchanged.
     */
    private final float temperature = 0.3f;
    /**
     * Tint is 0, so only the temperature shift applies.
     */
    private final float tint = 0.0f;
    private int temperatureLocation;
    private int tintLocation;

    public WhiteBalanceFilter(Resources resources) {
        super(GLUtil.loadShaderFromAssets("vertex.glsl", resources),
                GLUtil.loadShaderFromAssets("white_balance.frag", resources));
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        // Both values are constant, but they are sent on every draw.
        setFloat(temperatureLocation, temperature);
        setFloat(tintLocation, tint);
    }

    @Override
    public void onInit() {
        super.onInit();
        temperatureLocation = GLES20.glGetUniformLocation(programId, "temperature");
        tintLocation = GLES20.glGetUniformLocation(programId, "tint");
    }
}
