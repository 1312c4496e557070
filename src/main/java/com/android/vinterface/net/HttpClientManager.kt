package com.android.vinterface.net

import kotlin.jvm.JvmStatic
import app.http.HttpClient2
import app.http.HttpResponse as Response2
import app.http.HttpClient.RequestCallback as Callback2

internal object HttpClientManager {
    @JvmStatic
    fun getDataAsync(
        url: String,
        tag: String,
        httpCallback: HttpClient.HttpCallback
    ) {
        HttpClient2.getInstance().get(url, null, object : Callback2 {
            override fun onRequestFinish(response: Response2?) {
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
        HttpClient2.getInstance().postStringAsync(url, "", object : Callback2 {
            override fun onRequestFinish(response: Response2?) {
                if (response == null) {
                    httpCallback.onRequestFinish(null)
                } else {
                    httpCallback.onRequestFinish(response.body)
                }
            }
        }, tag)
    }
}
