/*
 * Exposure adjustment: before every draw, the exposure value (-0.3 until setExposure changes it)
 * is written to the exposure uniform of exposure.frag.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.torvevan.animcamera.gl.GLUtil;

/**
 * 曝光度
 */
public class ExposureFilter extends ShaderFilter {

    private float exposure = -0.3f;

    private int exposureLocation;

    public ExposureFilter(Resources resources) {
        super(GLUtil.loadShaderFromAssets("vertex.glsl", resources),
                GLUtil.loadShaderFromAssets("exposure.frag", resources));
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        setFloat(exposureLocation, exposure);
    }

    @Override
    public void onInit() {
        super.onInit();
        exposureLocation = GLES20.glGetUniformLocation(programId, "exposure");
    }

    /**
     * Only stores the value; onDrawArraysPre sends it on the next frame.
     */
    public void setExposure(float exposure) {
        this.exposure = exposure;
    }

}
