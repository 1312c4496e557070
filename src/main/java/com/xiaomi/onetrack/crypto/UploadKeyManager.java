/*
 * Supplies a process-wide pair of upload key values. loadKeys looks for them in three places in
 * turn: the memory cache, then a copy stored in TrackingState that RsaKeyStore encrypts, then the
 * config server through fetchKeys. getKeys copies the two fields of the result into a shared
 * two-slot array. fetchKeys makes a fresh AES key and sends it RSA-encrypted. It decrypts the
 * first returned field with that AES key, keeps the second as received, and writes the pair to
 * both the cache and the stored copy. getKeys is synchronized; fetchKeys is not.
 */
package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.network.HttpUtils;
import com.xiaomi.onetrack.util.CompatUtils;
import com.xiaomi.onetrack.util.ConfigStore;
import app.bundle.security.storage.asset.Base64Codec;
import app.bundle.security.storage.asset.Logger;
import com.xiaomi.onetrack.util.TrackingState;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.codec.EmptyHolder;
import app.codec.StringDecoder2;

public class UploadKeyManager {
    /**
     * An object with no fields, so getKeys turns it into two empty strings; it is returned but
     * never cached, so each later load checks the switch again.
     */
    public static final JSONObject NO_KEYS = new JSONObject();
    private static final String KEY_B = StringDecoder2.decode(new byte[]{}, 226);
    private static final String KEY_C = StringDecoder2.decode(new byte[]{}, 58);
    private static final String KEY_D = EmptyHolder.decode(new byte[]{}, 37);
    private static final String KEY_E = EmptyHolder.decode(new byte[]{}, 234);
    /**
     * Null until keys are read from storage or fetched; once set, loadKeys never looks past memory
     * again in this process.
     */
    private JSONObject cachedKeys = null;
    /**
     * The same array is returned by every getKeys call, so callers share it and each call
     * overwrites both slots.
     */
    private String[] cachedValues = new String[2];
    private Context context = AppContext.getContext();

    private UploadKeyManager() {
    }

    /**
     * The holder class is loaded on first use, so the single instance is created lazily, and class
     * initialisation makes that creation thread-safe.
     */
    public static UploadKeyManager getInstance() {
        return InstanceHolder.getInstance();
    }

    // Memory cache first, then the persisted copy, then the server.
    private JSONObject loadKeys() {
        JSONObject config = this.cachedKeys;
        // The stored copy is cached only when it decrypts and parses.
        if (config == null && (config = this.readStoredKeys()) != null) {
            this.cachedKeys = config;
        }

        // This may go to the network. When the request fails the result is null, or NO_KEYS when
        // the switch is on.
        return config == null ? this.fetchKeys() : config;
    }

    private JSONObject readStoredKeys() {
        try {
            String encrypted = TrackingState.getEncryptedKeys();
            if (TextUtils.isEmpty(encrypted)) {
                return null;
            } else {
                // Any keystore or JSON error is caught below and treated as "no stored keys",
                // which sends loadKeys on to the server.
                String decrypted = RsaKeyStore.decryptWithKeyStore(this.context, encrypted);
                return new JSONObject(decrypted);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private void logStatus() {
        if (Logger.debug) {
            // Both slots must be non-empty to count as having keys.
            if (!TextUtils.isEmpty(this.cachedValues[0]) && !TextUtils.isEmpty(this.cachedValues[1])) {
                Logger.log(StringDecoder2.decode(new byte[]{}, 50), StringDecoder2.decode(new byte[]{}, 251));
            } else {
                Logger.log(StringDecoder2.decode(new byte[]{}, 55), EmptyHolder.decode(new byte[]{}, 56));
            }

        }
    }

    public synchronized String[] getKeys() {
        JSONObject config = this.loadKeys();
        // A null config gives empty strings, so callers never get null slots; a config missing
        // either field gives "" for that slot, because optString returns "".
        this.cachedValues[0] = config != null ? config.optString(EmptyHolder.decode(new byte[]{}, 126)) : "";
        this.cachedValues[1] = config != null ? config.optString(EmptyHolder.decode(new byte[]{}, 81)) : "";
        logStatus();
        return this.cachedValues;
    }

    // Sends a fresh AES key wrapped with RSA, decrypts the returned value with it and persists the result.
    public JSONObject fetchKeys() {

        try {
            byte[] encodedBytes = new byte[]{89, 65, 86, 109, 70, 72, 69, 70, 84, 105, 116, 83, 72, 51, 52, 81, 99, 82, 90, 122, 65, 81, 61, 61, 10};
            // When the switch named by this value is true in the global config's switch info, no
            // request is made.
            if (CompatUtils.isDisabled(EmptyHolder.decode(encodedBytes, 51))) {
                return NO_KEYS;
            }

            // The raw AES key stays in memory only for this call; only its RSA-encrypted form is
            // sent.
            byte[] rawKey = AesCipher.generateAesKey();
            byte[] encryptedKey = RsaCipher.encryptWithPublicKey(rawKey);

            Map<String, String> data = new HashMap<>();
            data.put(EmptyHolder.decode(new byte[]{}, 95), Base64Codec.encode(encryptedKey));
            // If no config URL was set, ConfigStore returns "".
            String response = HttpUtils.post(ConfigStore.getInstance().getConfigUrl(), data, true);

            if (!TextUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                int code = json.optInt(StringDecoder2.decode(new byte[]{}, 37));
                JSONObject record = json.optJSONObject(StringDecoder2.decode(new byte[]{}, 180));
                // The reply counts as success only when its code field is 0 and the record object
                // is present; otherwise nothing changes.
                if (code == 0 && record != null) {
                    String enc1 = record.optString(StringDecoder2.decode(new byte[]{}, 196));
                    String enc2 = record.optString(EmptyHolder.decode(new byte[]{}, 73));

                    // Both fields are required; if either is empty, nothing is stored and the
                    // previous cache is returned.
                    if (!TextUtils.isEmpty(enc1) && !TextUtils.isEmpty(enc2)) {
                        byte[] cipher1 = Base64Codec.decode(enc1);
                        byte[] decrypted1 = AesCipher.decrypt(cipher1, rawKey);
                        // The first value is decrypted with this request's AES key and stored
                        // Base64-encoded; the second value is stored exactly as received.
                        String value1 = Base64Codec.encode(decrypted1);

                        JSONObject stored = new JSONObject();
                        stored.put(StringDecoder2.decode(new byte[]{}, 167), value1);
                        stored.put(StringDecoder2.decode(new byte[]{}, 138), enc2);
                        // The memory cache is set before persisting. If the keystore encryption
                        // throws, this process still uses the new keys, but nothing is written to
                        // storage.
                        this.cachedKeys = stored;
                        String encrypted = RsaKeyStore.encryptWithKeyStore(this.context, stored.toString());
                        TrackingState.setEncryptedKeys(encrypted);
                        TrackingState.setKeysTime(System.currentTimeMillis());
                    }
                }
            }
        } catch (Exception ex) {
            // Network, JSON and crypto errors are logged here and not thrown.
            Logger.error(EmptyHolder.decode(new byte[]{}, 118), EmptyHolder.decode(new byte[]{}, 169) + ex.toString());
        }

        // On success this is the new pair; otherwise it is whatever was cached before, possibly
        // null.
        return this.cachedKeys;
    }

    private static final class InstanceHolder {
        private static final UploadKeyManager INSTANCE = new UploadKeyManager();

        private InstanceHolder() {
        }

        public static UploadKeyManager getInstance() {
            return INSTANCE;
        }
    }
}
