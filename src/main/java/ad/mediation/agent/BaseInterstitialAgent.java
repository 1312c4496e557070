package ad.mediation.agent;

import ad.mediation.base.AdContainer;

/** A platform's interstitial ads (image and video), as {@link ad.mediation.base.BaseAdController} hands them on. */
public abstract class BaseInterstitialAgent {
    /** Loads the interstitial. */
    public abstract void show(AdContainer adContainer);

    /** Loads the video interstitial. */
    public abstract void load(AdContainer adContainer);

    /** Opens the interstitial. */
    public abstract void play(AdContainer adContainer);

    /** Opens the video interstitial. */
    public abstract void preload(AdContainer adContainer);

    public abstract void close(AdContainer adContainer);

    /** Closes the video interstitial. */
    public abstract void dismiss(AdContainer adContainer);

    public abstract void clearAd(Object ad);
}
