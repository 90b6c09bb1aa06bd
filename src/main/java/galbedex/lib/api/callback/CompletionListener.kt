package galbedex.lib.api.callback

/**
 * Tells only whether a request succeeded. Delivered on the main thread.
 */
interface CompletionListener {
    fun onResult(result: Boolean)
}
