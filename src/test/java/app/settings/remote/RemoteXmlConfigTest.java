package app.settings.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The remote XML config readers. */
@RunWith(RobolectricTestRunner.class)
public class RemoteXmlConfigTest {

    @Test
    public void readsFlatConfigAndRefusesDoctype() {
        XmlDomReader reader = XmlDomReader.parse("<config><a>1</a>\n<b>two</b><c/></config>");
        assertEquals("1", reader.get("a", "d"));
        assertEquals("two", reader.get("b", "d"));
        assertEquals("d", reader.get("c", "d"));
        assertNull(XmlDomReader.parse(""));
        assertNull(XmlDomReader.parse("<config><a>1</config>"));
        assertNull(XmlDomReader.parse("<!DOCTYPE config [<!ENTITY x \"1\">]><config><a>&x;</a></config>"));

        // The parser's encoding and tag names are hidden strings (read "" here): setInput refuses the
        // empty encoding, so nothing is kept; the last input is still remembered.
        XmlConfigParser parser = new XmlConfigParser();
        parser.parse("<fee><ids>1,2</ids><item value=\"3\"/></fee>");
        parser.parse("<broken");
        assertEquals("<broken", parser.lastInput);
        assertNull(parser.labels);
        assertTrue(parser.ids.isEmpty() && parser.values.isEmpty());
    }
}
