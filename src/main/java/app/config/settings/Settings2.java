package app.config.settings;

/**
 * The download state of an update (see {@link UpdateDialogRunnable}): the
 * address of its package, whether the package is downloaded ({@code setDebug})
 * and whether a download of it is running ({@code isActive}).
 */
public class Settings2 {
    private final String url;
    private boolean downloaded;
    private boolean active;

    public Settings2(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setDebug(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isDebug() {
        return downloaded;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
