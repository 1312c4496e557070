package ad.mediation.agent;

import ad.mediation.base.AdCallback;
import ad.mediation.base.AdContainer;

/** A platform's banner ads, as {@link ad.mediation.base.BaseAdController} hands them on. */
public abstract class BaseBannerAgent {
    /** Loads the banner. */
    public abstract void click(AdContainer adContainer);

    public abstract void show(AdContainer adContainer, AdCallback adCallback);

    public abstract void close(AdContainer adContainer);

    public abstract void clearAd(Object ad);
}
