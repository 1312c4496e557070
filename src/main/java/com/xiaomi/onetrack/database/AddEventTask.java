/*
 * Event kinds other than EventBatch, and batches with no URLs, are dropped without touching the
 * store or the scheduler.
 */
package com.xiaomi.onetrack.database;

import com.xiaomi.onetrack.event.EventBatch;
import com.xiaomi.onetrack.event.TrackingUrl;
import com.xiaomi.onetrack.event2.EventInfo;
import com.xiaomi.onetrack.scheduler.EventScheduler;

import java.util.List;

/**
 * Queues the tracking URLs of a recorded event (an {@link EventBatch}) and
 * asks the scheduler to send them.
 */
public class AddEventTask implements Runnable {
    private final EventStore store;
    private final EventInfo event;

    public AddEventTask(EventStore store, EventInfo event) {
        this.store = store;
        this.event = event;
    }

    @Override
    public void run() {
        if (!(event instanceof EventBatch)) {
            return;
        }
        List<TrackingUrl> records = ((EventBatch) event).getUrls();
        if (records == null || records.isEmpty()) {
            return;
        }
        for (TrackingUrl record : records) {
            // Each URL is inserted in list order. The scheduler is triggered once, after the whole
            // loop, and only when at least one URL was inserted.
            EventStore.insert(store, record);
        }
        EventScheduler.getInstance().trigger();
    }
}
