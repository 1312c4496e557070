/*
 * Parses an XML string with a pull parser into three public results: a label map, a list of ids
 * and a list of values, all reset at the start of each new parse. Tags are matched against decoded
 * names. One tag opens a label section in which other start tags' text becomes labels, another
 * tag's text is split into ids, and another tag's attribute supplies values. Passing the same
 * input as the previous call returns at once and leaves the earlier results in place.
 */
package app.settings.remote;

import android.util.Xml;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlConfigParser {
    // Last parsed input; the same input is not parsed twice in a row
    public String lastInput;

    /**
     * Null until the label section's opening tag is met, so it stays null for input that lacks
     * that tag; it is reset to null on each new parse.
     */
    public HashMap<String, String> labels;
    /**
     * Ids accumulate in document order, and duplicates are kept.
     */
    public final ArrayList<String> ids = new ArrayList<>();
    public final ArrayList<String> values = new ArrayList<>();

    /**
     * xmlStr must be non-null: a null argument passes the repeat check and then fails at getBytes.
     * Parse errors are printed and keep whatever was collected before the failure.
     */
    public void parse(String xmlStr) {
        if (lastInput!=null && lastInput.equals(xmlStr))
            return;
        labels = null;
        ids.clear();
        values.clear();
        XmlPullParser xmlPullParser = Xml.newPullParser();
        ByteArrayInputStream inStream = new ByteArrayInputStream(xmlStr.getBytes());
        try {
            xmlPullParser.setInput(inStream, StringDecryptor.decrypt(new byte[]{}, 161));
            int evtType = xmlPullParser.getEventType();
            // Set by the label section's start tag and cleared only by an end tag whose name
            // matches the value tag's decoded name.
            boolean isLabel = false;
            ArrayList<XmlNode> list = null;
            XmlNode node = null;
            while (evtType != XmlPullParser.END_DOCUMENT) {
                switch (evtType) {
                    case XmlPullParser.START_TAG:
                        String tag = xmlPullParser.getName();
                        if (StringDecryptor.decrypt(new byte[]{}, 12).equals(tag)) {
                            list = new ArrayList<>();
                        } else if (StringDecoder.decode(new byte[]{}, 54).equals(tag)) {
                            list = new ArrayList<>();
                        } else if (StringDecoder.decode(new byte[]{}, 119).equals(tag)) {
                            list = new ArrayList<>();
                        } else if (StringDecoder.decode(new byte[]{}, 119).equals(tag)) {
                            list = new ArrayList<>();
                        } else if (StringDecoder.decode(new byte[]{}, 111).equals(tag)) {
                            list = new ArrayList<>();
                        } else if (StringDecryptor.decrypt(new byte[]{}, 58).equals(tag)) {
                            // Copies every attribute of this tag into a map for a new XmlNode; a
                            // later tag of the same kind replaces node.
                            HashMap<String, String> map = new HashMap<>();
                            int attrLength = xmlPullParser.getAttributeCount();
                            for (int i = 0; i < attrLength; ++i) {
                                map.put(xmlPullParser.getAttributeName(i), xmlPullParser.getAttributeValue(i));
                            }
                            node = new XmlNode(map);
                        } else if (StringDecoder.decode(new byte[]{}, 120).equals(tag)) {
                            isLabel = true;
                            labels = new HashMap<>();
                        } else if (isLabel) {
                            // nextText moves the parser onto this element's end tag, and the
                            // following next() skips past it, so the END_TAG case never sees it.
                            String name = xmlPullParser.nextText();
                            labels.put(tag, name);
                        } else if (StringDecryptor.decrypt(new byte[]{}, 144).equals(tag)) {
                            String id = xmlPullParser.nextText();
                            if (id.length()>0) {
                                // Splits on the decoded separator, so text "a<sep>b" adds "a" and
                                // "b". Text made only of separators gives an empty array and adds
                                // nothing.
                                String[] lstId = id.split(StringDecoder.decode(new byte[]{}, 154));
                                if (lstId.length > 0) {
                                    Collections.addAll(ids, lstId);
                                }
                            }
                        } else if (StringDecryptor.decrypt(new byte[]{}, 55).equals(tag)) {
                            // Only the attribute with the decoded name is read, with no namespace;
                            // a tag without that attribute adds nothing.
                            String val = xmlPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 100));
                            if (val!=null)
                                values.add(val);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tag = xmlPullParser.getName();
                        if (StringDecoder.decode(new byte[]{}, 94).equals(tag)) {
                            // The current node is appended only if a list-opening tag came first,
                            // and the same node object is appended again if no new node tag
                            // appeared in between.
                            if (list!=null)
                                list.add(node);
                        } else if (StringDecryptor.decrypt(new byte[]{}, 55).equals(tag)) {
                            isLabel = false;
                        }
                        break;
                }
                evtType = xmlPullParser.next();
            }

        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }

        // Recorded even when parsing failed, so a retry with the same string does nothing.
        lastInput = xmlStr;
    }
}
