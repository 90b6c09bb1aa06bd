/*
 * Emboss effect on the convolution base class: the strength is turned into a 3x3 kernel for
 * setConvolutionKernel in onInitialized and on every setStrength call.
 */
package cn.torvevan.animcamera.filter;

/**
 * Emboss effect 浮雕滤镜
 */
public class EmbossFilter extends ConvolutionFilter {
    private float strength;

    public EmbossFilter() {
        this(1.0f);
    }

    public EmbossFilter(float strength) {
        this.strength = strength;
    }

    public float getStrength() {
        return strength;
    }

    public void setStrength(float strength) {
        this.strength = strength;
        // Strength 1 gives {-2,-1,0, -1,1,1, 0,1,2}. The outer weights cancel out, so the kernel
        // sums to 1 for any strength.
        float[] matrix = new float[]{-2.0f * strength, -strength, 0.0f,
                -strength, 1.0f, strength,
                0.0f, strength, 2.0f * strength};
        setConvolutionKernel(matrix);
    }

    @Override
    public void onInit() {
        super.onInit();
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setStrength(strength);
    }
}
