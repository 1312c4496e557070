package com.xiaomi.onetrack;

/**
 * What a client of the event tracking tells about itself: its app ids,
 * channel, mode, plug-in id and whether it runs in the international build.
 */
public class Configuration {
    private final String appId;
    private final String adEventAppId;
    private final String channel;
    private final OneTrack.Mode mode;
    private final String pluginId;
    private final boolean international;

    public Configuration(String appId, String adEventAppId, String channel, OneTrack.Mode mode,
                         String pluginId, boolean international) {
        this.appId = appId;
        this.adEventAppId = adEventAppId;
        this.channel = channel;
        this.mode = mode;
        this.pluginId = pluginId;
        this.international = international;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdEventAppId() {
        return adEventAppId;
    }

    public String getChannel() {
        return channel;
    }

    public OneTrack.Mode getMode() {
        return mode;
    }

    public String getPluginId() {
        return pluginId;
    }

    public boolean isInternational() {
        return international;
    }
}
