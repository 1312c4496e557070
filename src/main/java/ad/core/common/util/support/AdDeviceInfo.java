package ad.core.common.util.support;

/**
 * The screen size that {@link app.ads.core.AdSettingsProvider#getInstance} hands out, in pixels:
 * {@link #getAdCount()} is its width, {@link #getMaxAdCount()} its height.
 */
public class AdDeviceInfo {
    private final int width;
    private final int height;

    public AdDeviceInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getAdCount() {
        return width;
    }

    public int getMaxAdCount() {
        return height;
    }
}
