/*
 * Colour balance pass. Three RGB shift vectors (shadows, midtones, highlights) and a
 * preserve-luminosity flag are kept in fields and changed by the setters. onDrawArraysPre uploads
 * them to color_balance.frag before each draw. All shifts start at zero and the flag starts true.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.torvevan.animcamera.gl.GLUtil;

/**
 * 颜色平衡
 */
public class ColorBalanceFilter extends ShaderFilter {

    private float[] shadowsShift;
    private int shadowsShiftLocation;
    private float[] midtonesShift;
    private int midtonesShiftLocation;
    private float[] highlightsShift;
    private int highlightsShiftLocation;
    private boolean preserveLuminosity;
    private int preserveLuminosityLocation;

    public ColorBalanceFilter(Resources resources) {
        super(GLUtil.loadShaderFromAssets("vertex.glsl", resources),
                GLUtil.loadShaderFromAssets("color_balance.frag", resources));
        shadowsShift = new float[]{0.0f, 0.0f, 0.0f};
        midtonesShift = new float[]{0.0f, 0.0f, 0.0f};
        highlightsShift = new float[]{0.0f, 0.0f, 0.0f};
        preserveLuminosity = true;
    }

    public void setShadowsShift(float[] newArray) {
        // Stores the caller's array, not a copy, so editing it afterwards changes the next frame's
        // upload; the other two shift setters behave the same way.
        this.shadowsShift = newArray;
    }

    public void setHighlightsShift(float[] newArray) {
        this.highlightsShift = newArray;
    }

    public void setMidtonesShift(float[] newArray) {
        this.midtonesShift = newArray;
    }

    public void setPreserveLuminosity(boolean newValue) {
        this.preserveLuminosity = newValue;
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        setFloatVec3(shadowsShiftLocation, shadowsShift);
        setFloatVec3(midtonesShiftLocation, midtonesShift);
        setFloatVec3(highlightsShiftLocation, highlightsShift);
        // The boolean goes to the shader as an int uniform, 1 for true and 0 for false.
        setInteger(preserveLuminosityLocation, (preserveLuminosity ? 1 : 0));

    }

    @Override
    public void onInit() {
        super.onInit();
        // Looked up by name after the superclass has built the program; a name the shader lacks
        // yields -1, which GL ignores when set.
        shadowsShiftLocation = GLES20.glGetUniformLocation(programId, "shadowsShift");
        midtonesShiftLocation = GLES20.glGetUniformLocation(programId, "midtonesShift");
        highlightsShiftLocation = GLES20.glGetUniformLocation(programId, "highlightsShift");
        preserveLuminosityLocation = GLES20.glGetUniformLocation(programId, "preserveLuminosity");
    }
}
