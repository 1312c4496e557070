/*
 * Wraps one process-wide OkHttp client, built with HttpConfig's timeouts and no proxy, and offers
 * GET and POST helpers in two styles. The blocking calls (getSync, postBody, postBodyRaw and the
 * postString, postBytes and postBytesRaw wrappers) return an HttpResponse that is left unfilled
 * when the call throws. The asynchronous calls (get, postAsync, postStringAsync) enqueue the
 * request and report to the RequestCallback on OkHttp's callback thread. When building the request
 * fails, they report on the caller's thread instead. Failures are reported with errorCode and the
 * exception message.
 */
package app.http;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.bundle.security.storage.asset.Logger;

public class HttpEngine {
    public static String logTag = "HttpClientManager";
    public static HttpEngine instance;
    public static int errorCode = -1;
    /**
     * Guards first creation in getInstance; the null check outside the lock lets later calls skip
     * locking.
     */
    public static ReentrantLock lock = new ReentrantLock();
    public HttpConfig httpConfig;
    public OkHttpClient client;

    /**
     * An exception here is swallowed and leaves client null. Every request then hits a
     * NullPointerException, which the async methods report to the listener and the blocking ones
     * print or log.
     */
    public HttpEngine() {
        try {
            httpConfig = new HttpConfig();
            client = new OkHttpClient.Builder()
                    .connectTimeout(httpConfig.connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(httpConfig.readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(httpConfig.writeTimeout, TimeUnit.SECONDS)
                    .proxy(Proxy.NO_PROXY)
                    .build();
        } catch (Exception e) {

        }}

    public static String getLogTag() {
        return logTag;
    }

    public static HttpEngine getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new HttpEngine();
            }
            lock.unlock();
        }
        return instance;
    }

    public void get(String url, Map<String, String> params, HttpClient.RequestCallback listener, String tag) {
        try {
            // URL building sits inside the try, so a malformed URL or a null base URL with
            // parameters is reported to the listener rather than thrown.
            url = buildUrl(url, params);
            final Request request = new Request.Builder()
                    .url(url)
                    .tag(tag)
                    .get()
                    .build();
            // One result object per request, filled in by whichever callback runs.
            final HttpResponse result = new HttpResponse();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.log(getLogTag(), StringDecryptor.decode(new byte[] {}, 1) + e.toString());
                    // With a null listener the outcome is only logged.
                    if (listener != null) {
                        result.setCode(errorCode);
                        result.setMessage(e.getMessage());
                        listener.onRequestFinish(result);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logger.log(getLogTag(), StringDecoder.decode(new byte[] {}, 212) + response.toString());
                    if (listener != null) {
                        result.setCode(response.code());
                        result.setMessage(response.message());
                        // string() reads the whole body into memory. If reading fails, the
                        // IOException leaves onResponse and the listener is not called.
                        result.setBody(response.body().string());
                        listener.onRequestFinish(result);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                HttpResponse result = new HttpResponse();
                result.setCode(errorCode);
                result.setMessage(e.getMessage());
                listener.onRequestFinish(result);
            }
        }
    }

    public HttpResponse postBytesRaw(String url, byte[] data) {
        // Unlike postBytes, the answer is kept as raw bytes through postBodyRaw rather than as
        // text.
        return postBodyRaw(url, RequestBody.create(MediaType.parse(StringDecryptor.decode(new byte[] {}, 230)), data));
    }

    public HttpResponse getSync(String url) {
        return getSync(url, null);
    }

    /**
     * With null params the URL is used unchanged. Building the request sits outside the try, so a
     * malformed URL throws IllegalArgumentException to the caller. Non-2xx codes are returned in
     * the result, not thrown.
     */
    public HttpResponse getSync(String url, Map<String, String> params) {
        url = buildUrl(url, params);
        final Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        final HttpResponse result = new HttpResponse();
        try {
            Response response = client.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            result.setBody(response.body().string());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public final void postAsync(String url, RequestBody requestBody, HttpClient.RequestCallback listener, String tag) {
        // The log line comes before the try, so a null requestBody throws NullPointerException to
        // the caller instead of reaching the listener.
        Logger.log(HttpEngine.logTag, StringDecoder.decode(new byte[] {}, 65) + url + StringDecryptor.decode(new byte[] {}, 187) + requestBody.toString());
        try {
            final Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .tag(tag)
                    .build();
            final HttpResponse result = new HttpResponse();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.log(getLogTag(), StringDecoder.decode(new byte[] {}, 215) + e.toString());
                    if (listener != null) {
                        result.setCode(errorCode);
                        result.setMessage(e.getMessage());
                        listener.onRequestFinish(result);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logger.log(getLogTag(), StringDecryptor.decode(new byte[] {}, 94) + response.toString());
                    if (listener != null) {
                        result.setCode(response.code());
                        result.setMessage(response.message());
                        result.setBody(response.body().string());
                        listener.onRequestFinish(result);
                    }
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                HttpResponse result = new HttpResponse();
                result.setCode(errorCode);
                result.setMessage(e.getMessage());
                listener.onRequestFinish(result);
            }
        }
    }

    /**
     * Keys and values are appended as given, with no escaping, in the map's iteration order. When
     * the URL lacks the marker, the first entry is joined by one decoded separator and every later
     * entry by another. When the URL already contains the marker, every entry, the first included,
     * takes the later form. An empty map returns a copy of the URL.
     */
    public final String buildUrl(String url, Map<String, String> params) {
        if (params == null)
            return url;
        StringBuilder strBuilder = new StringBuilder(url);
        boolean isFirst = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (isFirst && !url.contains(StringDecoder.decode(new byte[] {}, 233))) {
                strBuilder.append(StringDecryptor.decode(new byte[] {}, 184));
                strBuilder.append(entry.getKey())
                        .append(StringDecryptor.decode(new byte[] {}, 248))
                        .append(entry.getValue());
                isFirst = false;
                continue;
            }
            strBuilder.append(StringDecryptor.decode(new byte[] {}, 77))
                    .append(entry.getKey())
                    .append(StringDecoder.decode(new byte[] {}, 236))
                    .append(entry.getValue());
        }
        return strBuilder.toString();
    }

    public HttpResponse postString(String url, String jsonStr) {
        RequestBody requestBody = RequestBody.create(MediaType.parse(StringDecryptor.decode(new byte[] {}, 95)), jsonStr);
        return postBody(url, requestBody);
    }

    public void postStringAsync(String url, String jsonStr, HttpClient.RequestCallback listener, String tag) {
        RequestBody requestBody = RequestBody.create(MediaType.parse(StringDecryptor.decode(new byte[] {}, 159)), jsonStr);
        postAsync(url, requestBody, listener, tag);
    }

    public HttpResponse postBytes(String url, byte[] data) {
        RequestBody requestBody = RequestBody.create(MediaType.parse(StringDecryptor.decode(new byte[] {}, 3)), data);
        return postBody(url, requestBody);
    }

    public HttpResponse postBodyRaw(String url, RequestBody requestBody) {
        Logger.log(HttpEngine.logTag, StringDecoder.decode(new byte[] {}, 181) + url + StringDecoder.decode(new byte[] {}, 63) + requestBody.toString());
        final Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        final HttpResponse result = new HttpResponse();
        try {
            Response response = client.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            // The answer is kept with setBytes rather than as text, so callers of postBodyRaw and
            // postBytesRaw read it as bytes.
            result.setBytes(response.body().bytes());
        } catch (Exception e){
            // On failure only the message is logged and the result goes back without code, message
            // or bytes set.
            Logger.error(HttpEngine.logTag, e.getMessage());
        }
        return result;
    }

    public HttpResponse postBody(String url, RequestBody requestBody) {
        Logger.log(HttpEngine.logTag, StringDecryptor.decode(new byte[] {}, 81) + url + StringDecryptor.decode(new byte[] {}, 125) + requestBody.toString());
        final Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        final HttpResponse result = new HttpResponse();
        try {
            Response response = client.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            result.setBody(response.body().string());
        } catch (Exception e) {
            // As in postBodyRaw, a failure returns the result without code, message or body set;
            // only the message is logged.
            Logger.error(HttpEngine.logTag, e.getMessage());
        }
        return result;
    }
}
