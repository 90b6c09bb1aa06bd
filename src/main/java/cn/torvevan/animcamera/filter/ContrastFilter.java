/*
 * Contrast adjustment: before each draw, the contrast value (3.2 unless setContrast changes it) is
 * uploaded to the contrast uniform of contrast.frag, using the location found in onInit.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.torvevan.animcamera.gl.GLUtil;

/**
 * 对比度
 */
public class ContrastFilter extends ShaderFilter {
    private float contrast;
    private int contrastLocation;

    public ContrastFilter(Resources resources) {
        super(GLUtil.loadShaderFromAssets("vertex.glsl", resources),
                GLUtil.loadShaderFromAssets("contrast.frag", resources));
        contrast = 3.2f;
    }

    public void setContrast(float newContrast) {
        this.contrast = newContrast;
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        setFloat(contrastLocation, contrast);
    }

    @Override
    public void onInit() {
        super.onInit();
        contrastLocation = GLES20.glGetUniformLocation(programId, "contrast");
    }

    @Override
    public void onInitialized() {
        // Only defers to the superclass; the stored value is sent on the next draw, so nothing
        // needs reapplying here.
        super.onInitialized();
    }
}
