/*
 * Loads and shows rewarded video ads through the SDK's MMAdRewardVideo, keeping the loaded
 * MMRewardVideoAd for each container id in ads. load requests an ad for the top activity, sized by
 * the SplashPage orientation, and stores it when it arrives. show needs that stored ad: it
 * attaches the interaction listener and plays the video. The shared rewarded flag is reset by show
 * and set by onAdReward; close reads it to decide between onSuccess and an error. destroy nulls
 * the map entry and destroys the SDK object, and close also removes the key.
 */
package ad.banner.mediation;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ad.mediation.base.AdCallback;
import ad.mediation.base.AdContainer;
import app.report.AppHolder;
import app.bundle.security.storage.asset.Logger;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.settings.remote.SplashPage;

public class RewardVideoAdManager {

    /**
     * Loaded ad per container id; a value can be null after destroy until close removes the key.
     */
    public HashMap<Integer, MMRewardVideoAd> ads = new HashMap<>();

    public boolean init(String... args) {
        return true;
    }

    /**
     * Prepended to every log message built in this class.
     */
    public String logPrefix = StringDecryptor.decrypt(new byte[]{}, 9);

    /**
     * @param container AdContainer
     */
    public void load(AdContainer container) {
        //init
        final Activity activity = AppHolder.getInstance().getTopActivity();
        // Without a top activity it reports an error and makes no request.
        if (activity == null) {
            String errorMsg = logPrefix + StringDecoder.decode(new byte[]{}, 173);
            Logger.error(StringDecryptor.decrypt(new byte[]{}, 85), errorMsg);
            container.reportError(StringDecoder.decode(new byte[]{}, 63),
                    StringDecoder.decode(new byte[]{}, 93), "", "");
            return;
        }
        // The SDK object is built with the application context and the container's placement.
        MMAdRewardVideo mRewardVideo = new MMAdRewardVideo(activity.getApplication(), container.getPlacement());

        String loadMsg = logPrefix + StringDecryptor.decrypt(new byte[]{}, 69);
        Logger.info(StringDecoder.decode(new byte[]{}, 80), loadMsg);

        // 创建 MMAdConfig 对象，并根据广告需求配置广告参数
        MMAdConfig mRewardVideoAdConfig = new MMAdConfig();
        // These starting sizes are overwritten by both orientation branches below.
        mRewardVideoAdConfig.imageWidth = 1080;
        mRewardVideoAdConfig.imageHeight = 1920;

        // 激励视频参数
        mRewardVideoAdConfig.rewardCount = 5;
        mRewardVideoAdConfig.rewardName = StringDecryptor.decrypt(new byte[]{}, 174);
        mRewardVideoAdConfig.userId = StringDecoder.decode(new byte[]{}, 169);

        // Orientation 0 selects landscape 1920x1080 image and view sizes; any other value selects
        // portrait 1080x1920.
        boolean isLand = SplashPage.getImagePath().getOrientation() == 0;
        if (isLand) {
            mRewardVideoAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            mRewardVideoAdConfig.imageWidth = 1920;
            mRewardVideoAdConfig.imageHeight = 1080;

            mRewardVideoAdConfig.viewWidth = 1920;
            mRewardVideoAdConfig.viewHeight = 1080;
        } else {
            mRewardVideoAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            mRewardVideoAdConfig.imageWidth = 1080;
            mRewardVideoAdConfig.imageHeight = 1920;

            mRewardVideoAdConfig.viewWidth = 1080;
            mRewardVideoAdConfig.viewHeight = 1920;
        }

        // The activity is also passed to the config, while the loader itself was given the
        // application.
        mRewardVideoAdConfig.setRewardVideoActivity(activity);
        // 请求激励视频广告
        mRewardVideo.load(mRewardVideoAdConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {

                String errorMsg = logPrefix + StringDecryptor.decrypt(new byte[]{}, 61) + error.errorCode
                        + StringDecoder.decode(new byte[]{}, 178) + error.externalErrorCode + StringDecryptor.decrypt(new byte[]{}, 177) + error.errorMessage;
                Logger.error(StringDecryptor.decrypt(new byte[]{}, 79), errorMsg);

                //error code
                String errorCode = error.errorCode + "";
                //error msg
                String errorMessage = StringDecoder.decode(new byte[]{}, 57) + error.externalErrorCode + StringDecoder.decode(new byte[]{}, 146) + error.errorMessage;
                // The second argument is empty, and the SDK code is passed as text with the
                // external code and message joined into the fourth.
                container.reportError(StringDecryptor.decrypt(new byte[]{}, 168), "", errorCode, errorMessage);
            }

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mRewardVideoAd) {
                //log
                String loaded = logPrefix + StringDecryptor.decrypt(new byte[]{}, 18);
                // The ad is stored under the container id before markLoaded, so show can find it
                // as soon as the container reports loaded; a later load for the same id replaces
                // it.
                Logger.info(StringDecryptor.decrypt(new byte[]{}, 79), loaded);
                //put to map
                ads.put(container.getId(), mRewardVideoAd);
                container.markLoaded();
            }
        });
    }

    /**
     * One flag shared by all containers; each show resets it to false.
     */
    public boolean rewarded;

    /**
     * destroy current ad instance and clear its entry in the map
     *
     * @param container AdContainer
     */
    public void destroy(AdContainer container) {

        //reset if exist
        try {
            // A null container throws here, and the catch ignores it.
            final int id = container.getId();
            final MMRewardVideoAd exist = ads.get(id);
            if (exist != null) {
                //reset
                ads.put(id, null);
                //destroy
                exist.destroy();
            }
        } catch (Exception e) {
            //do nothing
        }
    }

    /**
     * @param container AdContainer
     * @param cb        AdCallback
     */
    public void show(final AdContainer container,
                     final AdCallback cb) {
        //get last rewardVideo ad
        final int id = container.getId();
        // The lookup happens before the activity check; a missing activity reports an error even
        // if an ad is stored.
        final MMRewardVideoAd videoAd = ads.get(id);

        Activity context = AppHolder.getInstance().getTopActivity();
        if (context == null) {
            String errorMsg = this.logPrefix + StringDecoder.decode(new byte[]{}, 218);
            Logger.error(StringDecoder.decode(new byte[]{}, 247), errorMsg);
            container.reportError(StringDecoder.decode(new byte[]{}, 116), StringDecryptor.decrypt(new byte[]{}, 59), "", "");
            return;
        }


        // The ad is null if load never succeeded for this id, or if it was destroyed or closed.
        if (videoAd != null) {
            //set flag
            rewarded = false;

            //set listener
            videoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {

                @Override
                public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError error) {

                    String errorMsg = logPrefix + StringDecoder.decode(new byte[]{}, 76) + error.errorCode + StringDecryptor.decrypt(new byte[]{}, 201) + error.externalErrorCode + StringDecryptor.decrypt(new byte[]{}, 0) + error.errorMessage;
                    Logger.error(StringDecryptor.decrypt(new byte[]{}, 157), errorMsg);

                    String errorCode = error.errorCode + "";
                    String errorMessage = StringDecoder.decode(new byte[]{}, 89) + error.externalErrorCode + StringDecryptor.decrypt(new byte[]{}, 208) + error.errorMessage;

                    //notify
                    container.reportError(StringDecoder.decode(new byte[]{}, 20), "", errorCode, errorMessage);
                }

                @Override
                public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                    String errorMsg = logPrefix + StringDecoder.decode(new byte[]{}, 242);
                    Logger.info(StringDecryptor.decrypt(new byte[]{}, 17), errorMsg);
                    // Notifies the container that the video is on screen.
                    container.onShown();
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                    // A skip is only logged and does not change rewarded.
                    String errorMsg = logPrefix + StringDecryptor.decrypt(new byte[]{}, 246);
                    Logger.info(StringDecryptor.decrypt(new byte[]{}, 95), errorMsg);
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                    String errorMsg = logPrefix + StringDecryptor.decrypt(new byte[]{}, 87);
                    Logger.info(StringDecryptor.decrypt(new byte[]{}, 244), errorMsg);
                    // a played video is no reward: only onAdReward sets the flag
                }

                @Override
                public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                    // The only place that sets rewarded, so close gives onSuccess only after this
                    // callback has fired.
                    String errorMsg = logPrefix + StringDecoder.decode(new byte[]{}, 67);
                    Logger.info(StringDecryptor.decrypt(new byte[]{}, 172), errorMsg);
                    //set flag
                    rewarded = true;
                }

                @Override
                public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                    String errorMsg = logPrefix + StringDecryptor.decrypt(new byte[]{}, 157);
                    Logger.info(StringDecoder.decode(new byte[]{}, 200), errorMsg);
                    //notify
                    container.onClick();
                }

                @Override
                public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                    String errorMsg = logPrefix + StringDecryptor.decrypt(new byte[]{}, 249);
                    // Closing the ad runs close, which reports the result and releases the ad.
                    Logger.info(StringDecryptor.decrypt(new byte[]{}, 219), errorMsg);
                    //close,notify complete and close
                    close(container);
                }
            });

            //show ad
            videoAd.showAd(context);
        } else {
            //fail
            String errorMsg = logPrefix + StringDecryptor.decrypt(new byte[]{}, 204);
            Logger.error(StringDecoder.decode(new byte[]{}, 44), errorMsg);
            //fail
            container.reportError(StringDecryptor.decrypt(new byte[]{}, 94),
                    StringDecoder.decode(new byte[]{}, 77), "", "");
        }
    }

    /**
     * close current ad and close
     *
     * @param container AdContainer
     */
    public void close(AdContainer container) {
        // A null container is ignored.
        if (container != null) {
            //complete notify
            if (rewarded) {
                // Reports success only if onAdReward fired since the last show; otherwise it
                // reports an error.
                container.onSuccess();
            } else {
                container.reportError(StringDecoder.decode(new byte[]{}, 86)
                        , StringDecoder.decode(new byte[]{}, 128), "", "");
            }

            String closed = this.logPrefix + StringDecryptor.decrypt(new byte[]{}, 116) + rewarded;
            Logger.info(StringDecryptor.decrypt(new byte[]{}, 34), closed);

            //close
            container.close();

            //remove from cache
            destroy(container);
            // destroy only nulls the value, so this loop removes the key itself, leaving no entry
            // behind for this id.
            if (ads != null && ads.size() > 0) {
                Iterator<Map.Entry<Integer, MMRewardVideoAd>> iterator = ads.entrySet().iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getKey().intValue() == container.getId()) {
                        iterator.remove();
                    }
                }
            }
        }
    }
}
