/*
 * Bulge distortion around a point. The constructor sets radius 0.25, scale 0.5 and centre (0.5,
 * 0.5), and onOutputSizeChanged derives the aspect ratio. onDrawArraysPre uploads all four values
 * to bulge_distortion.frag before each draw, and since the setters only store fields, changes show
 * on the next frame.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.graphics.PointF;
import android.opengl.GLES20;

import cn.torvevan.animcamera.gl.GLUtil;

/**
 * 中心凸起扭曲
 */
public class BulgeDistortionFilter extends ShaderFilter {
    private float scale;
    private int scaleLocation;
    private PointF center;
    private int centerLocation;
    private float radius;
    private int radiusLocation;
    /**
     * Height divided by width; stays 0 until onOutputSizeChanged is first called.
     */
    private float aspectRatio;
    private int aspectRatioLocation;

    public BulgeDistortionFilter(Resources resources) {
        super(GLUtil.loadShaderFromAssets("vertex.glsl", resources),
                GLUtil.loadShaderFromAssets("bulge_distortion.frag", resources));
        radius = 0.25f;
        scale = 0.5f;
        center = new PointF(0.5f, 0.5f);
    }

    private void setAspectRatio(float newValue) {
        this.aspectRatio = newValue;
    }

    public void setScale(float newValue) {
        this.scale = newValue;
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        setPoint(centerLocation, center);
        setFloat(scaleLocation, scale);
        setFloat(radiusLocation, radius);
        setFloat(aspectRatioLocation, aspectRatio);
    }

    @Override
    public void onInit() {
        super.onInit();
        scaleLocation = GLES20.glGetUniformLocation(programId, "scale");
        radiusLocation = GLES20.glGetUniformLocation(programId, "radius");
        centerLocation = GLES20.glGetUniformLocation(programId, "center");
        aspectRatioLocation = GLES20.glGetUniformLocation(programId, "aspectRatio");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Each setter reassigns its field with its current value, so these calls leave the state
        // unchanged.
        setAspectRatio(aspectRatio);
        setRadius(radius);
        setScale(scale);
        setCenter(center);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        // The cast avoids integer division: 1080x1920 gives 1920/1080 ≈ 1.778, where int division
        // would give 1.
        aspectRatio = (float) height / width;
        setAspectRatio(aspectRatio);
        super.onOutputSizeChanged(width, height);
    }

    public void setCenter(PointF newValue) {
        // Keeps the caller's PointF object itself, so later changes to it reach the shader on the
        // next draw.
        this.center = newValue;
    }

    public void setRadius(float newValue) {
        this.radius = newValue;
    }

}
