package app.download.cache;

/**
 * Data packet, the messaging model, used in downloaders and callbacks.
 */
public class DownloadEvent {
    public long identifier;
    public int size;
    public String url;
    public int label = 0;

    public DownloadEvent(long identifier, int size, int label, String cause) {
        this.identifier = identifier;
        this.size = size;
        this.label = label;
    }

    public DownloadEvent(long identifier, int size, int label, long cause) {
        this.identifier = identifier;
        this.size = size;
        this.label = label;
    }

    public DownloadEvent(long identifier, int size, int label, int cause) {
        this.identifier = identifier;
        this.size = size;
        this.label = label;
    }

    public DownloadEvent(long identifier, int size, String url) {
        this.identifier = identifier;
        this.size = size;
        this.url = url;
    }

    public int getSize() {
        return size;
    }

    public long getIdentifier() {
        return identifier;
    }

    public int getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }
}
