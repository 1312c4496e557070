/*
 * Sends HTTP requests over HttpURLConnection and returns each response body as a string, or null
 * when the exchange fails. The get and post overloads all pass through request, which turns a
 * parameter map into an encoded query with buildQuery and, when asked, appends a signature from
 * signParams. postBytes sends a raw body with extra request headers taken from the upload keys,
 * the current time, the network type and the app's language setting. isUrlReachable probes a URL
 * and follows redirects by hand. The only shared state is the constants, with every connection
 * using the same two timeouts.
 */
package com.xiaomi.onetrack.network;

import android.text.TextUtils;

import app.codec.EmptyHolder;
import app.codec.StringDecoder2;

import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.crypto.UploadKeyManager;
import com.xiaomi.onetrack.crypto.HashUtils;
import com.xiaomi.gamecenter.sdk.utils.IOUtils;
import app.bundle.security.storage.asset.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class HttpUtils {

	/**
	 * isUrlReachable checks this count before each request, so one first request plus three
	 * followed hops makes at most four requests; a fourth redirect returns true without a further
	 * request.
	 */
	private static final int MAX_REDIRECTS = 3;
	private static String TAG = StringDecoder2.decode(new byte[]{},
			159);

	private static final String GET_METHOD = EmptyHolder.decode(new byte[]{},
			186);
	private static final String HEADER_ACCEPT = StringDecoder2.decode(new byte[]{},
			229);
	private static final String POST_METHOD = EmptyHolder.decode(new byte[]{},
			119);
	private static final String HEADER_USER_AGENT = StringDecoder2.decode(new byte[]{},
			162);
	private static final String HEADER_CONTENT_TYPE = EmptyHolder.decode(new byte[]{},
			76);
	private static final String ENCODING = StringDecoder2.decode(new byte[]{},
			15);

	public static final String PARAM_SIGNATURE = StringDecoder2.decode(new byte[]{},
			107);
	public static final String PARAM_TIMESTAMP = StringDecoder2.decode(new byte[]{},
			104);
	public static final String PARAM_DEVICE_ID = StringDecoder2.decode(new byte[]{},
			50);
	public static final String PARAM_APP_ID = StringDecoder2.decode(new byte[]{},
			102);

	/**
	 * Milliseconds, applied to every connection this class opens: 10 s to connect and 15 s between
	 * reads.
	 */
	public static final int CONNECT_TIMEOUT = 10000;
	public static final int READ_TIMEOUT = 15000;
	public static final String HEADER_ACCEPT_LANGUAGE = EmptyHolder.decode(new byte[]{},
			128);

	/**
	 * Only static members, so no instance is ever created.
	 */
	private HttpUtils() {
	}

	/**
	 * Posts the raw bytes as the request body.
	 *
	 * @return the response body, or null if the request failed
	 */
	public static String postBytes(String url, byte[] httpBody) throws IOException{
		// These start as null so the finally block can refer to whichever of them were actually
		// opened before a failure.
		String response = null;
		HttpURLConnection connection = null;
		OutputStream out = null;
		InputStream in = null;
		try {
			Logger.log(TAG, StringDecoder2.decode(new byte[]{},
					111) + url + EmptyHolder.decode(new byte[]{},
					155) + httpBody.length);
			URL rawurl = new URL(url);
			connection = (HttpURLConnection) rawurl.openConnection();
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			connection.setDoOutput(true);
			connection.setRequestMethod(EmptyHolder.decode(new byte[]{},
					147));
			connection.setRequestProperty(StringDecoder2.decode(new byte[]{},
					90), StringDecoder2.decode(new byte[]{},
					204));
			// Index 1 needs a key array of at least two entries; an out-of-bounds error is not an
			// IOException, so it escapes the catch below and reaches the caller after the finally
			// block runs.
			String appId = UploadKeyManager.getInstance().getKeys()[1];
			connection.setRequestProperty(StringDecoder2.decode(new byte[]{},
					255), appId);
			connection.setRequestProperty(EmptyHolder.decode(new byte[]{},
					211), Long.toString(System.currentTimeMillis()));
			String networkType = NetworkUtils.getNetType(AppContext.getContext()).toString();
			connection.setRequestProperty(StringDecoder2.decode(new byte[]{},
					29), networkType);
			String acceptLanguage = AppContext.getAcceptLanguage();
			connection.setRequestProperty(StringDecoder2.decode(new byte[]{},
					128), acceptLanguage);
			connection.setRequestProperty(StringDecoder2.decode(new byte[]{},
					35), EmptyHolder.decode(new byte[]{},
					219));
			Logger.log(TAG, EmptyHolder.decode(new byte[]{},
					56) + appId);

			// The body is written before the status is read, since getResponseCode completes the
			// request.
			out = connection.getOutputStream();
			out.write(httpBody, 0, httpBody.length);
			out.flush();

			// The status is only logged here; for a status of 400 or above,
			// HttpURLConnection.getInputStream throws, the catch handles it, and null is returned.
			int responseCode = connection.getResponseCode();

			in = connection.getInputStream();
			byte[] bytes = IOUtils.readBytes(in);
			Logger.log(TAG, String.format(StringDecoder2.decode(new byte[]{},
					148), url, responseCode));
			response = new String(bytes, StringDecoder2.decode(new byte[]{},
					214));
		} catch (IOException e) {
			// Only IOException is caught, and response stays null.
			Logger.error(TAG, String.format(EmptyHolder.decode(new byte[]{},
					127), url, e.getMessage()));
		} finally {
			// Streams are closed before the connection is disconnected.
			IOUtils.closeQuietly(in);
			IOUtils.closeQuietly(out);
			IOUtils.disconnect(connection);
		}
		return response;
	}

	public static String post(String url, Map<String, String> params) throws IOException {
		// Defaults to appending the signature parameter.
		return post(url, params, true);
	}

	public static String post(String url, Map<String, String> params, boolean necessaryParams) throws IOException{
		return request(StringDecoder2.decode(new byte[]{},
				248), url, params, necessaryParams);
	}

	public static boolean isUrlReachable(String destinationUrl) {
		if (TextUtils.isEmpty(destinationUrl)) {
			Logger.log(TAG, StringDecoder2.decode(new byte[]{},
					191));
			// A null or empty destination counts as reachable without any request being made.
			return true;
		}
		// A code of 0 makes the first pass skip the redirect branch.
		int responseCode = 0;
		int redirects = 0;
		HttpURLConnection connection = null;
		try {
			while (true) {
				if (redirects >= MAX_REDIRECTS) {
					Logger.log(TAG, EmptyHolder.decode(new byte[]{},
							44));
					return true;
				}
				// if the previous response was a redirect, follow it.
				if (responseCode / 100 == 3) {
					redirects = redirects + 1;
					// The location comes from the previous hop's connection; a null or relative
					// value makes new URL throw, and the generic catch turns that into false.
					String location = connection.getHeaderField(StringDecoder2.decode(new byte[]{},
							254));
					Logger.log(TAG, EmptyHolder.decode(new byte[]{},
							227) + location);
					destinationUrl = location;
				}
				URL url = new URL(destinationUrl);
				connection = (HttpURLConnection) url.openConnection();
				// Redirects are followed by hand so each hop is counted against MAX_REDIRECTS and
				// logged.
				connection.setInstanceFollowRedirects(false);
				connection.setRequestMethod(EmptyHolder.decode(new byte[]{},
						86));
				connection.setConnectTimeout(CONNECT_TIMEOUT);
				connection.setReadTimeout(READ_TIMEOUT);
				// Integer division picks the status class: 503/100 = 5 returns false, 302/100 = 3
				// loops to follow the redirect, and 404/100 = 4 or 200/100 = 2 returns true.
				responseCode = connection.getResponseCode();
				Logger.log(TAG, EmptyHolder.decode(new byte[]{},
						220) + destinationUrl + EmptyHolder.decode(new byte[]{},
						66) + responseCode);
				if (responseCode / 100 == 5) {
					return false;
				}
				if (responseCode / 100 != 3) {
					return true;
				}
			}
		} catch (ProtocolException e) {
			// a protocol error with a matching message still counts as reachable
			if(!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains(StringDecoder2.decode(new byte[]{}, 196))){
				// A protocol error counts as reachable only when its message contains one fixed
				// text; any other returns false.
				Logger.log(TAG, EmptyHolder.decode(new byte[]{},
						179));
				return true;
			}
			return false;
		} catch (Exception e) {
			Logger.error(TAG, EmptyHolder.decode(new byte[]{},
					234) + e.getMessage());
			return false;
		} finally {
			try {
				// Only the last connection opened is disconnected here.
				IOUtils.disconnect(connection);
			} catch (Exception e) {
			}
		}
	}

	public static String get(String url) throws IOException {
		// With no params there is no query and no signature.
		return get(url, null, false);
	}

	public static String get(String url, Map<String, String> params) throws IOException {
		return get(url, params, true);
	}

	public static String get(String url, Map<String, String> params, boolean necessaryParams) throws IOException{
		return request(StringDecoder2.decode(new byte[]{},
				199), url, params, necessaryParams);
	}


	/**
	 * Sends a request with the given method.
	 *
	 * @return the response body, or null if the request failed
	 */
	private static String request(String method, String url, Map<String, String> params, boolean needNecessaryParams) {
		String response = null;
		HttpURLConnection connection = null;
		OutputStream out = null;
		InputStream in = null;
		try {
			String query = null;
			if (params != null) {
				// An empty map still gives a non-null query (empty when unsigned), so the query
				// branches below are still taken.
				query = buildQuery(params, needNecessaryParams);
			}

			URL mUrl;
			// For this method name, the query goes into the URL after a separator instead of into
			// a body.
			if (EmptyHolder.decode(new byte[]{}, 133).equals(method)
					&& query != null) {
				mUrl = new URL(url + StringDecoder2.decode(new byte[]{},
						8) + query);
			} else {
				mUrl = new URL(url);
			}

			connection = (HttpURLConnection) mUrl.openConnection();
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);

			//设置Method
			if (EmptyHolder.decode(new byte[]{}, 191).equals(method)) {
				// For this method name, only the method is set and nothing is written.
				connection.setRequestMethod(StringDecoder2.decode(new byte[]{},
						159));
			} else if (EmptyHolder.decode(new byte[]{}, 247).equals(method)
					&& query != null) {
				// For this method name, and only when there is a query, the query bytes become the
				// request body, with one request header set first.
				connection.setRequestMethod(EmptyHolder.decode(new byte[]{},
						126));
				connection.setRequestProperty(EmptyHolder.decode(new byte[]{},
						125), EmptyHolder.decode(new byte[]{},
						196));
				// setDoOutput must be true before getOutputStream is called, or the stream cannot
				// be obtained.
				connection.setDoOutput(true);
				byte[] postData = query.getBytes(EmptyHolder.decode(new byte[]{},
						6));
				out = connection.getOutputStream();
				out.write(postData, 0, postData.length);
				out.flush();
			}

			int responseCode = connection.getResponseCode();

			in = connection.getInputStream();
			byte[] bytes = IOUtils.readBytes(in);
			Logger.log(TAG, String.format(StringDecoder2.decode(new byte[]{},
					243), url, responseCode));
			response = new String(bytes, StringDecoder2.decode(new byte[]{},
					59));
		} catch (Exception e) {
			// Any exception, including a failed status when the input stream is read, is logged,
			// and null is returned.
			Logger.error(TAG, EmptyHolder.decode(new byte[]{},
					78), e);
		} finally {
			IOUtils.closeQuietly(in);
			IOUtils.closeQuietly(out);
			IOUtils.disconnect(connection);
		}
		return response;
	}


	/**
	 * Walks the map in its own iteration order, URL-encodes each key and value, and joins the
	 * pairs with separators; an entry with an empty key is skipped, and a null value is replaced
	 * by a fixed text before encoding.
	 */
	private static String buildQuery(Map<String, String> params, boolean needNecessaryParams) {
		StringBuilder query = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (TextUtils.isEmpty(entry.getKey())) {
					continue;
				}
				// A separator is added only between pairs, so the query never starts with one.
				if (query.length() > 0) {
					query.append(EmptyHolder.decode(new byte[]{}, 49));
				}
				query.append(java.net.URLEncoder.encode(entry.getKey(), EmptyHolder.decode(new byte[]{},
						202)));
				query.append(EmptyHolder.decode(new byte[]{}, 6));
				query.append(java.net.URLEncoder.encode((entry.getValue() == null) ? StringDecoder2.decode(new byte[]{}, 29) : entry.getValue(),
						EmptyHolder.decode(new byte[]{},
								27)));
			}

			//签名
			if (needNecessaryParams) {
				// The signature is built from the raw, unencoded map, not from the encoded query
				// text.
				String sign = signParams(params);
				if (query.length() > 0) {
					query.append(EmptyHolder.decode(new byte[]{},
							87));
				}
				query.append(java.net.URLEncoder.encode(EmptyHolder.decode(new byte[]{},
						238), EmptyHolder.decode(new byte[]{},
						174)));
				query.append(EmptyHolder.decode(new byte[]{}, 153));
				query.append(java.net.URLEncoder.encode(sign, StringDecoder2.decode(new byte[]{}, 29)));
			}

		} catch (UnsupportedEncodingException e) {
			// On an encoding failure, the query built so far is returned, which may hold only some
			// of the pairs.
			Logger.error(TAG, StringDecoder2.decode(new byte[]{},
					158));
		}
		return query.toString();
	}

	/**
	 * Sorts the keys by String natural order, concatenates each key with its value, adds a fixed
	 * suffix and returns the hex digest; for {b:"2", a:"1"} the hashed text begins "a1b2",
	 * whatever order the map iterates in. A null value appends the four letters "null", and empty
	 * keys are skipped.
	 */
	public static String signParams(Map<String, String> params) {
		StringBuilder paramBuilder = new StringBuilder();
		if (params != null) {
			List<String> keys = new ArrayList<>(params.keySet());
			// sort by ASCII
			Collections.sort(keys);
			for (String key : keys) {
				if (TextUtils.isEmpty(key)) {
					continue;
				}
				paramBuilder.append(key);
				paramBuilder.append(params.get(key));
			}
		}
		// The suffix is appended even when params is null or empty, so the digest is never taken
		// over empty text alone.
		paramBuilder.append(EmptyHolder.decode(new byte[]{}, 68));
		return HashUtils.digestHex(paramBuilder.toString());
	}

}
