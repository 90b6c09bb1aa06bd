package galbedex.lib.api.callback

/**
 * Answer of a request that returns data; data is null when success is false. Delivered on the main
 * thread.
 */
interface DataCallback<T> {
    fun onResponse(success: Boolean, code: Int, msg: String, data: T?)
}
