package com.xiaomi.onetrack.scheduler;

import com.xiaomi.onetrack.event.TrackingUrl;

import java.util.ArrayList;

/**
 * One batch of queued tracking URLs that are due, and whether it is the last.
 */
public class QueryResult {
    public final int count;
    public final ArrayList<TrackingUrl> records;
    public final boolean isLastBatch;

    public QueryResult(int count, ArrayList<TrackingUrl> records, boolean isLastBatch) {
        this.count = count;
        this.records = records;
        this.isLastBatch = isLastBatch;
    }
}
