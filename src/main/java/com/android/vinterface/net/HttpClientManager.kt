/*
 * Wraps the HttpEngine singleton with asynchronous GET and POST helpers that forward the caller's
 * tag and turn each engine callback into an HttpCallback that receives only the body string.
 */
package com.android.vinterface.net

import kotlin.jvm.JvmStatic
import app.http.HttpEngine
import app.http.HttpResponse
import app.http.HttpClient.RequestCallback

internal object HttpClientManager {
    @JvmStatic
    fun getDataAsync(
        url: String,
        tag: String,
        httpCallback: HttpClient.HttpCallback
    ) {
        HttpEngine.getInstance().get(url, null, object : RequestCallback {
            override fun onRequestFinish(response: HttpResponse?) {
                // A null response still reaches the callback as null, so callers must handle a
                // null body.
                if (response == null) {
                    httpCallback.onRequestFinish(null)
                } else {
                    httpCallback.onRequestFinish(response.body)
                }
            }
        }, tag)
    }

    @JvmStatic
    fun postDataAsync(
        url: String,
        tag: String,
        httpCallback: HttpClient.HttpCallback
    ) {
        // The POST always sends an empty string as its payload, so only the URL and tag vary
        // between calls.
        HttpEngine.getInstance().postStringAsync(url, "", object : RequestCallback {
            override fun onRequestFinish(response: HttpResponse?) {
                if (response == null) {
                    httpCallback.onRequestFinish(null)
                } else {
                    httpCallback.onRequestFinish(response.body)
                }
            }
        }, tag)
    }
}
