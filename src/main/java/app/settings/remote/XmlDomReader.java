/*
 * Reads a flat XML document into a name-to-text map, where each element child of the root
 * contributes its name and its first child's node value. parse wraps load and yields null for
 * empty input or any parsing failure, and get looks names up with a fallback default.
 */
package app.settings.remote;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlDomReader {
    public final HashMap<String, String> values = new HashMap<>();

    /**
     * Returns null instead of a partly filled reader, so a non-null result has always passed a
     * successful load.
     */
    public static XmlDomReader parse(String xml) {
        if (TextUtils.isEmpty(xml)) {
            return null;
        }
        XmlDomReader config = new XmlDomReader();
        if (config.load(xml)) {
            return config;
        }
        return null;
    }

    /**
     * Entries are added to values without clearing them first, so calling load twice merges both
     * documents.
     */
    public final boolean load(String xml) {
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        try {
            // Forbids DOCTYPE declarations, which keeps entities defined inside the document from
            // being expanded.
            documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
            // Not every parser implementation supports this feature
        }
        DocumentBuilder documentBuilder;
        try {
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.parse(new ByteArrayInputStream(xml.getBytes()));
            Element root = document.getDocumentElement();
            if (null != root) {
                NodeList nodeList = root.getChildNodes();
                // Only direct children of the root are read; nested elements and text between
                // elements are skipped.
                for (int i = 0 ; i < nodeList.getLength() ; i++) {
                    Node node = nodeList.item(i);
                    if (null != node && node.getNodeType() == Node.ELEMENT_NODE) {
                        Element data = (Element) node;
                        if (null != data.getFirstChild()) {
                            // A repeated name overwrites the earlier value. When the first child
                            // is an element instead of text, its node value is null, and null is
                            // stored.
                            values.put(data.getNodeName(), data.getFirstChild().getNodeValue());
                        }
                    }
                }
            }
            return true;
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public String get(String name, String defaultValue) {
        // Because containsKey is used, a stored null is returned instead of the default.
        if (values.containsKey(name)) {
            return values.get(name);
        }
        return defaultValue;
    }
}
