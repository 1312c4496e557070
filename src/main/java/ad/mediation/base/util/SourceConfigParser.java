package ad.mediation.base.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/** Reads an ad-source config (a JSON object) into its keys and values. */
public final class SourceConfigParser {

    private SourceConfigParser() {
    }

    public static HashMap<String, String> parse(String text) {
        HashMap<String, String> values = new HashMap<>();
        if (TextUtils.isEmpty(text)) {
            return values;
        }
        try {
            JSONObject object = new JSONObject(text);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                values.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return values;
    }
}
