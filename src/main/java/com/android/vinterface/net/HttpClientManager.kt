package com.android.vinterface.net

import kotlin.jvm.JvmStatic
import app.http.HttpClient2
import app.http.Response2
import app.http.Callback2

internal object HttpClientManager {
    @JvmStatic
    fun getDataAsync(
        url: String,
        tag: String,
        httpCallback: HttpClient.HttpCallback
    ) {
        HttpClient2.getInstance().getData(url, null, object : Callback2 {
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
        HttpClient2.getInstance().postData(url, "", object : Callback2 {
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
