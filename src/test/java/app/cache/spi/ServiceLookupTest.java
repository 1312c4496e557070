/*
 * Checks that ClassRegistry's static fields and Overseer lookups resolve to the implementation
 * classes registered for their keys, and that keys with no entry give null.
 */
package app.cache.spi;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.core.event.spi.component.AdCache;
import app.bundle.security.storage.spi.json.JsonUtil;
import app.callback.LifecycleServiceImpl;
import app.core.common.support.spi.provider.ServiceKey;
import app.core.settings.remote.RemoteSettingsProvider;
import app.service.PageServiceImpl;
import com.android.vinterface.imp.Server4Imp;

@RunWith(RobolectricTestRunner.class)
public class ServiceLookupTest {

    @Test
    public void registryFieldsAreFilledFromTheRegistriesMaps() {
        assertTrue(ClassRegistry.permissionUtils instanceof LifecycleServiceImpl);
        assertTrue(ClassRegistry.assetUtil instanceof Server4Imp);
        assertTrue(Overseer.INSTANCE.get(JsonUtil.class) instanceof PageServiceImpl);
        assertTrue(Overseer.INSTANCE.get(ServiceKey.class) instanceof RemoteSettingsProvider);
        // With the extra argument 1 the same key yields null, as AdCache does both through its
        // registry field and through Overseer. A missing entry is reported as null rather than as
        // an exception.
        assertNull(Overseer.INSTANCE.get(JsonUtil.class, 1));
        assertNull(ClassRegistry.adCache);
        assertNull(Overseer.INSTANCE.get(AdCache.class));
    }
}
