package com.xiaomi.onetrack.crypto;

import java.security.SecureRandom;

import app.bundle.security.storage.asset.Base64Codec;
import app.bundle.security.storage.asset.PrefsUtil;
import com.xiaomi.onetrack.util.ConfigStore;

/**
 * The key that the stored events and the debug log are encrypted with: made
 * once at random and kept in the app's key-value store.
 */
public class StorageKey {
    private static final String KEY_STORE_KEY = "store_key";

    public static synchronized byte[] getKey() {
        byte[] key = Base64Codec.decode(PrefsUtil.getString(ConfigStore.FILE, KEY_STORE_KEY, ""));
        if (key == null || key.length != 16) {
            key = new byte[16];
            new SecureRandom().nextBytes(key);
            PrefsUtil.putString(ConfigStore.FILE, KEY_STORE_KEY, Base64Codec.encode(key));
        }
        return key;
    }
}
