// Stand-in for the HTTP library's RequestCallback: the answer to one request, either the response
// with its converted body (or the raw error body), or the failure.
package com.github.http.callback

import okhttp3.ResponseBody
import retrofit2.Response

interface RequestCallback<T> {
    fun onResponse(response: Response<ResponseBody>, value: T?, error: ResponseBody?)

    fun onError(t: Throwable)
}
