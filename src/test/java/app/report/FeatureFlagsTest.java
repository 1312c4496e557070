/*
 * Checks the defaults of a plain FeatureFlags.Builder, cache off and retry on, and that
 * setCacheEnabled(true) turns the cache flag on.
 */
package app.report;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FeatureFlagsTest {

    @Test
    public void eachGetterTellsItsOwnFlag() {
        FeatureFlags defaults = new FeatureFlags.Builder().build();
        assertFalse(defaults.isCacheEnabled());
        assertTrue(defaults.isRetryEnabled());

        assertTrue(new FeatureFlags.Builder().setCacheEnabled(true).build().isCacheEnabled());
    }
}
