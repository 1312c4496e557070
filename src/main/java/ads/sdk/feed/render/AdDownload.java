package ads.sdk.feed.render;

/**
 * The download of the app a native ad offers. A native ad view gives its ad data
 * a {@link Listener} for it; each step it does not want told is passed over.
 */
public final class AdDownload {

    private AdDownload() {
    }

    public interface Listener {
        default void onStartDownload() {
        }

        default void onDownloadProgress(int progress) {
        }

        default void onDownloadFinished(long totalBytes, String filePath, String name) {
        }

        default void onDownloadFailed(long totalBytes, String filePath, String name) {
        }

        default void onInstalled(String packageName, String name) {
        }
    }
}
