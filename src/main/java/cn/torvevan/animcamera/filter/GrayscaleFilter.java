package cn.torvevan.animcamera.filter;

import android.content.res.Resources;

import cn.torvevan.animcamera.gl.GLUtil;

/**
 * 灰度
 */
public class GrayscaleFilter extends ShaderFilter {
    /**
     * Adds no uniforms of its own; the effect lives entirely in grayscale.frag.
     */
    public GrayscaleFilter(Resources resources) {
        // Uses the shared vertex shader, so ShaderFilter.draw supplies positions and coordinates.
        super(GLUtil.loadShaderFromAssets("vertex.glsl", resources),
                GLUtil.loadShaderFromAssets("grayscale.frag", resources));
    }
}
