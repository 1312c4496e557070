package app.config.settings;

/**
 * The download state of an update (see {@link UpdateDialogRunnable}): the
 * address of its package, whether the package is downloaded and whether a
 * download of it is running.
 */
public class UpdateDownload {
    private final String url;
    private boolean downloaded;
    private boolean active;

    public UpdateDownload(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
