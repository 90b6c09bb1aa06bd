/*
 * Beauty pass over the camera image using the shared vertex shader and beauty.frag. onInit looks
 * up six uniform locations once the program exists, and onDrawArraysPre pushes the current field
 * values into them before every draw. The two per-pixel step vectors are built only in
 * onOutputSizeChanged, so they are null until the output size is first reported.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.torvevan.animcamera.gl.GLUtil;

public class BeautyFilter extends ShaderFilter{
    private float[] singleStepOffset;

    private int singleStepOffsetLocation;

    /**
     * Four tuning values sent together as the vec4 uniform params; nothing in this class changes
     * them after construction.
     */
    private float[] params = new float[]{0.3f, 0.63f, 0.3f, 0.1f};

    private int paramsLocation;

    private float[] screenVec;

    private int screenVecLocation;

    /**
     * Sent as an int uniform and 1 by default; this class has no setter for it, nor for bright or
     * filterType.
     */
    private int isPng = 1;

    private int isPngLocation;


    private float bright = 0.0f;

    private int brightLocation;

    private int filterType = 0;

    private int filterTypeLocation;

    public BeautyFilter(Resources resources) {
        super(GLUtil.loadShaderFromAssets("vertex.glsl", resources),
                GLUtil.loadShaderFromAssets("beauty.frag", resources));
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        setFloatVec2(singleStepOffsetLocation, singleStepOffset);
        setFloatVec4(paramsLocation, params);
        setFloatVec2(screenVecLocation, screenVec);
        setInteger(isPngLocation, isPng);
        setFloat(brightLocation, bright);
        setInteger(filterTypeLocation, filterType);
    }

    @Override
    public void onInit() {
        super.onInit();
        singleStepOffsetLocation = GLES20.glGetUniformLocation(programId, "singleStepOffset");
        paramsLocation = GLES20.glGetUniformLocation(programId, "params");
        screenVecLocation = GLES20.glGetUniformLocation(programId, "ScreenVec");
        isPngLocation = GLES20.glGetUniformLocation(programId, "ispng");
        brightLocation = GLES20.glGetUniformLocation(programId, "bright");
        filterTypeLocation = GLES20.glGetUniformLocation(programId, "filterType");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
    }


    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);
        // One texel in texture coordinates: 720x1280 gives {1/720 ≈ 0.00139, 1/1280 = 0.00078125}.
        // screenVec gets the same numbers in a separate array.
        singleStepOffset = new float[]{1.0f / width, 1.0f / height};
        screenVec = new float[]{1.0f / width, 1.0f / height};
    }
}
