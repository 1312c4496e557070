/*
 * Carries one download update to listeners: a task identifier, a progress value and either a state
 * or a saved file path. The three state constructors leave path null, while the path constructor
 * leaves state at its default of 0.
 */
package app.download.cache;

/**
 * Data packet, the messaging model, used in downloaders and callbacks.
 */
public class DownloadEvent {
    public long taskId;
    public int progress;
    public String path;
    /**
     * Defaults to 0 so events built with a path still report a state.
     */
    public int state = 0;

    public DownloadEvent(long taskId, int progress, int state, String cause) {
        this.taskId = taskId;
        this.progress = progress;
        this.state = state;
    }

    public DownloadEvent(long taskId, int progress, int state, long cause) {
        this.taskId = taskId;
        this.progress = progress;
        this.state = state;
    }

    public DownloadEvent(long taskId, int progress, int state, int cause) {
        this.taskId = taskId;
        this.progress = progress;
        this.state = state;
    }

    /**
     * Used when the update concerns the file location rather than a state change.
     */
    public DownloadEvent(long taskId, int progress, String path) {
        this.taskId = taskId;
        this.progress = progress;
        this.path = path;
    }

    public int getProgress() {
        return progress;
    }

    public long getTaskId() {
        return taskId;
    }

    public int getState() {
        return state;
    }

    public String getPath() {
        return path;
    }
}
