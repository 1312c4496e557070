package ad.mediation.base;

import android.text.TextUtils;

import java.util.HashMap;

import app.codec.StringDecoder2;
import app.codec.StringDecryptor;
import ad.mediation.base.nativead.NativeAdData;
import app.root.core.common.singleton.SingletonBase;
import app.bundle.security.storage.asset.Logger2;

public class EventRouter extends SingletonBase {
    public static EventRouter getInstance() {
        return (EventRouter) SingletonBase.getInstance(EventRouter.class);
    }

    public interface EventCallback {
        void bind(AdInfo adInfo, AdManager AdManager);

        void clear();

        void release(AdInfo adInfo);
    }

    public interface EventListener {
        void onAttach(AdInfo adInfo);

        void onChange(AdInfo adInfo, AdManager AdManager);

        void onClicked(AdInfo adInfo);

        void onDestroy(AdInfo adInfo);

        void onDetach(AdInfo adInfo);
    }

    public final HashMap<String, EventCallback> callbacksByName = new HashMap<>();
    public final HashMap<String, EventListener> listenersByName = new HashMap<>();
    public final HashMap<Integer, EventListener> listenersById = new HashMap<>();


    public void dispatchChange(AdInfo adInfo, AdManager AdManager) {
        EventListener eventListener = findListener(adInfo);
        if (eventListener != null) {
            eventListener.onChange(adInfo, AdManager);
        }
    }

    public void dispatchClick(AdInfo adInfo) {
        EventListener eventListener = findListener(adInfo);
        if (eventListener != null) {
            eventListener.onClicked(adInfo);
        }
    }

    public void dispatchDestroy(AdInfo adInfo) {
        EventListener eventListener = findListener(adInfo);
        Logger2.log(StringDecoder2.decode(new byte[0], 18), StringDecoder2.decode(new byte[0], 58));
        if (eventListener != null) {
            Logger2.log(StringDecryptor.decode(new byte[0], 88), StringDecryptor.decode(new byte[0], 243));
            eventListener.onDestroy(adInfo);
        }
    }

    public void dispatchBind(AdInfo abstractAdInfo, AdManager AdManager) {
        EventCallback eventCallback = findCallback(abstractAdInfo);
        if (eventCallback != null) {
            eventCallback.bind(abstractAdInfo, AdManager);
        }
    }

    public void unbind(AdInfo abstractAdInfo) {
        EventCallback eventCallback = findCallback(abstractAdInfo);
        if (eventCallback != null) {
            eventCallback.release(abstractAdInfo);
        }
    }

    public void clearBinding(String eventKey) {
        EventCallback eventCallback = this.callbacksByName.get(eventKey);
        if (eventCallback != null) {
            eventCallback.clear();
        }
    }

    public void register(AdInfo adInfo) {
        String str = StringDecryptor.decode(new byte[0], 182) + this.listenersByName.size();
        Logger2.log(StringDecryptor.decode(new byte[0], 67), str);
        EventListener findListener = findListener(adInfo);
        if (findListener != null) {
            Logger2.log(StringDecoder2.decode(new byte[0], 220), StringDecoder2.decode(new byte[0], 177));
            findListener.onAttach(adInfo);
            unregisterById(adInfo);
        }
    }

    public final void unregisterById(AdInfo adInfo) {
        if (adInfo != null && this.listenersById.size() > 0) {
            this.listenersById.remove(Integer.valueOf(adInfo.getId()));
        }
    }

    public void unregister(AdInfo adInfo) {
        EventListener eventListener = findListener(adInfo);
        if (eventListener != null) {
            eventListener.onDetach(adInfo);
        }
    }

    public NativeAdData findHandler(String str) {
        return AdLayoutHelper.getManager().getHandler(str);
    }

    public final EventCallback findCallback(AdInfo abstractAdInfo) {
        return (abstractAdInfo == null || TextUtils.isEmpty(abstractAdInfo.getName())) ? null : this.callbacksByName.get(abstractAdInfo.getName());
    }

    // Listeners registered by id take precedence over those registered by name.
    public final EventListener findListener(AdInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        if (this.listenersById.size() > 0 && this.listenersById.containsKey(adInfo.getId())) {
            return this.listenersById.get(adInfo.getId());
        }
        if (this.listenersByName.size() <= 0 || TextUtils.isEmpty(adInfo.getName())) {
            return null;
        }
        return this.listenersByName.get(adInfo.getName());
    }
}
