package cn.torvevan.animcamera.gl

import android.content.Context
import android.opengl.GLES20
import android.opengl.Matrix
import cn.torvevan.animcamera.filter.ShaderFilter
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLContext

/**
 * Draws the input texture through one filter as a full-screen quad into the EGL surface that is
 * current on the calling thread, and swaps it so the surface's consumer (an ImageReader) gets the
 * frame. Every call needs that current context.
 */
class FilterRenderer(private val context: Context) {
    private var filter: ShaderFilter? = null
    private var inputTexture = 0
    private var width = 0
    private var height = 0
    /**
     * Identity until setMatrix is called, so the quad fills the viewport unchanged.
     */
    private val matrix = FloatArray(16).also { Matrix.setIdentityM(it, 0) }
    private val cubeBuffer = floatBuffer(CUBE)
    private var textureBuffer = floatBuffer(TEXTURE)

    fun setFilter(filter: ShaderFilter) {
        this.filter = filter
    }

    /**
     * @param flip true for a texture whose first row is the bottom of the picture, e.g. one
     * rendered by GL; a texture made from a Bitmap is upright (false).
     */
    fun setInputTexture(textureId: Int, flip: Boolean) {
        // release deletes this texture, so the renderer owns it from here on.
        inputTexture = textureId
        textureBuffer = floatBuffer(if (flip) TEXTURE_FLIPPED else TEXTURE)
    }

    fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    fun setMatrix(matrix: FloatArray) {
        System.arraycopy(matrix, 0, this.matrix, 0, 16)
    }

    /**
     * Without a filter the input is drawn unchanged.
     */
    fun draw() {
        // Runs on the thread whose EGL context is current. A filter is initialized there on its
        // first draw, not when it is set.
        val filter = filter ?: ShaderFilter(context.resources).also { this.filter = it }
        if (!filter.isInitialized) {
            filter.init()
        }
        // Sent on every draw, so a setSize between draws takes effect on the next one.
        filter.onOutputSizeChanged(width, height)
        filter.setMatrix(matrix)
        GLES20.glViewport(0, 0, width, height)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        filter.draw(inputTexture, cubeBuffer, textureBuffer)
        val egl = EGLContext.getEGL() as EGL10
        // A failed swap is only logged, and the frame is dropped instead of throwing.
        if (!egl.eglSwapBuffers(egl.eglGetCurrentDisplay(), egl.eglGetCurrentSurface(EGL10.EGL_DRAW))) {
            EglHelper.logEglErrorAsWarning(TAG, "eglSwapBuffers", egl.eglGetError())
        }
    }

    /**
     * Deletes the input texture and the filter's program; the filter's own textures go with the
     * context.
     */
    fun release() {
        if (inputTexture != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(inputTexture), 0)
            inputTexture = 0
        }
        filter?.let { GLES20.glDeleteProgram(it.getProgramId()) }
        // After release, the next draw builds a fresh default filter.
        filter = null
    }

    companion object {
        private const val TAG = "FilterRenderer"

        /** Triangle strip over the whole viewport, counter-clockwise (front-facing). */
        private val CUBE = floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f)

        /** t = 0 (the bitmap's first row) at the top of the viewport. */
        private val TEXTURE = floatArrayOf(0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f)
        /**
         * Pairs the bottom vertices with t = 0, for textures stored bottom row first.
         */
        private val TEXTURE_FLIPPED = floatArrayOf(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f)

        private fun floatBuffer(values: FloatArray): FloatBuffer {
            // Direct and in native byte order because GL reads the bytes directly. At 4 bytes per
            // float, 8 values take 32 bytes.
            val buffer = ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
            buffer.put(values).position(0)
            return buffer
        }
    }
}
