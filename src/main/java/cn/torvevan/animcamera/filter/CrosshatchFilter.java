package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.torvevan.animcamera.gl.GLUtil;

/**
 * 交叉线素描: black hatching lines on white, more line directions where the picture is darker.
 */
public class CrosshatchFilter extends ShaderFilter {
    /**
     * Both in texture coordinates (fractions of the picture's width and height).
     */
    private final float crossHatchSpacing = 0.03f;
    /**
     * On a 1000-pixel-wide picture, lines are 30 pixels apart and 3 pixels wide.
     */
    private final float lineWidth = 0.003f;
    private int crossHatchSpacingLocation;
    private int lineWidthLocation;

    public CrosshatchFilter(Resources resources) {
        super(GLUtil.loadShaderFromAssets("vertex.glsl", resources),
                GLUtil.loadShaderFromAssets("crosshatch.frag", resources));
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        // Both values are constant, but they are sent on every draw.
        setFloat(crossHatchSpacingLocation, crossHatchSpacing);
        setFloat(lineWidthLocation, lineWidth);
    }

    @Override
    public void onInit() {
        super.onInit();
        crossHatchSpacingLocation = GLES20.glGetUniformLocation(programId, "crossHatchSpacing");
        lineWidthLocation = GLES20.glGetUniformLocation(programId, "lineWidth");
    }
}
