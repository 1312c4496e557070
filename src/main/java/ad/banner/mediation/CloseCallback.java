/*
 * Closes a feed ad when its container reports a close, by asking the owning manager to destroy
 * that container's ad.
 */
package ad.banner.mediation;

import ad.mediation.base.AdContainer;

public class CloseCallback implements AdContainer.CloseCallback {
    public final LoadListener loadListener;

    public CloseCallback(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void nativeClose() {
        loadListener.manager.destroyAd(loadListener.container);
    }
}
