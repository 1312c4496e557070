package app.bundle.app.ads.tags;

import app.bundle.security.storage.asset.PrefsUtil;

/** Keeps the tag of the feature flags in force (set by the debug panel) in the app's store. */
public class TagStore {

    static final String KEY_TAG = "feature_tag";

    private static final TagStore INSTANCE = new TagStore();

    public static TagStore getInstance() {
        return INSTANCE;
    }

    public void setTag(String tag) {
        PrefsUtil.putString(KEY_TAG, tag);
    }
}
