package com.xiaomi.onetrack.db;

import com.xiaomi.onetrack.config.GlobalConfigManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Start of the upload scheduler: refreshes the global config (upload
 * intervals, switches) if due, one start at a time.
 */
public class InitTask implements Runnable {
    private final TaskScheduler scheduler;

    public InitTask(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        AtomicBoolean active = TaskScheduler.getActive(scheduler);
        if (!active.compareAndSet(false, true)) {
            return;
        }
        try {
            GlobalConfigManager.refreshConfig();
        } finally {
            active.set(false);
        }
    }
}
