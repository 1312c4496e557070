package com.xiaomi.gamecenter.sdk.statistics;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (game-center statistics, not served): keeps the click events it is given,
 * where a test can read them.
 */
public final class DataCollectFactory {
    private static final DataCollectFactory INSTANCE = new DataCollectFactory();

    private final List<OneTrackEventBean> clicks = new ArrayList<>();

    private DataCollectFactory() {
    }

    public static DataCollectFactory getInstance() {
        return INSTANCE;
    }

    public synchronized void trackClick(OneTrackEventBean event) {
        clicks.add(event);
    }

    public synchronized List<OneTrackEventBean> getClicks() {
        return new ArrayList<>(clicks);
    }
}
