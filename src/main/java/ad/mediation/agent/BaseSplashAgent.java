package ad.mediation.agent;

import ad.mediation.base.AdCallback;
import ad.mediation.base.AdContainer;

/** A platform's splash ads, as {@link ad.mediation.base.BaseAdController} hands them on. */
public abstract class BaseSplashAgent {
    public InitAgent initAgent;

    /** Opens a splash ad at start, before the game's ads are loaded. */
    public abstract void open(String appId, String splashAdId, String tag, String fetchDelayTime);

    public abstract void load(AdContainer adContainer);

    public abstract void show(AdContainer adContainer, AdCallback adCallback);

    public abstract void close();

    public abstract void clearAd(Object ad);
}
