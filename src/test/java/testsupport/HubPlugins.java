package testsupport;

import android.content.Context;

import com.talmetec.facade.AnalyticsManager;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Registers analytics plug-ins on the shared hub the way its loader does (the
 * plug-in list is a hidden asset) and takes them off again after the test.
 */
public class HubPlugins extends ExternalResource {

    public void register(String className) throws Exception {
        Method register = AnalyticsManager.class.getDeclaredMethod("registerPlugin", String.class, Context.class);
        register.setAccessible(true);
        register.invoke(AnalyticsManager.getInstance(), className, RuntimeEnvironment.getApplication());
    }

    @Override
    protected void after() {
        try {
            Field f = AnalyticsManager.class.getDeclaredField("listeners");
            f.setAccessible(true);
            ((List<?>) f.get(AnalyticsManager.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
