package app.ads.core.event.spi.component;

import android.content.Context;

import java.util.HashMap;

/**
 * Service key that {@link app.cache.spi.ClassRegistry} looks up: reports an
 * event with its attributes.
 */
public interface AdReporter {

    void report(Context context, String eventId, HashMap<String, String> attributes);
}
