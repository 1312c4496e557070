/*
 * Holds key/value settings parsed from a source config string and replaces them only when the
 * parsed map contains a required key. Getters return an empty string for any key that is missing
 * or was never loaded.
 */
package ad.mediation.base;

import java.util.HashMap;

import app.codec.StringDecoder2;
import app.codec.StringDecryptor;
import ad.mediation.base.util.SourceConfigParser;

public class PropertyStore {
    public HashMap<String, String> values = null;

    public boolean load(String str) {
        HashMap<String, String> parse = SourceConfigParser.parse(str);
        // When the key is missing, false is returned and the earlier values are kept unchanged.
        if (!parse.containsKey(StringDecryptor.decode(new byte[0], 98))) {
            return false;
        }
        this.values = parse;
        return true;
    }

    public String getValue(String str) {
        HashMap<String, String> hashMap = this.values;
        String str2 = hashMap != null ? hashMap.get(str) : null;
        return str2 == null ? "" : str2;
    }

    public String getPrimaryValue() {
        return getValue(StringDecoder2.decode(new byte[0], 221));
    }

    public String getSecondaryValue() {
        return getValue(StringDecryptor.decode(new byte[0], 168));
    }
}
