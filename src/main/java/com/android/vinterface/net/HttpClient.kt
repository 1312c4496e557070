/*
 * Declares the callback through which asynchronous requests deliver a response body, or null.
 */
package com.android.vinterface.net

object HttpClient {
    interface HttpCallback {
        fun onRequestFinish(httpResponseBody: String?)
    }
}
