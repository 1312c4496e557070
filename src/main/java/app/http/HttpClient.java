/*
 * Wraps the shared HttpEngine singleton with blocking GET and POST helpers and one callback-based
 * POST. The JSON variants build a RequestBody from the string and go through post, which logs the
 * URL and body and then calls postBody. postAsync runs postSync on TaskExecutor and hands the
 * response back through UiThreadRunner.
 */
package app.http;

import android.util.Log;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.bundle.security.storage.asset.TaskExecutor;
import app.bundle.security.storage.asset.UiThreadRunner;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class HttpClient {
    public HttpClient() {
        new HttpConfig();
        init();
    }

    /**
     * Any exception from the engine is swallowed, and the caller gets a fresh HttpResponse with
     * code 500 and an empty message and body.
     */
    public HttpResponse get(String url, Map<String, String> map) {
        try {
            return HttpEngine.getInstance().getSync(url, map);
        } catch (Exception unused) {
            return new HttpResponse();
        }
    }

    /**
     * Unlike get, nothing here catches exceptions, so failures from postBody reach the caller.
     */
    public final HttpResponse post(String url, RequestBody requestBody) {
        Log.i(StringDecoder.decode(new byte[]{}, 233), StringDecryptor.decode(new byte[]{}, 172) + url + StringDecoder.decode(new byte[]{}, 114) + requestBody.toString());
        return HttpEngine.getInstance().postBody(url, requestBody);
    }

    public HttpResponse postJson(String url, String json) {
        return post(url, RequestBody.create(MediaType.parse(StringDecoder.decode(new byte[]{}, 128)), json));
    }

    // Sends the request in the background and delivers the result on the UI thread.
    public void postAsync(final String url, final String json, final RequestCallback requestCallback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on an executor thread, so this blocking call stays off the UI thread.
                final HttpResponse response = HttpClient.this.postSync(url, json);
                UiThreadRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RequestCallback callback = requestCallback;
                        // A null callback is allowed: the request is still sent and the result is
                        // dropped.
                        if (callback != null) {
                            callback.onRequestFinish(response);
                        }
                    }
                });
            }
        });
    }

    public HttpResponse postSync(String url, String json) {
        return post(url, RequestBody.create(MediaType.parse(StringDecoder.decode(new byte[]{}, 213)), json));
    }

    public HttpResponse get(String url) {
        return get(url, null);
    }

    /**
     * Called from the constructor so the singleton is obtained before the first request.
     */
    public final void init() {
        HttpEngine.getInstance();
    }

    public interface RequestCallback {
        void onRequestFinish(HttpResponse response);
    }
}
