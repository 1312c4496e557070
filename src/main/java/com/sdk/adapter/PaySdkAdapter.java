package com.sdk.adapter;

import android.app.Application;
import android.content.Context;

import com.pay.MiPaySdk;
import com.xiaomi.gamecenter.sdk.GameCenterSdk;

/**
 * The adapter of the game-center pay SDK, started with the application: it
 * initialises the SDK, then counts as inited.
 */
public final class PaySdkAdapter extends BaseSdkAdapter {
    private static final PaySdkAdapter INSTANCE = new PaySdkAdapter();

    private PaySdkAdapter() {
    }

    public static PaySdkAdapter getInstance() {
        return INSTANCE;
    }

    @Override
    public void attachBaseContext(Application app, Context base) {
        // the SDK needs the application itself, which onCreate hands over
    }

    @Override
    public void onCreate(Application app) {
        GameCenterSdk.getInstance().init(app);
        onInitFinish();
    }

    @Override
    public int getPayType() {
        return MiPaySdk.PAY_TYPE;
    }
}
