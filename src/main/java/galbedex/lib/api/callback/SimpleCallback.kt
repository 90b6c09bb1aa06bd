package galbedex.lib.api.callback

/**
 * Answer of a request whose data the caller does not need. Delivered on the main thread.
 */
interface SimpleCallback {
    fun onResponse(success: Boolean, code: Int, msg: String)
}
