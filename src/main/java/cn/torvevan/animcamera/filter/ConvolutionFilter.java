package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import com.github.commons.base.AppHolder;

import cn.torvevan.animcamera.gl.GLUtil;

/**
 * 3x3卷积: each output pixel is the kernel-weighted sum of the input pixel and its eight
 * neighbours. The kernel is listed by rows, top row first; the default passes the input through.
 */
public class ConvolutionFilter extends ShaderFilter {
    private float[] convolutionKernel = new float[]{0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f};
    private int convolutionMatrixLocation;
    private int texelWidthLocation;
    private int texelHeightLocation;

    public ConvolutionFilter() {
        // Takes resources from the application context, unlike the other filters, so it can be
        // built with no arguments.
        super(GLUtil.loadShaderFromAssets("vertex.glsl", appResources()),
                GLUtil.loadShaderFromAssets("convolution.frag", appResources()));
    }

    private static Resources appResources() {
        return AppHolder.getInstance().getContext().getResources();
    }

    /**
     * Takes nine values, kept by reference and sent on the next draw.
     */
    public void setConvolutionKernel(float[] convolutionKernel) {
        this.convolutionKernel = convolutionKernel;
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        // Sent as given, so the shader's convolutionMatrix[row][column] is the kernel entry.
        GLES20.glUniformMatrix3fv(convolutionMatrixLocation, 1, false, convolutionKernel, 0);
        // One texel as a texture-coordinate step, e.g. 1 / 1080 ≈ 0.000926 for a 1080-pixel-wide
        // output; float division by a size of 0 gives infinity.
        setFloat(texelWidthLocation, 1.0f / outputWidth);
        setFloat(texelHeightLocation, 1.0f / outputHeight);
    }

    @Override
    public void onInit() {
        super.onInit();
        convolutionMatrixLocation = GLES20.glGetUniformLocation(programId, "convolutionMatrix");
        texelWidthLocation = GLES20.glGetUniformLocation(programId, "texelWidth");
        texelHeightLocation = GLES20.glGetUniformLocation(programId, "texelHeight");
    }
}
