package ad.mediation.agent;

import ad.mediation.base.PropertyStore;

/** Initialises a platform's SDK from its ad-source config; sets {@link #initStatus} when done. */
public abstract class InitAgent {
    public boolean initStatus;

    /** Told when the init is over. */
    public interface InitCallback {
    }

    public abstract void init(PropertyStore propertyStore, InitCallback callback);
}
