/*
 * Built from a tag's attribute map; the constructor stores nothing from it.
 */
package app.settings.remote;

import java.util.HashMap;

public class XmlNode {
    public XmlNode(HashMap<String, String> map)
    {
    }
}
