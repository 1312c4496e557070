package com.O.O.adapter;

import android.app.Activity;

import com.remoteconfig.RemoteConfig;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;
import app.bundle.security.storage.asset.Logger;
import ad.mediation.base.PropertyStore;
import ad.mediation.base.AdContainer;
import ad.mediation.base.BaseAdController;
import ad.mediation.base.AdManagerHelper;
import ad.mediation.base.AdCallback;
import app.sdk.manager.AdManager;

public class AdAdapter extends BaseAdController {

    public static final String TAG = StringDecoder.decode(new byte[]{}, 25);

    public static boolean isAcBackOpen; //返回广告开关

    public static final String adapterName = StringDecryptor.decrypt(new byte[]{}, 128);

    @Override
    public String getName() {
        return StringDecryptor.decrypt(new byte[]{}, 54);
    }

    @Override
    public boolean init(Activity activity) {
        super.init(activity);

        Logger.log(
                StringDecryptor.decrypt(new byte[]{}, 143),
                StringDecoder.decode(new byte[]{}, 28));

        return true;
    }

    @Override
    public void loadAdSource(PropertyStore propertyStore) {
        AdManager.getInstance().loadSource(propertyStore.getSecondaryValue());

        String acControl = RemoteConfig.fetchConfig(StringDecoder.decode(new byte[]{}, 246));
        isAcBackOpen = acControl.equals(StringDecryptor.decrypt(new byte[]{}, 117));
    }

    @Override
    public void loadAD(AdContainer params) {
        AdManager.getInstance().load(params);
    }

    @Override
    public void openAD(AdContainer params, AdCallback adCallback) {
        AdManager.getInstance().open(params, adCallback);
    }

    @Override
    public void checkAD(AdContainer params) {
    }

    @Override
    public void openSplash(String splashId, String videoId, String extra, String extra2) {
        AdManager.getInstance().openSplash(splashId, videoId, extra, extra2);
    }

    public void openSplash(AdContainer params, String slotId) {
        AdManager.getInstance().openSplash(params, slotId);
    }

    @Override
    public void clearTimeOutAd(AdContainer ad) {
        AdManager.getInstance().clearTimeOut(ad);
    }

    @Override
    public void closeAD(AdContainer ad) {
        AdManager.getInstance().close(ad);
    }

    @Override
    public void onDestroy() {
        AdManager.getInstance().onDestroy(AdManagerHelper.getInstance().getView());
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        Logger.log(
                StringDecoder.decode(new byte[]{}, 143),
                StringDecryptor.decrypt(new byte[]{}, 235));
    }
}
