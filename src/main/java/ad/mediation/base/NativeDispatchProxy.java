/*
 * Lazily created singleton that wraps one NativeAdManager and forwards ad dispatch, embedded open
 * and close, event and per-id data calls to it. If building the manager fails, nativeBridge stays
 * null and every method does nothing, returning false or null where a result is expected. Each
 * forwarded call catches Throwable, so no failure in the manager reaches the caller; some methods
 * log or print it and others drop it silently.
 */
package ad.mediation.base;

import app.bundle.security.storage.asset.Logger;
import ad.mediation.base.nativead.NativeAdData;
import ad.nativead.NativeAdManager;
import app.codec.StringDecryptor;

public class NativeDispatchProxy {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static NativeDispatchProxy instance;
    public NativeAdManager nativeBridge = null;
    public static String logTag = "NativeDispachProxy";

    public NativeDispatchProxy() {
        try {
            nativeBridge = new NativeAdManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static NativeDispatchProxy getInstance() {
        if (instance == null) instance = new NativeDispatchProxy();
        return instance;
    }

    public boolean dispatchAd(AdContainer container, AdCallback listener) {
        if (nativeBridge != null) {
            try {
                // The result is false both when the manager answers false and when it throws, so
                // callers cannot tell the two apart.
                return nativeBridge.dispatchNativeAd(container, listener);
            } catch (Throwable e) {
                Logger.log(logTag, StringDecryptor.decode(new byte[]{}, 10) + e.getMessage());
                e.printStackTrace();
            }
        }
        return false;
    }

    public void putData(int key, Object data) {
        if (nativeBridge != null) {
            try {
                nativeBridge.putNativeData(key, data);
            } catch (Throwable e) {
            }
        }
    }

    public boolean closeEmbedded(AdContainer container) {
        if (nativeBridge != null) {
            try {
                return nativeBridge.closeEmbeddedAd(container);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void fireEvent(int adId) {
        if (nativeBridge != null) {
            try {
                nativeBridge.eventCallBack(adId, 1, null);
            } catch (Throwable e) {
            }
        }
    }

    public Object getData(int adId) {
        if (nativeBridge != null) {
            try {
                // Null is returned both for a missing entry and for a failure inside the manager.
                return nativeBridge.getNativeDataById(adId);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void closeById(int adId) {
        if (nativeBridge != null) {
            try {
                nativeBridge.closeNativeAdById(adId);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void closeByName(String adName) {
        if (nativeBridge != null) {
            try {
                nativeBridge.closeNativeAD(adName);
            } catch (Throwable e) {
            }
        }
    }

    public void removeData(int objHashCode) {
        // The log line is written before the manager check, so it appears even when no manager
        // exists.
        Logger.log(logTag, StringDecryptor.decode(new byte[]{}, 57));
        if (nativeBridge != null) {
            try {
                // The value is passed to the manager unchanged.
                nativeBridge.removeNativeData( objHashCode );
            } catch (Throwable e) {
            }
        }
    }

    public boolean openEmbedded(NativeAdData data, AdCallback callback) {
        if (nativeBridge != null) {
            try {
                // Errors are swallowed without logging, so a failed open shows only as false.
                return nativeBridge.openEmbeddedAd(data, callback);
            } catch (Throwable e) {
            }
        }
        return false;
    }

}
