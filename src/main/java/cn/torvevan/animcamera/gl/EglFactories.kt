package cn.torvevan.animcamera.gl

import com.github.commons.util.Logger
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.egl.EGLDisplay
import javax.microedition.khronos.egl.EGLSurface
import javax.microedition.khronos.opengles.GL

/**
 * Wraps the GL interface that EglHelper.getGl() hands out, e.g. to log or check every call.
 */
interface GlWrapper {
    fun wrap(gl: GL): GL
}

interface EglConfigChooser {
    fun chooseConfig(egl: EGL10?, display: EGLDisplay?): EGLConfig
}

interface EglContextFactory {
    fun createContext(egl: EGL10?, display: EGLDisplay?, config: EGLConfig?): EGLContext?

    fun destroyContext(egl: EGL10?, display: EGLDisplay?, context: EGLContext?)
}

/**
 * prepareWindow receives the native window (a Surface, SurfaceTexture or SurfaceHolder) that the
 * next createWindowSurface renders into.
 */
interface EglWindowSurfaceFactory {
    fun prepareWindow(nativeWindow: Any)

    fun createWindowSurface(egl: EGL10?, display: EGLDisplay?, config: EGLConfig?): EGLSurface?

    fun destroySurface(egl: EGL10?, display: EGLDisplay?, surface: EGLSurface?)
}

/**
 * Constants from the EGL headers that EGL10 does not define.
 */
private const val EGL_CONTEXT_CLIENT_VERSION = 0x3098
private const val EGL_OPENGL_ES2_BIT = 4
/**
 * From the EGL_KHR_create_context extension.
 */
private const val EGL_OPENGL_ES3_BIT_KHR = 0x40

/**
 * Picks an RGBA 8888 window config for the given OpenGL ES version, the layout an RGBA_8888
 * ImageReader expects; any config the driver offers for the spec is the fallback.
 */
class SimpleConfigChooser(private val eglContextClientVersion: Int) : EglConfigChooser {

    override fun chooseConfig(egl: EGL10?, display: EGLDisplay?): EGLConfig {
        val spec = intArrayOf(
            EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
            EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT,
            EGL10.EGL_RENDERABLE_TYPE,
            if (eglContextClientVersion >= 3) EGL_OPENGL_ES3_BIT_KHR else EGL_OPENGL_ES2_BIT,
            EGL10.EGL_NONE
        )
        val count = IntArray(1)
        // With no array passed, the first call only counts the matching configs.
        if (!egl!!.eglChooseConfig(display, spec, null, 0, count) || count[0] <= 0) {
            throw IllegalArgumentException("No EGL config matches the RGBA 8888 spec")
        }
        val configs = arrayOfNulls<EGLConfig>(count[0])
        egl.eglChooseConfig(display, spec, configs, configs.size, count)
        // eglChooseConfig treats the sizes as minimums and may also return deeper configs, so
        // exactly 8 bits per channel is checked here.
        val sizes = intArrayOf(EGL10.EGL_RED_SIZE, EGL10.EGL_GREEN_SIZE, EGL10.EGL_BLUE_SIZE, EGL10.EGL_ALPHA_SIZE)
        val value = IntArray(1)
        return configs.filterNotNull().firstOrNull { config ->
            sizes.all { egl.eglGetConfigAttrib(display, config, it, value) && value[0] == 8 }
        } ?: configs[0]!!
    }
}

class DefaultContextFactory(private val eglContextClientVersion: Int) : EglContextFactory {

    override fun createContext(egl: EGL10?, display: EGLDisplay?, config: EGLConfig?): EGLContext? {
        val attribs = intArrayOf(EGL_CONTEXT_CLIENT_VERSION, eglContextClientVersion, EGL10.EGL_NONE)
        // EGL_NO_CONTEXT as the share context means textures and programs from other contexts are
        // not visible here. EGL returns EGL_NO_CONTEXT on failure.
        return egl!!.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attribs)
    }

    override fun destroyContext(egl: EGL10?, display: EGLDisplay?, context: EGLContext?) {
        if (!egl!!.eglDestroyContext(display, context)) {
            EglHelper.throwEglException("eglDestroyContext", egl.eglGetError())
        }
    }
}

class DefaultWindowSurfaceFactory : EglWindowSurfaceFactory {
    private var nativeWindow: Any? = null

    override fun prepareWindow(nativeWindow: Any) {
        // Kept until the next prepareWindow. Each createWindowSurface uses the last window given.
        this.nativeWindow = nativeWindow
    }

    override fun createWindowSurface(egl: EGL10?, display: EGLDisplay?, config: EGLConfig?): EGLSurface? {
        return try {
            // A null attribute list takes the EGL defaults.
            egl!!.eglCreateWindowSurface(display, config, nativeWindow, null)
        } catch (e: IllegalArgumentException) {
            // The window is not one EGL accepts, or it has already been released.
            Logger.e("DefaultWindowSurfaceFactory", "eglCreateWindowSurface: $e")
            null
        }
    }

    override fun destroySurface(egl: EGL10?, display: EGLDisplay?, surface: EGLSurface?) {
        egl!!.eglDestroySurface(display, surface)
    }
}

/**
 * Whether the surface is still a valid EGL surface of the display. A failed query leaves its EGL
 * error for eglGetError.
 */
fun succeeded(egl: EGL10, display: EGLDisplay?, surface: EGLSurface?): Boolean {
    // Querying EGL_WIDTH only probes whether the surface is valid; the width itself is discarded.
    return surface != null && surface !== EGL10.EGL_NO_SURFACE &&
            egl.eglQuerySurface(display, surface, EGL10.EGL_WIDTH, IntArray(1))
}

/**
 * Makes the context current with the surface for both drawing and reading.
 */
fun EGL10.makeCurrent(display: EGLDisplay?, context: EGLContext?, surface: EGLSurface?): Boolean {
    // Returns false on failure, and eglGetError gives the reason.
    return eglMakeCurrent(display, surface, surface, context)
}
