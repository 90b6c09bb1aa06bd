package cn.torvevan.animcamera.filter;

import android.content.res.Resources;

/**
 * 怀旧(棕褐色): the color matrix that turns each pixel's RGB into sepia tones.
 */
public class SepiaToneFilter extends MatrixFilter {

    public SepiaToneFilter(Resources resources) {
        // Example: white (1, 1, 1) gives red 1.351, green 1.203 and blue 0.937; an 8-bit target
        // clamps the first two to 1.
        super(resources);
        // Row i gives output channel i (red, green, blue, alpha) from the input RGBA.
        setColorMatrix(new float[]{0.393f, 0.769f, 0.189f, 0.0f,
                0.349f, 0.686f, 0.168f, 0.0f,
                0.272f, 0.534f, 0.131f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f});
    }
}
