/*
 * Routes ad containers by type to six per-format managers built in its constructor, and holds
 * requests made before the SDK is ready. load, open and close each turn the container's type
 * string into an index through a hashCode switch confirmed by equals, then call the matching
 * manager; a type with no match does nothing. While AdSdkInitializer reports not initialized, load
 * queues containers in pendingAds, and both openSplash overloads keep one pendingRequest and call
 * initSdk. On init success the pending request is dispatched and the queue is replayed through
 * load. clearTimeOut asks every manager to drop its state for one container.
 */
package ad.banner.mediation;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import ad.mediation.base.AdCallback;
import ad.mediation.base.AdContainer;
import app.bundle.security.storage.asset.Logger;
import app.codec.StringDecoder2;
import app.codec.StringDecryptor;

public class MiAdAgent {

	/**
	 * Created on the first getInstance call.
	 */
	public static MiAdAgent instance;
	/**
	 * Containers queued before init, keyed by id as a string; a second load with the same id
	 * replaces the earlier entry.
	 */
	public Map<String, AdContainer> pendingAds = new HashMap<>();
	/**
	 * Set to true by initSdk and not reset in this class, so initialize is called at most once
	 * however often initSdk runs.
	 */
	public boolean sdkRequested;
	/**
	 * Only one request is held; a later openSplash made before init replaces the earlier one.
	 */
	public AdContainer pendingRequest;
	public void onDestroy(Activity activity) {
	}
	/**
	 * Builds a six-entry parameter map from the arguments plus two fixed entries and wraps it in a
	 * new AdContainer.
	 */
	public void openSplash(String type, String url, String adId, String adUnitId) {
		Map<String, String> params = new HashMap<>();
		params.put(StringDecoder2.decode(new byte[]{}, 98), type);
		params.put(StringDecryptor.decode(new byte[]{}, 215), url);
		params.put(StringDecoder2.decode(new byte[]{}, 107), adId);
		params.put(StringDecryptor.decode(new byte[]{}, 252), adUnitId);
		params.put(StringDecoder2.decode(new byte[]{}, 143), StringDecryptor.decode(new byte[]{}, 92));
		params.put(StringDecoder2.decode(new byte[]{}, 30), StringDecryptor.decode(new byte[]{}, 208));
		AdContainer container = new AdContainer(params);
		// until the SDK is initialized, the request is kept and dispatched after the init
		if (!AdSdkInitializer.getInstance().isInitialized()) {
			this.pendingRequest = container;
			// The request is saved even when initSdk does nothing because an init is already under
			// way.
			initSdk(url, adUnitId);
			return;
		}
		dispatch(container, adUnitId);
	}
	public void load(AdContainer adContainer) {
		String type = adContainer.getType();
		// until the SDK is initialized, ads are queued by id and replayed later
		if (!AdSdkInitializer.getInstance().isInitialized()) {
			// The id becomes the key as text, e.g. id 7 gives "7".
			pendingAds.put(adContainer.getId() + "", adContainer);
			return;
		}
		Logger.log(StringDecoder2.decode(new byte[]{}, 58), StringDecoder2.decode(new byte[]{}, 78) + type + StringDecoder2.decode(new byte[]{}, 6) + adContainer.getId() + StringDecoder2.decode(new byte[]{}, 184) + pendingAds.size());
		// map the ad type to a handler index
		int index = -1;
		// Each hashCode case is confirmed with equals, so a different string with the same hash
		// keeps index -1 and is ignored.
		switch (type.hashCode()) {
			case -2143881299:
				if (type.equals(StringDecryptor.decode(new byte[]{}, 78))) {
					index = 0;
				}
				break;
			case -1733298371:
				if (type.equals(StringDecryptor.decode(new byte[]{}, 49))) {
					index = 1;
				}
				break;
			case -1643404568:
				if (type.equals(StringDecoder2.decode(new byte[]{}, 49))) {
					index = 2;
				}
				break;
			case -1396342996:
				if (type.equals(StringDecoder2.decode(new byte[]{}, 229))) {
					index = 3;
				}
				break;
			case -985760068:
				if (type.equals(StringDecryptor.decode(new byte[]{}, 76))) {
					index = 4;
				}
				break;
			case -895866265:
				if (type.equals(StringDecryptor.decode(new byte[]{}, 198))) {
					index = 5;
				}
				break;
			case 108417:
				if (type.equals(StringDecoder2.decode(new byte[]{}, 231))) {
					index = 6;
				}
				break;
			case 112202875:
				if (type.equals(StringDecryptor.decode(new byte[]{}, 167))) {
					index = 7;
				}
				break;
			case 115328330:
				if (type.equals(StringDecoder2.decode(new byte[]{}, 11))) {
					index = 8;
				}
				break;
			case 433879839:
				if (type.equals(StringDecryptor.decode(new byte[]{}, 145))) {
					index = 9;
				}
				break;
			default:
				break;
		}
		// Indices 0, 1, 2 and 6 share the feed manager, and 4 and 9 both go to the interstitial
		// manager.
		switch (index) {
			case 0:
			case 1:
			case 2:
			case 6:
				feedManager.load(adContainer);
				break;
			case 3:
				// For banners, load only marks the container loaded; the SDK request is made by
				// scheduleLoad on the open path.
				bannerManager.load(adContainer);
				break;
			case 4:
				Logger.log(StringDecryptor.decode(new byte[]{}, 167), StringDecoder2.decode(new byte[]{}, 51) + type + StringDecryptor.decode(new byte[]{}, 61) + adContainer.getId() + StringDecryptor.decode(new byte[]{}, 230) + adContainer.getName());
				interstitialManager.loadAd(adContainer);
				break;
			case 5:
				splashManager.load(adContainer);
				break;
			case 7:
				Logger.log(StringDecryptor.decode(new byte[]{}, 221), StringDecoder2.decode(new byte[]{}, 84) + type + StringDecryptor.decode(new byte[]{}, 172) + adContainer.getId() + StringDecryptor.decode(new byte[]{}, 221) + adContainer.getName());
				rewardVideoManager.load(adContainer);
				break;
			case 8:
				templateManager.postLoad(adContainer);
				break;
			case 9:
				Logger.log(StringDecoder2.decode(new byte[]{}, 144), StringDecoder2.decode(new byte[]{}, 7) + type + StringDecoder2.decode(new byte[]{}, 140) + adContainer.getId() + StringDecoder2.decode(new byte[]{}, 214) + adContainer.getName());
				interstitialManager.loadAd(adContainer);
				break;
			default:
				break;
		}
	}
	/**
	 * Uses the same type-to-index mapping as load, but calls each manager's display method with
	 * the callback.
	 */
	public void open(AdContainer adContainer, AdCallback callback) {
		String type = adContainer.getType();
		int index = -1;
		switch (type.hashCode()) {
			case -2143881299:
				if (type.equals(StringDecryptor.decode(new byte[]{}, 203))) {
					index = 0;
				}
				break;
			case -1733298371:
				if (type.equals(StringDecoder2.decode(new byte[]{}, 148))) {
					index = 1;
				}
				break;
			case -1643404568:
				if (type.equals(StringDecoder2.decode(new byte[]{}, 30))) {
					index = 2;
				}
				break;
			case -1396342996:
				if (type.equals(StringDecoder2.decode(new byte[]{}, 0))) {
					index = 3;
				}
				break;
			case -985760068:
				if (type.equals(StringDecoder2.decode(new byte[]{}, 254))) {
					index = 4;
				}
				break;
			case -895866265:
				if (type.equals(StringDecryptor.decode(new byte[]{}, 146))) {
					index = 5;
				}
				break;
			case 108417:
				if (type.equals(StringDecryptor.decode(new byte[]{}, 20))) {
					index = 6;
				}
				break;
			case 112202875:
				if (type.equals(StringDecryptor.decode(new byte[]{}, 104))) {
					index = 7;
				}
				break;
			case 115328330:
				if (type.equals(StringDecoder2.decode(new byte[]{}, 31))) {
					index = 8;
				}
				break;
			case 433879839:
				if (type.equals(StringDecryptor.decode(new byte[]{}, 149))) {
					index = 9;
				}
				break;
			default:
				break;
		}
		switch (index) {
			case 0:
			case 1:
			case 2:
			case 6:
				feedManager.onViewAttached(adContainer, callback);
				break;
			case 3:
				// The banner path loads and shows in one step, after the manager's loadDelay.
				bannerManager.scheduleLoad(adContainer, callback);
				break;
			case 4:
				Logger.log(StringDecryptor.decode(new byte[]{}, 11), StringDecryptor.decode(new byte[]{}, 130) + type + StringDecoder2.decode(new byte[]{}, 50) + adContainer.getId() + StringDecryptor.decode(new byte[]{}, 180) + adContainer.getName());
				interstitialManager.showInterstitial(adContainer, callback);
				break;
			case 5:
				splashManager.open(adContainer, callback);
				break;
			case 7:
				Logger.log(StringDecoder2.decode(new byte[]{}, 218), StringDecryptor.decode(new byte[]{}, 150) + type + StringDecryptor.decode(new byte[]{}, 19) + adContainer.getId() + StringDecryptor.decode(new byte[]{}, 63) + adContainer.getName());
				rewardVideoManager.show(adContainer, callback);
				break;
			case 8:
				templateManager.onNativeReady(adContainer, callback);
				break;
			case 9:
				Logger.log(StringDecoder2.decode(new byte[]{}, 160), StringDecoder2.decode(new byte[]{}, 105) + type + StringDecryptor.decode(new byte[]{}, 116) + adContainer.getId() + StringDecoder2.decode(new byte[]{}, 142) + adContainer.getName());
				interstitialManager.showInterstitial(adContainer, callback);
				break;
			default:
				break;
		}
	}

	/**
	 * Uses the first argument as the URL, so calling with no arguments throws; adUnitId is null
	 * for any pending request dispatched after this init.
	 */
	public boolean loadSource(String... extras) {
		initSdk(extras[0], null);
		return true;
	}
	/**
	 * TextUtils.equals accepts nulls. A match with the one fixed unit id opens a splash without a
	 * callback; any other id, null included, requests a feed ad.
	 */
	public final void dispatch(AdContainer adContainer, String adUnitId) {
		if (TextUtils.equals(adUnitId, StringDecoder2.decode(new byte[]{}, 139))) {
			splashManager.openWithoutCallback(adContainer);
		} else {
			feedManager.requestAd(adContainer);
		}
	}
	/**
	 * Same flow as the other openSplash, but takes the URL from the container.
	 */
	public void openSplash(AdContainer container, String adUnitId) {
		if (!AdSdkInitializer.getInstance().isInitialized()) {
			this.pendingRequest = container;
			initSdk(container.getUrl(), adUnitId);
			return;
		}
		dispatch(container, adUnitId);
	}

	/**
	 * The success callback captures the adUnitId of the call that started the init. A
	 * pendingRequest saved by a later call is therefore dispatched with this first id.
	 */
	public void initSdk(String url, String adUnitId) {
		if (!AdSdkInitializer.getInstance().isInitialized() && !sdkRequested) {
			sdkRequested = true;
			AdSdkInitializer.getInstance().initialize(url, new AdSdkInitializer.InitCallback() {
				@Override
				public void onSuccess() {
					Logger.log(StringDecoder2.decode(new byte[]{}, 85), StringDecryptor.decode(new byte[]{}, 150) + getPending(MiAdAgent.this).size());
					// The static accessors below let the anonymous callback reach the pending
					// fields.
					if (getPendingRequest(MiAdAgent.this) != null) {
						MiAdAgent holder = MiAdAgent.this;
						invokeDispatch(holder, getPendingRequest(holder), adUnitId);
					}
					// replay ads queued while the SDK was not ready
					if (getPending(MiAdAgent.this) != null && getPending(MiAdAgent.this).size() > 0) {
						// Each queued container goes back through load, which dispatches by type.
						// The queue is cleared only after all of them have been replayed.
						for(AdContainer adContainer : getPending(MiAdAgent.this).values()){
							MiAdAgent.this.load(adContainer);
						}
						getPending(MiAdAgent.this).clear();
					}
				}
			});
		}
	}
 
	/**
	 * Logs the type, then applies the same mapping to each manager's close or dismiss method.
	 */
	public void close(AdContainer adContainer) {
		String type = adContainer.getType();
		Logger.log(StringDecryptor.decode(new byte[]{}, 234), StringDecoder2.decode(new byte[]{}, 74) + type);
		int index = -1;
		switch (type.hashCode()) {
			case -2143881299:
				if (type.equals(StringDecoder2.decode(new byte[]{}, 87))) {
					index = 0;
				}
				break;
			case -1733298371:
				if (type.equals(StringDecoder2.decode(new byte[]{}, 90))) {
					index = 1;
				}
				break;
			case -1643404568:
				if (type.equals(StringDecryptor.decode(new byte[]{}, 83))) {
					index = 2;
				}
				break;
			case -1396342996:
				if (type.equals(StringDecryptor.decode(new byte[]{}, 215))) {
					index = 3;
				}
				break;
			case -985760068:
				if (type.equals(StringDecryptor.decode(new byte[]{}, 6))) {
					index = 4;
				}
				break;
			case -895866265:
				if (type.equals(StringDecoder2.decode(new byte[]{}, 191))) {
					index = 5;
				}
				break;
			case 108417:
				if (type.equals(StringDecryptor.decode(new byte[]{}, 233))) {
					index = 6;
				}
				break;
			case 112202875:
				if (type.equals(StringDecoder2.decode(new byte[]{}, 20))) {
					index = 7;
				}
				break;
			case 115328330:
				if (type.equals(StringDecoder2.decode(new byte[]{}, 106))) {
					index = 8;
				}
				break;
			case 433879839:
				if (type.equals(StringDecoder2.decode(new byte[]{}, 244))) {
					index = 9;
				}
				break;
			default:
				break;
		}
		switch (index) {
			case 0:
			case 1:
			case 2:
			case 6:
				feedManager.closeAd(adContainer);
				break;
			case 3:
				bannerManager.close(adContainer);
				break;
			case 4:
				interstitialManager.dismissAd(adContainer);
				break;
			case 5:
				splashManager.close(adContainer);
				break;
			case 7:
				rewardVideoManager.close(adContainer);
				break;
			case 8:
				templateManager.onAdClosed(adContainer);
				break;
			case 9:
				interstitialManager.dismissAd(adContainer);
				break;
			default:
				break;
		}
	}

	/**
	 * Calls every manager whatever the container's type; each one looks up the id in its own
	 * state.
	 */
	public void clearTimeOut(AdContainer adContainer) {
		bannerManager.destroyBanner(adContainer);
		templateManager.clearAd(adContainer);
		feedManager.removeAdView(adContainer);
		splashManager.clear(adContainer);
		rewardVideoManager.destroy(adContainer);
		interstitialManager.destroyAd(adContainer);
	}
	/**
	 * Assigned once each in the constructor.
	 */
	public FullScreenInterstitialManager interstitialManager;
	public FeedAdManager feedManager;
	public SplashAdManager splashManager;
	public BannerAdManager bannerManager;
	public TemplateAdManager templateManager;
	public RewardVideoAdManager rewardVideoManager;
	/**
	 * Each manager is initialized right after construction. Banner init reads the screen size
	 * through AppHolder, so the application must be available before the first getInstance.
	 */
	public MiAdAgent() {
		bannerManager = new BannerAdManager();
		bannerManager.init();
		templateManager = new TemplateAdManager();
		templateManager.init();
		feedManager = new FeedAdManager();
		feedManager.initConfig();
		splashManager = new SplashAdManager();
		splashManager.init();
		rewardVideoManager = new RewardVideoAdManager();
		rewardVideoManager.init();
		interstitialManager = new FullScreenInterstitialManager();
		interstitialManager.init();
	}

	public static MiAdAgent getInstance() {
		if (instance == null) {
			instance = new MiAdAgent();
		}
		return instance;
	}

	/**
	 * Static helpers used by the init callback in initSdk.
	 */
	public static void invokeDispatch(MiAdAgent holder, AdContainer adContainer, String adUnitId) {
		holder.dispatch(adContainer, adUnitId);
	}

	public static Map<String, AdContainer> getPending(MiAdAgent holder) {
		return holder.pendingAds;
	}

	public static AdContainer getPendingRequest(MiAdAgent holder) {
		return holder.pendingRequest;
	}

}
