/*
 * Holds one ad's label, attached container and listener, and relays ad lifecycle events to that
 * listener. Both attach and load go through attachContainer, which takes a container only while
 * none is held, pushes the resolved label text and the raw label to it and sets its holder state
 * to 1. destroy, release and close all end by unregistering from AdRegistry, setting the
 * container's state to 0 and dropping both references. Every listener callback is skipped while no
 * listener is set.
 */
package ad.mediation.base;

import com.cvpipr.NativeBridge;

public class AdHolder {
    public String label = "";
    public AdContainer container = null;
    public AdListener listener = null;
    /**
     * Starts at -1; no method in this class writes it, so getState returns whatever other code
     * stores here.
     */
    public int state = -1;
    /**
     * Set by load and never reset here, so a holder runs load once even after destroy.
     */
    public boolean loading = false;

    public int getState() {
        return state;
    }

    public void forwardPayload(AdPayload payload) {
        if (listener != null) {
            listener.onDataReceived(payload);
        }
    }

    public void attachContainer(AdContainer container) {
        if (this.container == null) {
            this.container = container;
            // The text shown comes from NativeBridge.resolveIdentifier applied to label, while
            // setLabel receives the label unchanged.
            container.setLabelText(getLabelText());
            this.container.setLabel(this.label);
            this.container.setHolderState(1);
        }
    }

    public void destroy() {
        AdRegistry.getInstance().unregister(this);
        if (this.container != null) {
            this.container.setHolderState(0);
        }
        // Cleared even when no container was held, so attach can take a new container after
        // destroy, but load cannot because loading stays true.
        this.container = null;
        this.listener = null;
    }

    public void notifyHide() {
        if (listener != null) {
            listener.onHide();
        }
    }

    public void release() {
        destroy();
    }

    public void close() {
        if (listener != null) {
            listener.onClose();
        }
        // onClose must fire before release, because release clears the listener and the callback
        // would then be lost.
        release();
    }

    public String getLabelText() {
        return NativeBridge.resolveIdentifier(label);
    }

    public AdContainer getContainer() {
        return container;
    }

    public void sendClick(AdPayload payload) {
        if (listener != null) {
            listener.onClickThrough(payload);
        }
    }

    public void attach(AdContainer container) {
        if (this.container == null && container != null) {
            attachContainer(container);
            if (listener != null) {
                listener.onLoaded();
            }
        }
    }

    public void notifyShown() {
        if (listener != null) {
            listener.onShow();
        }
    }

    // Handles only the first load result; later calls are ignored
    public void load(AdContainer container) {
        if (loading) return;
        loading = true;

        // A container already held, for example from an earlier attach, is kept; the new one is
        // ignored and onLoaded does not fire.
        if (container != null && this.container == null) {
            attachContainer(container);
            if (listener != null) {
                listener.onLoaded();
            }
        }

        if (listener != null) {
            // Reports whether any container is held after the attempt, so it is true when attach
            // ran earlier and false when container was null and none was held.
            listener.onVisibilityChanged(this.container != null);
        }
    }

    // The ad is on screen: the holder's ad is visible
    public void notifyDisplayed() {
        if (listener != null) {
            listener.onVisibilityChanged(true);
        }
    }

    public void notifyReward() {
        if (listener != null) {
            listener.onReward();
        }
    }

    public interface AdListener {
        void onClose();
        void onLoaded();
        void onReward();
        void onShow();
        void onHide();
        void onDataReceived(AdPayload payload);
        void onVisibilityChanged(boolean isLoaded);
        void onClickThrough(AdPayload payload);
    }
}
