/*
 * Loads a fee-point XML text through AssetBundleLoader and keeps each fee element's attributes as
 * a map, in file order. parseConfig must run before the lookups, and each call replaces both the
 * entries and the raw text that getContent returns. Lookups compare the attribute text with the
 * decimal form of an int, so type="3" matches 3 but " 3" or "03" does not.
 */
package app.pay.order;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bundle.security.storage.asset.AssetBundleLoader;

/**
 * A pay channel's fee points, read from its fee-point file (a file the program keeps,
 * else an asset): every {@code <fee type=".." point=".." ...>} element is one entry,
 * with all its attributes.
 */
public class XmlConfigParser {
    public static final String ATTR_TYPE = "type";
    public static final String ATTR_POINT = "point";

    private final List<Map<String, String>> entries = new ArrayList<>();
    private String content = "";

    public void parseConfig(Context context, String fileName) {
        // Cleared first, so a failed or missing load leaves no entries from the previous file.
        entries.clear();
        String text = AssetBundleLoader.readFileContent(context, fileName);
        content = text == null ? "" : text;
        if (text == null) {
            return;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(text));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "fee".equals(parser.getName())) {
                    Map<String, String> entry = new HashMap<>();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        entry.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    entries.add(entry);
                }
            }
        } catch (Exception e) {
            // A parse error stops the reading, but the entries collected before it stay.
            e.printStackTrace();
        }
    }

    public int getEntryCount() {
        return entries.size();
    }

    /** The entries of one fee type; {@code null} when there is none. */
    public List<Map<String, String>> getEntriesByKind(int type) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> entry : entries) {
            if (String.valueOf(type).equals(entry.get(ATTR_TYPE))) {
                found.add(entry);
            }
        }
        // Returns null rather than an empty list when no entry has this type, so callers must
        // check for it, as findEntry does.
        return found.isEmpty() ? null : found;
    }

    public Map<String, String> findEntry(int type, int point) {
        List<Map<String, String>> ofType = getEntriesByKind(type);
        if (ofType != null) {
            // Returns the first entry of the type whose point matches, in file order.
            for (Map<String, String> entry : ofType) {
                if (String.valueOf(point).equals(entry.get(ATTR_POINT))) {
                    return entry;
                }
            }
        }
        return null;
    }

    public String getContent() {
        return content;
    }
}
