/*
 * Carries one ad request's identity (format, unit id, bundle name, app version), fixed by the
 * constructor, plus result fields that populate fills in, and toJson flattens both into a single
 * JSON object string.
 */
package ad.mediation.base;

import org.json.JSONException;
import org.json.JSONObject;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class AdPayload {
    public String adFormat;
    public String adUnitId;
    public String bundleName;
    public String appVersion;

    public String clickUrl, sessionToken, requestTime;
    /**
     * Stays 0 until populate is called, unlike the string result fields, which start as null.
     */
    public int errorCode;

    public AdPayload(String adFormat, String adUnitId, String bundleName, String appVersion) {
        this.adFormat = adFormat;
        this.adUnitId = adUnitId;
        this.bundleName = bundleName;
        this.appVersion = appVersion;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Overwrites all four result fields at once; calling it again replaces earlier values.
     */
    public void populate(String clickUrl, String token, String requestTime, int errorCode) {
        this.clickUrl = clickUrl;
        this.sessionToken = token;
        this.requestTime = requestTime;
        this.errorCode = errorCode;
    }

    // Serializes all fields; returns an empty string if building the JSON fails
    public String toJson() {
        try {
            JSONObject obj = new JSONObject();
            // Keys are computed at run time by the decode calls; errorCode, being an int, is
            // always written.
            obj.put(StringDecoder.decode(new byte[]{}, 225), errorCode);
            // A null value makes org.json's put remove the key, so fields still null, such as
            // results before populate, are left out of the output.
            obj.put(StringDecoder.decode(new byte[]{}, 141), clickUrl);
            obj.put(StringDecoder.decode(new byte[]{}, 244), sessionToken);
            obj.put(StringDecryptor.decode(new byte[]{}, 39), requestTime);
            obj.put(StringDecryptor.decode(new byte[]{}, 117), adFormat);
            obj.put(StringDecryptor.decode(new byte[]{}, 28), adUnitId);
            obj.put(StringDecryptor.decode(new byte[]{}, 246), bundleName);
            obj.put(StringDecoder.decode(new byte[]{}, 246), appVersion);
            return obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
