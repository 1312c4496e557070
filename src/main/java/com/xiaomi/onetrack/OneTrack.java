package com.xiaomi.onetrack;

/**
 * The event tracking's public types that its parts name: the network types,
 * the tracking mode and the hook that marks the events a client follows.
 */
public class OneTrack {

    public enum NetType {
        WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, ETHERNET, NOT_CONNECTED, UNKNOWN
    }

    public enum Mode {
        APP;

        public String getType() {
            return name();
        }
    }

    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }
}
