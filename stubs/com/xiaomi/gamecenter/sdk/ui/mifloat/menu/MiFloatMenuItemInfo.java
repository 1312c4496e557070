package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

/**
 * Stand-in (game-center floating menu, not served): one menu item and its event id.
 */
public class MiFloatMenuItemInfo {
    private final String eventId;

    public MiFloatMenuItemInfo(String eventId) {
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }
}
