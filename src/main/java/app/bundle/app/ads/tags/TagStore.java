package app.bundle.app.ads.tags;

import app.bundle.tracking.core.device.EventTracker;

/** Hands the tag of the feature flags in force (set by the debug panel) to the event tracking, which keeps it. */
public class TagStore {

    private static final TagStore INSTANCE = new TagStore();

    public static TagStore getInstance() {
        return INSTANCE;
    }

    public void setTag(String tag) {
        EventTracker.getInstance().setTag(tag);
    }
}
