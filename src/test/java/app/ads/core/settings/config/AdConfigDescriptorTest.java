package app.ads.core.settings.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ad config descriptor as the game reads it: {@code load(context)}, {@code findItem},
 * the level getters. Its asset name, XML file name and every JSON key are hidden strings
 * (""), so no asset or file is found, and in a descriptor the groups, profiles and filters
 * all read the one key "" (a group's name is then the text of its entry list).
 */
@RunWith(RobolectricTestRunner.class)
public class AdConfigDescriptorTest {

    @Test
    public void descriptorIsFoundByGroupAndEntryAndLevelsStayUnset() {
        assertNull(EmptyHolder.load(RuntimeEnvironment.getApplication()));

        String entries = "[{\"\":\"banner\"}]";
        String json = "{\"\":[{\"\":" + entries + "}]}";
        EmptyHolder config = EmptyHolder.fromJson(json);
        assertNotNull(config);
        assertSame(json, config.getSource());
        assertEquals(1, config.getGroups().size());

        EmptyHolder.Entry entry = config.findItem(entries.toUpperCase(), "Banner");
        assertNotNull(entry);
        assertEquals("banner", entry.getUrl());
        assertEquals(entries, entry.getGroupName());
        assertEquals(-1, entry.getCode());
        assertNull(config.findItem(entries, "splash"));
        assertNull(config.findItem("", "banner"));
        assertNull(EmptyHolder.fromJson("{\"\":[]}"));

        // The level block sits under the same key as the groups, so it is never read.
        assertEquals(0, EmptyHolder.loadPrimaryLevel());
        assertEquals(0, EmptyHolder.loadFallbackLevel());
    }
}
