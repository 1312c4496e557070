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
import app.bundle.security.storage.asset.Logger2;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.settings.remote.SplashPage;

public class AdRequest {

    public HashMap<Integer, MMRewardVideoAd> size = new HashMap<>();

    public static boolean setLabel(AdRequest request, boolean value) {
        request.label = value;
        return value;
    }

    public static String getLaunched(AdRequest request) {
        return request.launched;
    }

    public static HashMap getSize(AdRequest request) {
        return request.size;
    }

    public boolean isEnabled(String... args) {
        return true;
    }

    public String launched = StringDecryptor.decrypt(new byte[]{}, 9);

    /**
     * @param adElement AdContainer
     */
    public void load(AdContainer adElement) {
        //init
        final Activity activity = AppHolder.getInstance().getTopActivity();
        if (activity == null) {
            String errorMsg = launched + StringDecoder.decode(new byte[]{}, 173);
            Logger2.error(StringDecryptor.decrypt(new byte[]{}, 85), errorMsg);
            adElement.fail(StringDecoder.decode(new byte[]{}, 63),
                    StringDecoder.decode(new byte[]{}, 93), "", "");
            return;
        }
        MMAdRewardVideo mRewardVideo = new MMAdRewardVideo(activity.getApplication(), adElement.getSlotId());

        String loadMsg = launched + StringDecryptor.decrypt(new byte[]{}, 69);
        Logger2.info(StringDecoder.decode(new byte[]{}, 80), loadMsg);

        // 创建 MMAdConfig 对象，并根据广告需求配置广告参数
        MMAdConfig mRewardVideoAdConfig = new MMAdConfig();
        mRewardVideoAdConfig.imageWidth = 1080;
        mRewardVideoAdConfig.imageHeight = 1920;

        // 激励视频参数
        mRewardVideoAdConfig.rewardCount = 5;
        mRewardVideoAdConfig.rewardName = StringDecryptor.decrypt(new byte[]{}, 174);
        mRewardVideoAdConfig.userId = StringDecoder.decode(new byte[]{}, 169);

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

        mRewardVideoAdConfig.setRewardVideoActivity(activity);
        // 请求激励视频广告
        mRewardVideo.load(mRewardVideoAdConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {

                String errorMsg = launched + StringDecryptor.decrypt(new byte[]{}, 61) + error.errorCode
                        + StringDecoder.decode(new byte[]{}, 178) + error.externalErrorCode + StringDecryptor.decrypt(new byte[]{}, 177) + error.errorMessage;
                Logger2.error(StringDecryptor.decrypt(new byte[]{}, 79), errorMsg);

                //error code
                String errorCode = error.errorCode + "";
                //error msg
                String errorMessage = StringDecoder.decode(new byte[]{}, 57) + error.externalErrorCode + StringDecoder.decode(new byte[]{}, 146) + error.errorMessage;
                adElement.failLoad(StringDecryptor.decrypt(new byte[]{}, 168), "", errorCode, errorMessage);
            }

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mRewardVideoAd) {
                //log
                String loaded = launched + StringDecryptor.decrypt(new byte[]{}, 18);
                Logger2.info(StringDecryptor.decrypt(new byte[]{}, 79), loaded);
                //put to map
                size.put(adElement.getId(), mRewardVideoAd);
                adElement.onLoaded();
                //notify
                adElement.notifyReady();
            }
        });
    }

    public boolean label;

    /**
     * destroy current ad instance and clear its entry in the map
     *
     * @param adElement AdContainer
     */
    public void destroy(AdContainer adElement) {

        //reset if exist
        try {
            final int id = adElement.getId();
            final MMRewardVideoAd exist = size.get(id);
            if (exist != null) {
                //reset
                size.put(id, null);
                //destroy
                exist.destroy();
            }
        } catch (Exception e) {
            //do nothing
        }
    }

    /**
     * @param adElement AdContainer
     * @param cb        AdCallback
     */
    public void show(final AdContainer adElement,
                     final AdCallback cb) {
        //get last rewardVideo ad
        final int id = adElement.getId();
        final MMRewardVideoAd m = size.get(id);

        Activity context = AppHolder.getInstance().getTopActivity();
        if (context == null) {
            String errorMsg = this.launched + StringDecoder.decode(new byte[]{}, 218);
            Logger2.error(StringDecoder.decode(new byte[]{}, 247), errorMsg);
            adElement.fail(StringDecoder.decode(new byte[]{}, 116), StringDecryptor.decrypt(new byte[]{}, 59), "", "");
            return;
        }


        if (m != null) {
            //set flag
            label = false;

            //set listener
            m.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {

                @Override
                public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError error) {

                    String errorMsg = launched + StringDecoder.decode(new byte[]{}, 76) + error.errorCode + StringDecryptor.decrypt(new byte[]{}, 201) + error.externalErrorCode + StringDecryptor.decrypt(new byte[]{}, 0) + error.errorMessage;
                    Logger2.error(StringDecryptor.decrypt(new byte[]{}, 157), errorMsg);

                    String errorCode = error.errorCode + "";
                    String errorMessage = StringDecoder.decode(new byte[]{}, 89) + error.externalErrorCode + StringDecryptor.decrypt(new byte[]{}, 208) + error.errorMessage;

                    //notify
                    adElement.fail(StringDecoder.decode(new byte[]{}, 20), "", errorCode, errorMessage);
                }

                @Override
                public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                    String errorMsg = launched + StringDecoder.decode(new byte[]{}, 242);
                    Logger2.info(StringDecryptor.decrypt(new byte[]{}, 17), errorMsg);
                    adElement.onShown();
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                    String errorMsg = launched + StringDecryptor.decrypt(new byte[]{}, 246);
                    Logger2.info(StringDecryptor.decrypt(new byte[]{}, 95), errorMsg);
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                    String errorMsg = launched + StringDecryptor.decrypt(new byte[]{}, 87);
                    Logger2.info(StringDecryptor.decrypt(new byte[]{}, 244), errorMsg);
                    // a played video is no reward: only onAdReward sets the flag
                }

                @Override
                public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                    String errorMsg = launched + StringDecoder.decode(new byte[]{}, 67);
                    Logger2.info(StringDecryptor.decrypt(new byte[]{}, 172), errorMsg);
                    //set flag
                    label = true;
                }

                @Override
                public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                    String errorMsg = launched + StringDecryptor.decrypt(new byte[]{}, 157);
                    Logger2.info(StringDecoder.decode(new byte[]{}, 200), errorMsg);
                    //notify
                    adElement.onClicked();
                }

                @Override
                public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                    String errorMsg = launched + StringDecryptor.decrypt(new byte[]{}, 249);
                    Logger2.info(StringDecryptor.decrypt(new byte[]{}, 219), errorMsg);
                    //close,notify complete and close
                    dispose(adElement);
                }
            });

            //show ad
            m.showAd(context);
        } else {
            //fail
            String errorMsg = launched + StringDecryptor.decrypt(new byte[]{}, 204);
            Logger2.error(StringDecoder.decode(new byte[]{}, 44), errorMsg);
            //fail
            adElement.fail(StringDecryptor.decrypt(new byte[]{}, 94),
                    StringDecoder.decode(new byte[]{}, 77), "", "");
        }
    }

    /**
     * close current ad and close
     *
     * @param view AdContainer
     */
    public void dispose(AdContainer view) {
        if (view != null) {
            //complete notify
            if (label) {
                view.onSuccess();
            } else {
                view.fail(StringDecoder.decode(new byte[]{}, 86)
                        , StringDecoder.decode(new byte[]{}, 128), "", "");
            }

            String closed = this.launched + StringDecryptor.decrypt(new byte[]{}, 116) + label;
            Logger2.info(StringDecryptor.decrypt(new byte[]{}, 34), closed);

            //close
            view.close();

            //remove from cache
            destroy(view);
            if (size != null && size.size() > 0) {
                Iterator<Map.Entry<Integer, MMRewardVideoAd>> iterator = size.entrySet().iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getKey().intValue() == view.getId()) {
                        iterator.remove();
                    }
                }
            }
        }
    }
}
