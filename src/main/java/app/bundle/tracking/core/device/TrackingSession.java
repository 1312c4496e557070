package app.bundle.tracking.core.device;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The tracking session: its id, the number of events in it and the time spent
 * in ad screens, added to each tracked event.
 */
public class TrackingSession {

    private static TrackingSession instance;

    private String sessionId = UUID.randomUUID().toString();
    private int sequence;
    private long stayMillis;

    public static synchronized TrackingSession getInstance() {
        if (instance == null) instance = new TrackingSession();
        return instance;
    }

    public HashMap<String, Object> buildMap(int what, String tag, String detail) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("what", what);
        map.put("tag", tag);
        map.put("detail", detail);
        return map;
    }

    public synchronized void onEvent(String name, Map<String, Object> params) {
        params.put("session", sessionId);
        params.put("seq", ++sequence);
        params.put("stay", stayMillis);
    }

    public synchronized void addStay(int millis) {
        stayMillis += millis;
    }

    public synchronized void resetSession() {
        sessionId = UUID.randomUUID().toString();
        sequence = 0;
        stayMillis = 0;
    }
}
