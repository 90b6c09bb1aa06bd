/*
 * Inverts colours with invert.frag and the shared vertex shader, adding no uniforms or state of
 * its own.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;

import cn.torvevan.animcamera.gl.GLUtil;

/**
 * color inversed
 */
public class InvertFilter extends ShaderFilter {
    public InvertFilter(Resources resources) {
        super(GLUtil.loadShaderFromAssets("vertex.glsl", resources),
                GLUtil.loadShaderFromAssets("invert.frag", resources));
    }
}
