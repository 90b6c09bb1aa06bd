/*
 * Generic multi-texture filter built from a fragment shader asset name and a list of resource ids.
 * onInit turns each id into a GL texture and finds samplers named inputImageTexture2, 3 and so on,
 * and onDrawArraysPre binds texture i to unit i+1 before each draw. onInit must run before drawing
 * or setTextureId, since both arrays are created there.
 */
package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import cn.torvevan.animcamera.gl.GLUtil;

/**
 * 支持多张纹理映射的滤镜
 */
public class IFFilter extends ShaderFilter{
    private int[] textureIds;

    private int[] textureSources;

    private int[] uniformLocations;

    private Resources resources;

    public IFFilter(Resources resources, String fragmentShader, int[] textures) {
        super(GLUtil.loadShaderFromAssets("vertex.glsl", resources),
                GLUtil.loadShaderFromAssets(fragmentShader, resources));
        this.resources = resources;
        textureSources = textures;
    }

    public static IFFilter getInstance(Resources resources, String fragmentShader, int[] textures) {
        return new IFFilter(resources, fragmentShader, textures);
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        for (int i = 0; i < uniformLocations.length; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[i]);
            GLES20.glUniform1i(uniformLocations[i], i + 1);
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        textureIds = new int[textureSources.length];
        for (int i = 0; i < textureSources.length; i++) {
            textureIds[i] = GLUtil.loadTexture(resources, textureSources[i]);
        }
        uniformLocations = new int[textureIds.length];
        for (int i = 0; i < uniformLocations.length; i++) {
            // With three resources, the third is loaded into textureIds[2], bound to unit 3 and
            // read by inputImageTexture4; an empty list makes both loops do nothing.
            uniformLocations[i] = GLES20.glGetUniformLocation(programId, "inputImageTexture" + (i + 2));
        }
    }

    public void setTextureId(int textureId, int index) {
        // index is a unit constant, so GL_TEXTURE2 writes slot 1; a unit past the end of the array
        // throws ArrayIndexOutOfBoundsException.
        textureIds[index - GLES20.GL_TEXTURE1] = textureId;
    }


}
