/*
 * Caches one OAID string per process and fetches it on demand from one of several sources, with a
 * bounded number of attempts. getInstance builds the shared instance lazily with double-checked
 * locking. getOaid runs every lookup under the instance lock, so the cache and the attempt counter
 * change together. When CompatUtils reports support, DeviceUtil is asked; otherwise a provider
 * helper is tried first and a fallback helper second. In a test environment lookups are refused:
 * debug builds throw, and other builds log and return an empty string.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.EnvUtils;
import com.xiaomi.onetrack.util.CompatUtils;
import app.bundle.security.storage.asset.Logger;
import com.xiaomi.onetrack.util.oaid.helpers.FallbackOaidHelper;
import com.xiaomi.onetrack.util.oaid.helpers.ProviderOaidHelper;

import app.codec.EmptyHolder;
import app.codec.StringDecoder2;

public class OaidManager {
    private static final String EMPTY = "";
    /**
     * volatile is required by double-checked locking, so other threads never see a partly built
     * instance.
     */
    private static volatile OaidManager instance;
    private volatile boolean isLoaded = false;
    private volatile String oaid = EMPTY;
    private final int MAX_RETRY = 3;
    /**
     * Counts lookup attempts, not failures. Each attempt raises it whether or not a value was
     * found, and lookups stop once it reaches MAX_RETRY.
     */
    private volatile int retryCount = 0;

    public static OaidManager getInstance() {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager();
                }
            }
        }
        return instance;
    }

    private boolean isRetryExhausted() {
        return this.retryCount >= MAX_RETRY;
    }

    /**
     * Once the cached value is non-empty it is returned without spending another attempt.
     * Otherwise each call spends one attempt. For example, after three calls in which both helpers
     * return empty, later calls return the empty cached value at once.
     */
    public String getOaid(Context context) {
        synchronized (this) {
            if (!EnvUtils.isTestEnvironment()) {
                if (this.oaid != null && !this.oaid.equals(EMPTY)) {
                    return this.oaid;
                }
                if (isRetryExhausted()) {
                    Logger.info(EMPTY, EmptyHolder.decode(new byte[]{}, 169));
                    return this.oaid;
                } else if (CompatUtils.isSupported()) {
                    // The DeviceUtil result is stored even if it is null or empty; such a value
                    // fails the non-empty check, so the next call tries again.
                    this.oaid = DeviceUtil.getOaid(context);
                    this.retryCount++;
                    return this.oaid;
                } else {
                    String providerOaid = new ProviderOaidHelper().getOaid(context);
                    if (providerOaid != null && !providerOaid.equals(EMPTY)) {
                        this.oaid = providerOaid;
                        this.retryCount++;
                        return this.oaid;
                    }
                    String fallbackOaid = new FallbackOaidHelper().getOaid(context);
                    if (fallbackOaid != null && !fallbackOaid.equals(EMPTY)) {
                        this.oaid = fallbackOaid;
                        this.retryCount++;
                        return this.oaid;
                    }
                    this.retryCount++;
                    return this.oaid;
                }
            } else if (Logger.debug) {
                throw new IllegalStateException(StringDecoder2.decode(new byte[]{}, 25));
            } else {
                Logger.error(EMPTY, StringDecoder2.decode(new byte[]{}, 162));
                return EMPTY;
            }
        }
    }
}
