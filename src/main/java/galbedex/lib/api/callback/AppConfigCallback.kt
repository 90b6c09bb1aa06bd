package galbedex.lib.api.callback

/**
 * Called on the main thread once a new app config has arrived and been cached.
 */
interface AppConfigCallback {
    fun onComplete()
}
