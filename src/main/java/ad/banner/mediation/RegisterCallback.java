/*
 * Registers the loaded ad's views with the SDK when the shared framework asks, using the given
 * view group as the bind view. The manager's currentAdId skips a repeat request for the container
 * registered last. A different container registering in between lets this one register again.
 */
package ad.banner.mediation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import ad.mediation.base.nativead.NativeAdData;
import ad.mediation.base.nativead.NativeAdView;

public class RegisterCallback implements NativeAdData.ViewRegistrar {
    public final LoadListener loadListener;
    public final NativeAdView nativeAdView;

    public RegisterCallback(LoadListener loadListener, NativeAdView nativeAdView) {
        this.loadListener = loadListener;
        this.nativeAdView = nativeAdView;
    }

    @Override
    public void registerAd(ViewGroup viewGroup, List<View> list, FrameLayout.LayoutParams layoutParams) {
        if (FeedAdManager.getCurrentAdId(loadListener.manager) != loadListener.container.getId()) {
            FeedAdManager.setCurrentAdId(loadListener.manager, loadListener.container.getId());
            FeedAdManager.bindFeedAd(loadListener.manager, loadListener.activity, loadListener.container, nativeAdView, viewGroup, list, layoutParams);
        }
    }
}
