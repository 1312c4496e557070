/*
 * Holds one feed item both as typed public fields and as a string-keyed map that toString renders
 * as JSON. The field constructor copies its arguments into both forms. The map constructor adopts
 * the given map itself and reads each field back from it. Both end with buildBody, which derives
 * the body text from level, mode and kind and writes it into the same map, so the map holds a body
 * entry only after that call.
 */
package app.feed.model;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.feed.common.config.FeedConstants;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FeedItem {
    public int adTag = 1;
    public String body;
    /**
     * With the map constructor this is the caller's own map. Later puts, such as the body, appear
     * in the caller's map, and the caller's later changes appear in toString.
     */
    public Map<String, Object> data = new HashMap<>();
    public String description;
    public String identifier;
    public String kind;
    public String label;
    public int config;
    public int level;
    public int mode;
    public int size;
    public String title;
    public String url;

    public FeedItem(String identifier, int size, String label, String url, String title, String kind, int level, int config, int mode, String description, boolean suppressAdTag) {
        this.identifier = identifier;
        this.size = size;
        this.label = label;
        this.url = url;
        this.title = title;
        this.kind = kind;
        this.level = level;
        this.config = config;
        this.mode = mode;
        this.description = description;
        // suppressAdTag is inverted: false stores 1, true stores 0.
        this.adTag = !suppressAdTag ? 1 : 0;
        // The keys written here come from different decoder calls than the ones the map
        // constructor reads. A round trip through toString and back therefore depends on both sets
        // naming the same keys.
        this.data.put(StringDecryptor.decrypt(new byte[]{}, 188), this.identifier);
        this.data.put(StringDecryptor.decrypt(new byte[]{}, 50), this.size);
        this.data.put(StringDecoder.decode(new byte[]{}, 57), this.label);
        this.data.put(StringDecryptor.decrypt(new byte[]{}, 246), this.url);
        this.data.put(StringDecryptor.decrypt(new byte[]{}, 68), this.title);
        this.data.put(StringDecryptor.decrypt(new byte[]{}, 90), this.kind);
        this.data.put(StringDecoder.decode(new byte[]{}, 82), this.level);
        this.data.put(StringDecoder.decode(new byte[]{}, 214), this.config);
        this.data.put(StringDecryptor.decrypt(new byte[]{}, 89), this.mode);
        this.data.put(StringDecoder.decode(new byte[]{}, 126), this.description);
        this.data.put(StringDecoder.decode(new byte[]{}, 215), this.adTag);
        // Must run after the fields are set, since it reads level, mode and kind.
        this.buildBody();
    }

    /**
     * Each value is cast directly. A missing key for an int field unboxes null and throws
     * NullPointerException, and a value of another boxed type, such as Long, throws
     * ClassCastException.
     */
    public FeedItem(Map<String, Object> map) {
        this.data = map;
        this.identifier = ((String)map.get(StringDecoder.decode(new byte[]{}, 110)));
        this.size = ((Integer)map.get(StringDecoder.decode(new byte[]{}, 36)));
        this.label = ((String)map.get(StringDecryptor.decrypt(new byte[]{}, 1)));
        this.url = ((String)map.get(StringDecryptor.decrypt(new byte[]{}, 134)));
        this.title = ((String)map.get(StringDecoder.decode(new byte[]{}, 95)));
        this.kind = ((String)map.get(StringDecoder.decode(new byte[]{}, 49)));
        this.level = ((Integer)map.get(StringDecryptor.decrypt(new byte[]{}, 82)));
        this.config = ((Integer)map.get(StringDecoder.decode(new byte[]{}, 140)));
        this.mode = ((Integer)map.get(StringDecryptor.decrypt(new byte[]{}, 114)));
        this.description = ((String)map.get(StringDecoder.decode(new byte[]{}, 229)));
        this.adTag = ((Integer)map.get(StringDecryptor.decrypt(new byte[]{}, 38)));
        this.buildBody();
    }

    @Override
    public String toString() {
        // JSONObject is built from the map as it is now, so the output includes the body entry
        // from the last buildBody.
        return new JSONObject(this.data).toString();
    }

    public int getAdTag() {
        return this.adTag;
    }

    public int getConfig() {
        return this.config;
    }

    public String getDescription() {
        return this.description;
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public String getKind() {
        return this.kind;
    }

    public String getLabel() {
        return this.label;
    }

    public int getLevel() {
        return this.level;
    }

    public int getSize() {
        return this.size;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Only the field changes; the map, and so toString, keeps the old body. A later buildBody
     * publishes this value when level is not 0, but at level 0 it replaces it.
     */
    public void setBody(String body) {
        this.body = body;
    }

    // At level 0 the body is chosen by mode and wrapped in a kind-specific prefix and suffix; it is then stored in the data map.
    public void buildBody() {
        // At any other level the body keeps its current value, which is null right after either
        // constructor unless set earlier, and that value is what goes into the map.
        if (this.level == 0) {
            if (this.mode == FeedConstants.DEFAULT_MODE) {
                this.body = StringDecryptor.decrypt(new byte[]{}, 215);
            } else {
                this.body = StringDecoder.decode(new byte[]{}, 14);
            }

            // kind is the receiver of equals, so a null kind at level 0 throws
            // NullPointerException. Branches are tried in order and the first match wraps the
            // body; a kind that matches none keeps the body unwrapped.
            if (this.kind.equals(StringDecryptor.decrypt(new byte[]{}, 96))) {
                this.body = StringDecoder.decode(new byte[]{}, 116) + this.body + StringDecryptor.decrypt(new byte[]{}, 52);
            } else {
                if (this.kind.equals(StringDecryptor.decrypt(new byte[]{}, 3))) {
                    this.body = StringDecoder.decode(new byte[]{}, 26) + this.body + StringDecryptor.decrypt(new byte[]{}, 205);
                } else {
                    if (this.kind.equals(StringDecryptor.decrypt(new byte[]{}, 137))) {
                        this.body = StringDecoder.decode(new byte[]{}, 85) + this.body + StringDecoder.decode(new byte[]{}, 10);
                    } else {
                        if (this.kind.equals(StringDecryptor.decrypt(new byte[]{}, 68))) {
                            this.body = StringDecryptor.decrypt(new byte[]{}, 222) + this.body + StringDecoder.decode(new byte[]{}, 148);
                        } else {
                            if (this.kind.equals(StringDecryptor.decrypt(new byte[]{}, 190))) {
                                this.body = StringDecryptor.decrypt(new byte[]{}, 90) + this.body + StringDecoder.decode(new byte[]{}, 159);
                            } else {
                                if (this.kind.equals(StringDecoder.decode(new byte[]{}, 231))) {
                                    this.body = StringDecryptor.decrypt(new byte[]{}, 51) + this.body + StringDecoder.decode(new byte[]{}, 50);
                                } else {
                                    if (this.kind.equals(StringDecoder.decode(new byte[]{}, 130))) {
                                        this.body = StringDecryptor.decrypt(new byte[]{}, 78) + this.body + StringDecryptor.decrypt(new byte[]{}, 136);
                                    } else {
                                        if (this.kind.equals(StringDecoder.decode(new byte[]{}, 3))) {
                                            this.body = StringDecoder.decode(new byte[]{}, 81) + this.body + StringDecryptor.decrypt(new byte[]{}, 40);
                                        } else {
                                            if (this.kind.equals(StringDecoder.decode(new byte[]{}, 127))) {
                                                this.body = StringDecryptor.decrypt(new byte[]{}, 204) + this.body + StringDecryptor.decrypt(new byte[]{}, 74);
                                            } else {
                                                if (this.kind.equals(StringDecryptor.decrypt(new byte[]{}, 51))) {
                                                    this.body = StringDecoder.decode(new byte[]{}, 196) + this.body + StringDecoder.decode(new byte[]{}, 197);
                                                } else if (this.kind.equals(StringDecoder.decode(new byte[]{}, 38))) {
                                                    this.body = StringDecryptor.decrypt(new byte[]{}, 99) + this.body + StringDecryptor.decrypt(new byte[]{}, 168);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Written on every call whatever the level, so each call replaces the previous body entry.
        this.data.put(StringDecoder.decode(new byte[]{}, 131), this.body);
    }
}
