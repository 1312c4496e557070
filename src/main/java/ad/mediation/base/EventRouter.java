/*
 * Routes ad lifecycle events from an AdContainer to a registered EventListener or EventCallback.
 * Listeners are looked up first in the id map and then by the container's name, and callbacks only
 * by name. Each dispatch method looks up its target and does nothing when none is found, so
 * callers need no null checks.
 */
package ad.mediation.base;

import android.text.TextUtils;

import java.util.HashMap;

import app.codec.StringDecoder2;
import app.codec.StringDecryptor;
import ad.mediation.base.nativead.NativeAdData;
import app.root.core.common.singleton.SingletonBase;
import app.bundle.security.storage.asset.Logger;

public class EventRouter extends SingletonBase {
    /**
     * One shared instance comes from SingletonBase, keyed by this class and cast back.
     */
    public static EventRouter getInstance() {
        return (EventRouter) SingletonBase.getInstance(EventRouter.class);
    }

    public interface EventCallback {
        void bind(AdContainer adInfo, AdPayload AdManager);

        void clear();

        void release(AdContainer adInfo);
    }

    public interface EventListener {
        void onAttach(AdContainer adInfo);

        void onChange(AdContainer adInfo, AdPayload AdManager);

        void onClicked(AdContainer adInfo);

        void onDestroy(AdContainer adInfo);

        void onDetach(AdContainer adInfo);
    }

    /**
     * Callbacks and name-keyed listeners use AdContainer.getName() as the key, and id-keyed
     * listeners use AdContainer.getId().
     */
    public final HashMap<String, EventCallback> callbacksByName = new HashMap<>();
    public final HashMap<String, EventListener> listenersByName = new HashMap<>();
    public final HashMap<Integer, EventListener> listenersById = new HashMap<>();


    public void dispatchChange(AdContainer adInfo, AdPayload AdManager) {
        EventListener eventListener = findListener(adInfo);
        if (eventListener != null) {
            eventListener.onChange(adInfo, AdManager);
        }
    }

    // The ad is on screen: its listener is told it is attached.
    public void dispatchDisplayed(AdContainer adInfo) {
        EventListener eventListener = findListener(adInfo);
        if (eventListener != null) {
            eventListener.onAttach(adInfo);
        }
    }

    public void dispatchClick(AdContainer adInfo) {
        EventListener eventListener = findListener(adInfo);
        if (eventListener != null) {
            eventListener.onClicked(adInfo);
        }
    }

    /**
     * Both log calls sit on the path regardless of the lookup result, so logging happens even when
     * no listener exists.
     */
    public void dispatchDestroy(AdContainer adInfo) {
        EventListener eventListener = findListener(adInfo);
        Logger.log(StringDecoder2.decode(new byte[0], 18), StringDecoder2.decode(new byte[0], 58));
        if (eventListener != null) {
            Logger.log(StringDecryptor.decode(new byte[0], 88), StringDecryptor.decode(new byte[0], 243));
            eventListener.onDestroy(adInfo);
        }
    }

    public void dispatchBind(AdContainer abstractAdInfo, AdPayload AdManager) {
        EventCallback eventCallback = findCallback(abstractAdInfo);
        if (eventCallback != null) {
            eventCallback.bind(abstractAdInfo, AdManager);
        }
    }

    /**
     * Calls release on the name-matched callback but leaves its map entry in place, so a later
     * bind still finds it.
     */
    public void unbind(AdContainer abstractAdInfo) {
        EventCallback eventCallback = findCallback(abstractAdInfo);
        if (eventCallback != null) {
            eventCallback.release(abstractAdInfo);
        }
    }

    /**
     * Takes the raw map key instead of a container, so a callback can be cleared without an
     * AdContainer.
     */
    public void clearBinding(String eventKey) {
        EventCallback eventCallback = this.callbacksByName.get(eventKey);
        if (eventCallback != null) {
            eventCallback.clear();
        }
    }

    /**
     * Adds nothing to any map. The matching listener gets onAttach first, and only then is its id
     * entry removed. Later lookups for this container then fall back to the name map. If the
     * listener was found by name, the removal does nothing.
     */
    public void register(AdContainer adInfo) {
        String str = StringDecryptor.decode(new byte[0], 182) + this.listenersByName.size();
        Logger.log(StringDecryptor.decode(new byte[0], 67), str);
        EventListener findListener = findListener(adInfo);
        if (findListener != null) {
            Logger.log(StringDecoder2.decode(new byte[0], 220), StringDecoder2.decode(new byte[0], 177));
            findListener.onAttach(adInfo);
            unregisterById(adInfo);
        }
    }

    /**
     * Safe with a null container or an empty id map. Name-keyed listeners are never touched here.
     */
    public final void unregisterById(AdContainer adInfo) {
        if (adInfo != null && this.listenersById.size() > 0) {
            this.listenersById.remove(Integer.valueOf(adInfo.getId()));
        }
    }

    /**
     * Notifies onDetach but keeps the listener registered in both maps.
     */
    public void unregister(AdContainer adInfo) {
        EventListener eventListener = findListener(adInfo);
        if (eventListener != null) {
            eventListener.onDetach(adInfo);
        }
    }

    public NativeAdData findHandler(String str) {
        return AdManagerHelper.getInstance().findNativeData(str);
    }

    public final EventCallback findCallback(AdContainer abstractAdInfo) {
        // A null container or an empty name gives null, because callbacks are stored only by name.
        return (abstractAdInfo == null || TextUtils.isEmpty(abstractAdInfo.getName())) ? null : this.callbacksByName.get(abstractAdInfo.getName());
    }

    // Listeners registered by id take precedence over those registered by name.
    public final EventListener findListener(AdContainer adInfo) {
        if (adInfo == null) {
            return null;
        }
        if (this.listenersById.size() > 0 && this.listenersById.containsKey(adInfo.getId())) {
            return this.listenersById.get(adInfo.getId());
        }
        // An empty name map or a missing name ends the search with null instead of looking up an
        // empty key.
        if (this.listenersByName.size() <= 0 || TextUtils.isEmpty(adInfo.getName())) {
            return null;
        }
        return this.listenersByName.get(adInfo.getName());
    }
}
