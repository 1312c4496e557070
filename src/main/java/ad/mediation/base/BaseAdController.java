package ad.mediation.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import ad.mediation.base.nativead.NativeAdView;
import app.bundle.security.storage.asset.Logger;
import app.bundle.security.storage.asset.MainThreadPoster;
import ad.mediation.agent.BaseBannerAgent;
import ad.mediation.agent.BaseInterstitialAgent;
import ad.mediation.agent.BaseRewardVideoAgent;
import ad.mediation.agent.BaseSplashAgent;
import ad.mediation.agent.InitAgent;
import ad.mediation.agent.MediationMsgAgent;

/**
 * 广告平台适配基类，按广告类型分发给各广告代理
 */
public abstract class BaseAdController {
    public String TAG = getLogTag(); // 广告 TAG
    private int delayLoadAdTime = 0; // 加载广告延迟时间(秒)
    public BaseRewardVideoAgent baseRewardVideoAgent;
    public BaseInterstitialAgent baseIntersitialAgent;
    public BaseSplashAgent baseSplashAgent;
    public MediationMsgAgent baseMsgAgent;
    public BaseBannerAgent baseBannerAgent;
    public InitAgent baseInitAgent;


    public String getLogTag() {
        return BaseAdController.class.getSimpleName();
    }

    /**
     * 打开开屏广告
     */
    public void openSplash(String appId, String mSplashAdId, String tag, String fetchDelayTime) {
        if (null != baseSplashAgent) {
            baseSplashAgent.initAgent = baseInitAgent;
            baseSplashAgent.open(appId,mSplashAdId,tag,fetchDelayTime);
        } else {
            Logger.error(TAG, StringDecryptor.decode(new byte[]{}, 29));
        }
    }

    public abstract String getName();

    public void loadAdSource(PropertyStore adRequest)
    {
        if(null != baseInitAgent && !baseInitAgent.initStatus)
        {
            baseInitAgent.init(adRequest, new InitAgent.InitCallback() {
            });
        }
    }

    public abstract void checkAD(AdContainer adInfo);

    public NativeAdView getNativeAd(AdContainer adInfo) {
        return null;
    }

    public void loadAD(AdContainer adInfo) {
        loadAD(adInfo, delayLoadAdTime);
    }

    private void loadAD(AdContainer adInfo, int delay) {
        Logger.log(TAG,StringDecryptor.decode(new byte[]{}, 41) + adInfo.getType());
        String type = adInfo.getType();
        if ((baseInitAgent != null && !baseInitAgent.initStatus) || delay != 0) {
            Logger.log(TAG, adInfo.getDescription() + StringDecryptor.decode(new byte[]{}, 227) + adInfo.getType());
            final boolean waitInit = baseInitAgent != null && !baseInitAgent.initStatus;
            MainThreadPoster.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadAD(adInfo, waitInit ? delay : 0);
                }
            }, waitInit ? 2000 : delay * 1000);
        } else {
            // 先按 hashCode 定位类型，再与解密后的类型字符串比较
            int index = -1;
            switch (type.hashCode()) {
                case -1643404568:
                    if (type.equals(StringDecryptor.decode(new byte[]{}, 71))) {
                        index = 0;
                    }
                    break;
                case -1396342996:
                    if (type.equals(StringDecryptor.decode(new byte[]{}, 211))) {
                        index = 1;
                    }
                    break;
                case -985760068:
                    if (type.equals(StringDecryptor.decode(new byte[]{}, 46))) {
                        index = 2;
                    }
                    break;
                case -895866265:
                    if (type.equals(StringDecryptor.decode(new byte[]{}, 9))) {
                        index = 3;
                    }
                    break;
                case 108417:
                    if (type.equals(StringDecryptor.decode(new byte[]{}, 183))) {
                        index = 4;
                    }
                    break;
                case 3091780:
                    if (type.equals(StringDecryptor.decode(new byte[]{}, 179))) {
                        index = 5;
                    }
                    break;
                case 3226745:
                    if (type.equals(StringDecoder.decode(new byte[]{}, 176))) {
                        index = 6;
                    }
                    break;
                case 112202875:
                    if (type.equals(StringDecryptor.decode(new byte[]{}, 186))) {
                        index = 7;
                    }
                    break;
                case 115328330:
                    if (type.equals(StringDecryptor.decode(new byte[]{}, 77))) {
                        index = 8;
                    }
                    break;
                case 433879839:
                    if (type.equals(StringDecryptor.decode(new byte[]{}, 61))) {
                        index = 9;
                    }
                    break;
                case 797318756:
                    if (type.equals(StringDecoder.decode(new byte[]{}, 22))) {
                        index = 10;
                    }
                    break;
                default:
                    break;
            }
            switch (index) {
                case 0:
                    if(baseMsgAgent != null)
                    baseMsgAgent.load(adInfo);
                    break;
                case 1:
                    if(baseBannerAgent != null)
                        baseBannerAgent.click(adInfo);
                    break;
                case 2:
                    if(baseIntersitialAgent != null)
                        baseIntersitialAgent.show(adInfo);
                    break;
                case 3:
                    if(baseSplashAgent != null)
                        baseSplashAgent.load(adInfo);
                    break;
                case 4:
                    if(baseMsgAgent != null)
                        baseMsgAgent.show(adInfo);
                    break;
                case 5:
                    if(baseMsgAgent != null)
                        baseMsgAgent.close(adInfo);
                    break;
                case 7:
                    if(baseRewardVideoAgent != null)
                        baseRewardVideoAgent.click(adInfo);
                    break;
                case 8:
                    if(baseMsgAgent != null)
                        baseMsgAgent.expire(adInfo);
                    break;
                case 9:
                    if(baseIntersitialAgent != null)
                        baseIntersitialAgent.load(adInfo);
                    break;

                case 6:
                case 10:
                    if(baseMsgAgent != null)
                        baseMsgAgent.click(adInfo);
                    break;
                default:
                    adInfo.reportError("", StringDecoder.decode(new byte[]{}, 210));
                    break;
            }
        }
    }

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }

    public void closeAD(AdContainer adInfo) {
        Logger.log(TAG,StringDecryptor.decode(new byte[]{}, 91) + adInfo.getType());
        String type = adInfo.getType();
        int index = -1;
        switch (type.hashCode()) {
            case -1396342996:
                if (type.equals(StringDecoder.decode(new byte[]{}, 244))) {
                    index = 0;
                }
                break;
            case -985760068:
                if (type.equals(StringDecoder.decode(new byte[]{}, 72))) {
                    index = 1;
                }
                break;
            case -895866265:
                if (type.equals(StringDecryptor.decode(new byte[]{}, 251))) {
                    index = 2;
                }
                break;
            case 112202875:
                if (type.equals(StringDecoder.decode(new byte[]{}, 244))) {
                    index = 3;
                }
                break;
            case 433879839:
                if (type.equals(StringDecoder.decode(new byte[]{}, 81))) {
                    index = 4;
                }
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
                if (baseBannerAgent != null) {
                    baseBannerAgent.close(adInfo);
                }
                break;
            case 1:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.close(adInfo);
                }
                break;
            case 4:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.dismiss(adInfo);
                }
                break;
            case 2:
                if (baseSplashAgent != null) {
                    baseSplashAgent.close();
                }
                break;
            case 3:
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.close(adInfo);
                }
                break;
            default:
                adInfo.reportError("", StringDecoder.decode(new byte[]{}, 128));
                break;
        }
    }

    /**
     * 打开广告
     */
    public void openAD(AdContainer adInfo, AdCallback adCallback) {
        Logger.log(TAG, StringDecoder.decode(new byte[]{}, 8) + adInfo.getType());
        String type = adInfo.getType();
        int index = -1;
        switch (type.hashCode()) {
            case -1643404568:
                if (type.equals(StringDecoder.decode(new byte[]{}, 195))) {
                    index = 0;
                }
                break;
            case -1396342996:
                if (type.equals(StringDecryptor.decode(new byte[]{}, 15))) {
                    index = 1;
                }
                break;
            case -985760068:
                if (type.equals(StringDecoder.decode(new byte[]{}, 170))) {
                    index = 2;
                }
                break;
            case -895866265:
                if (type.equals(StringDecryptor.decode(new byte[]{}, 193))) {
                    index = 3;
                }
                break;
            case 112202875:
                if (type.equals(StringDecryptor.decode(new byte[]{}, 23))) {
                    index = 4;
                }
                break;
            case 433879839:
                if (type.equals(StringDecoder.decode(new byte[]{}, 244))) {
                    index = 5;
                }
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
                // 此类型不做处理
                break;
            case 1:
                if (baseBannerAgent != null) {
                    BaseBannerAgent agent = baseBannerAgent;
                    agent.show(adInfo, adCallback);
                }
                break;
            case 2:
                if (baseIntersitialAgent != null) {

                    baseIntersitialAgent.play(adInfo);
                }
                break;
            case 3:
                if (baseSplashAgent != null) {
                    baseSplashAgent.show(adInfo, adCallback);
                }
                break;
            case 4:
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.show(adInfo);
                }
                break;
            case 5:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.preload(adInfo);
                }
                break;
            default:
                adInfo.reportError("", StringDecoder.decode(new byte[]{}, 103));
                break;

        }
    }


    public void clearTimeOutAd(AdContainer adInfo) {
        Logger.log(TAG,StringDecryptor.decode(new byte[]{}, 144) + adInfo.getType());
        String type = adInfo.getType();
        int index = -1;
        switch (type.hashCode()) {
            case -2143881299:
                if (type.equals(StringDecoder.decode(new byte[]{}, 109))) {
                    index = 0;
                }
                break;
            case -1733298371:
                if (type.equals(StringDecryptor.decode(new byte[]{}, 255))) {
                    index = 1;
                }
                break;
            case -1396342996:
                if (type.equals(StringDecoder.decode(new byte[]{}, 87))) {
                    index = 2;
                }
                break;
            case -985760068:
                if (type.equals(StringDecoder.decode(new byte[]{}, 246))) {
                    index = 3;
                }
                break;
            case -895866265:
                if (type.equals(StringDecryptor.decode(new byte[]{}, 21))) {
                    index = 4;
                }
                break;
            case 108417:
                if (type.equals(StringDecoder.decode(new byte[]{}, 67))) {
                    index = 5;
                }
                break;
            case 3091780:
                if (type.equals(StringDecoder.decode(new byte[]{}, 88))) {
                    index = 6;
                }
                break;
            case 3226745:
                if (type.equals(StringDecryptor.decode(new byte[]{}, 211))) {
                    index = 7;
                }
                break;
            case 112202875:
                if (type.equals(StringDecoder.decode(new byte[]{}, 127))) {
                    index = 8;
                }
                break;
            case 115328330:
                if (type.equals(StringDecryptor.decode(new byte[]{}, 177))) {
                    index = 9;
                }
                break;
            case 433879839:
                if (type.equals(StringDecryptor.decode(new byte[]{}, 16))) {
                    index = 10;
                }
                break;
            case 797318756:
                if (type.equals(StringDecryptor.decode(new byte[]{}, 164))) {
                    index = 11;
                }
                break;
            case 2027751386:
                if (type.equals(StringDecoder.decode(new byte[]{}, 36))) {
                    index = 12;
                }
                break;
            default:
                break;
        }
        switch (index) {
            case 2:
                if (baseBannerAgent == null) {
                    return;
                }
                baseBannerAgent.clearAd(adInfo.getNativeData());
                break;
            case 3:
            case 10:
                if (baseIntersitialAgent == null) {
                    return;
                }
                baseIntersitialAgent.clearAd(adInfo.getNativeData());
                break;
            case 4:
                if (baseSplashAgent == null) {
                    return;
                }
                baseSplashAgent.clearAd(adInfo.getNativeData());
                break;
            case 8:
                if (baseRewardVideoAgent == null) {
                    return;
                }
                baseRewardVideoAgent.clearAd(adInfo.getNativeData());
                break;
            case 0:
            case 1:
            case 5:
            case 6:
            case 7:
            case 9:
            case 11:
            case 12:
                if (baseMsgAgent == null) {
                    return;
                }
                baseMsgAgent.clearAd(adInfo.getNativeData());
                break;

            default:
                adInfo.reportError("", StringDecoder.decode(new byte[]{}, 80));
                return;

        }
    }

    public void loadAndShowAD(AdContainer adInfo) {

    }

    public boolean init(Activity activity) {
        return true;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public boolean onBackPressed() {
        return false;
    }

    public void applicationAttachBaseContext(Application application, Context base) {

    }

    public void applicationOnCreate(Application application) {

    }
}
