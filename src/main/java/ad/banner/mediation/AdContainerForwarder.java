package ad.banner.mediation;

import ad.mediation.base.AdCallback;
import ad.mediation.base.AdContainer;
import ad.mediation.base.AdManagerHelper;
import ad.mediation.base.AdRegistry;

/**
 * Forwards ad container lifecycle calls to the container and its registries.
 */
public class AdContainerForwarder {
    
    public boolean init(String ... args) {
        return true;
    }

    public void release(AdContainer container) {
        if (container != null) {
            container.close();
            AdRegistry.getInstance().remove(container.getKey());
        }
    }

    public void register(AdContainer container) {
        AdManagerHelper.getInstance().register(container);
    }

    public void load(AdContainer container) {
        container.load();
    }

    public void unregister(AdContainer container) {
        AdManagerHelper.getInstance().unregister(container);
    }
    
    /**
     * Attaches a callback to the ad container through the container registry.
     * 
     * @param container The ad container instance to set callback on
     * @param callback The callback to attach
     */
    public void setCallback(AdContainer container, AdCallback callback) {
        AdManagerHelper.getInstance().setCallback(container, callback);
    }
}
