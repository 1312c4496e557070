package com.xiaomi.gamecenter.sdk.statistics;

/**
 * Stand-in (game-center statistics, not served): one event, its page, name and id.
 */
public class OneTrackEventBean {
    private final String pageName;
    private final String eventName;
    private final String eventId;

    private OneTrackEventBean(Builder builder) {
        pageName = builder.pageName;
        eventName = builder.eventName;
        eventId = builder.eventId;
    }

    public String getPageName() {
        return pageName;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventId() {
        return eventId;
    }

    public static class Builder {
        private String pageName;
        private String eventName;
        private String eventId;

        public Builder curpageName(String name) {
            pageName = name;
            return this;
        }

        public Builder curpageEventName(String name) {
            eventName = name;
            return this;
        }

        public Builder curpageEventId(String id) {
            eventId = id;
            return this;
        }

        public OneTrackEventBean build() {
            return new OneTrackEventBean(this);
        }
    }
}
