package ad.mediation.agent;

import ad.mediation.base.AdContainer;

/** A platform's reward videos, as {@link ad.mediation.base.BaseAdController} hands them on. */
public abstract class BaseRewardVideoAgent {
    /** Loads the video. */
    public abstract void click(AdContainer adContainer);

    /** Opens the video. */
    public abstract void show(AdContainer adContainer);

    public abstract void close(AdContainer adContainer);

    public abstract void clearAd(Object ad);
}
