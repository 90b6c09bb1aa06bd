/*
 * Maps the image to the CGA palette using cga_color_space.frag and the shared vertex shader, with
 * no uniforms of its own.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;

import cn.torvevan.animcamera.gl.GLUtil;

/**
 * CGA调色板
 */
public class CgaColorSpaceFilter extends ShaderFilter {
    public CgaColorSpaceFilter(Resources resources) {
        super(GLUtil.loadShaderFromAssets("vertex.glsl", resources),
                GLUtil.loadShaderFromAssets("cga_color_space.frag", resources));
    }
}
