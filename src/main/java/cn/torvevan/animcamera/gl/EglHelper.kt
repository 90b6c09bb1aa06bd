/*
 * Sets up EGL for GL rendering: a display, a config and a context, then a window surface bound to
 * that context. `start()` must run first: it installs default config, context and surface
 * factories for any that were not set, initializes the default display and creates the context.
 * `createSurface()` then rebuilds the window surface and makes the context current.
 * `releaseSurface()` and `terminate()` tear these down again. The factories and the GL wrapper can
 * be replaced only while no context exists, so they match the objects they made. Setup failures
 * throw `RuntimeException`, while surface failures return false and log a warning.
 */
package cn.torvevan.animcamera.gl

import com.github.commons.util.Logger
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.egl.EGLDisplay
import javax.microedition.khronos.egl.EGLSurface
import javax.microedition.khronos.opengles.GL

class EglHelper {

    /**
     * Client version passed to the default config chooser and context factory, so it only matters
     * if set before `start()`.
     */
    var eglContextClientVersion: Int = 2
    var eglConfig: EGLConfig? = null
    var eglContext: EGLContext? = null
    var eglDisplay: EGLDisplay? = null
    var eglSurface: EGLSurface? = null
    var egl: EGL10? = null

    /**
     * This setter and the three below ignore assignments once a context exists, so replacements
     * take effect only before `start()` or after `terminate()`.
     */
    var glWrapper: GlWrapper? = null
        set(value) {
            if (hasNoContext()) {
                field = value
            }
        }

    var configChooser: EglConfigChooser? = null
        set(value) {
            if (hasNoContext()) {
                field = value
            }
        }
    var contextFactory: EglContextFactory? = null
        set(value) {
            if (hasNoContext()) {
                field = value
            }
        }
    var windowSurfaceFactory: EglWindowSurfaceFactory? = null
        set(value) {
            if (hasNoContext()) {
                field = value
            }
        }

    /**
     * Needs `egl` to be set; reads the pending EGL error code and throws with it.
     */
    private fun throwEglError(function: String) {
        throwEglException(function, egl!!.eglGetError())
    }

    /**
     * Unbinds the context and surfaces from the display before destroying the surface, so the
     * surface is not current while it is destroyed. A null or `EGL_NO_SURFACE` field is skipped,
     * so a repeated call does nothing.
     */
    private fun destroySurface() {
        val surface = eglSurface
        if (surface != null && surface !== EGL10.EGL_NO_SURFACE) {
            val egl = egl!!
            val display = eglDisplay
            egl.eglMakeCurrent(
                display, EGL10.EGL_NO_SURFACE,
                EGL10.EGL_NO_SURFACE,
                EGL10.EGL_NO_CONTEXT
            )
            windowSurfaceFactory!!.destroySurface(egl, display, surface)
            eglSurface = null
        }
    }


    /**
     * Returns `EGL_SUCCESS` unless `succeeded` reports failure, in which case it reads the pending
     * error, which EGL also resets.
     */
    fun getError() = egl!!.run {
        if (!succeeded(this, eglDisplay, eglSurface)) {
            eglGetError()
        } else {
            EGL10.EGL_SUCCESS
        }
    }

    fun start() {
        if (configChooser == null) {
            // Defaults are created here only for slots the caller left empty; the setters accept
            // them because no context exists yet.
            configChooser = SimpleConfigChooser(eglContextClientVersion)
        }
        if(contextFactory == null) {
            contextFactory = DefaultContextFactory(eglContextClientVersion)
        }
        if (windowSurfaceFactory == null) {
            windowSurfaceFactory = DefaultWindowSurfaceFactory()
        }

        egl = EGLContext.getEGL() as EGL10
        eglDisplay = egl!!.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)

        if (eglDisplay === EGL10.EGL_NO_DISPLAY) {
            throw RuntimeException("eglGetDisplay failed")
        }

        // We can now initialize EGL for that display
        val version = IntArray(2)
        if (!egl!!.eglInitialize(eglDisplay, version)) {
            throw RuntimeException("eglInitialize failed")
        }

        eglConfig = configChooser!!.chooseConfig(egl, eglDisplay)

        eglContext = contextFactory!!.createContext(egl, eglDisplay, eglConfig)
        // The field is reset to null before throwing, so `terminate()` will not try to destroy it
        // and the setters stay usable.
        if (eglContext === EGL10.EGL_NO_CONTEXT) {
            eglContext = null
            throwEglError("createContext")
        }

        // No surface exists until `createSurface()` is called.
        eglSurface = null
    }

    /**
     * Requires a context from `start()`; the GL object is passed through `glWrapper` when one is
     * set.
     */
    fun getGl(): GL {
        var gl = eglContext!!.gl
        val gl2Wrapper = glWrapper
        if (gl2Wrapper != null) {
            gl = gl2Wrapper.wrap(gl)
        }
        return gl
    }

    /**
     * Surface problems return false instead of throwing, so the caller can try again later with a
     * valid window.
     */
    fun createSurface(displayObject: Any): Boolean {
        if (egl == null) {
            throw RuntimeException("egl not initialized")
        }
        if (eglDisplay == null) {
            throw RuntimeException("eglDisplay not initialized")
        }
        if (eglConfig == null) {
            throw RuntimeException("mEglConfig not initialized")
        }

        /*
         * Release any previous surface before creating a new one.
         */
        destroySurface()

        /*
         * Create an EGL surface we can render into.
         */
        windowSurfaceFactory!!.prepareWindow(displayObject)
        // `prepareWindow` is called with the display object first, and the surface is created only
        // after it.
        eglSurface = windowSurfaceFactory!!.createWindowSurface(egl, eglDisplay, eglConfig)

        if (eglSurface == null || eglSurface === EGL10.EGL_NO_SURFACE) {
            val error = egl!!.eglGetError()
            if (error == EGL10.EGL_BAD_NATIVE_WINDOW) {
                Logger.w("EglHelper", "createWindowSurface returned EGL_BAD_NATIVE_WINDOW.")
            }
            return false
        }

        /*
         * Before we can issue GL commands, we need to make sure
         * the context is current and bound to a surface.
         */
        return if (!egl!!.makeCurrent(eglDisplay, eglContext, eglSurface)) {
            /*
             * Could not make the context current.
             */
            logEglErrorAsWarning("EGLHelper", "eglMakeCurrent", egl!!.eglGetError())
            false
        } else true

    }

    /**
     * Destroys the context before terminating the display. The surface is left alone, so
     * `releaseSurface()` has to come first while `eglDisplay` is still set.
     */
    fun terminate() {
        if (eglContext != null) {
            contextFactory!!.destroyContext(egl, eglDisplay, eglContext)
            eglContext = null
        }
        if (eglDisplay != null) {
            egl!!.eglTerminate(eglDisplay)
            eglDisplay = null
        }
    }

    fun releaseSurface() {
        destroySurface()
    }

    private fun hasNoContext(): Boolean {
        return eglContext == null
    }

    companion object {
        /**
         * For example, ("createContext", 12294) gives "createContext failed: 12294".
         */
        fun formatEglError(function: String, error: Int): String {
            return "$function failed: $error"
        }

        fun logEglErrorAsWarning(tag: String, function: String, error: Int) {
            Logger.w(tag, formatEglError(function, error))
        }

        fun throwEglException(function: String, error: Int) {
            val message = formatEglError(function, error)
            // The log line carries the current thread id along with the message.
            Logger.w("EglHelper", "throwEglException tid=" + Thread.currentThread().id + " " + message)
            throw RuntimeException(message)
        }
    }

}
