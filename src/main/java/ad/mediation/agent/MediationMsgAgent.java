package ad.mediation.agent;

import ad.mediation.base.AdContainer;

/** A platform's native (message) ads of each kind, as {@link ad.mediation.base.BaseAdController} loads them. */
public abstract class MediationMsgAgent {
    public abstract void load(AdContainer adContainer);

    public abstract void show(AdContainer adContainer);

    public abstract void close(AdContainer adContainer);

    public abstract void expire(AdContainer adContainer);

    public abstract void click(AdContainer adContainer);

    public abstract void clearAd(Object ad);
}
