package com.pay;

import android.app.Activity;
import android.content.Context;

import com.pay.channel.BasePayChannel;
import com.xiaomi.gamecenter.sdk.GameCenterSdk;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import app.bundle.pay.order.PayRecords;
import app.pay.order.model.AdReporter;

/**
 * The game-center pay channel: buys through the game-center pay SDK and hands the
 * result to {@link MiPayResultListener}, which logs in ({@link MiPayLoginCallback}) and
 * retries once when nobody is logged in.
 */
public class MiPaySdk extends BasePayChannel {
    public static final int PAY_TYPE = 3;
    public static final int PAY_ATTRIBUTE = 0;
    public static final String FEE_INFO_FILE = "fee_points.xml";

    public interface PayCallback {
        void onSuccess(String message);

        void onFailure(int code, String message);
    }

    @Override
    public boolean init(Context context) {
        mPayAgentRecord = new PayRecords();
        boolean read = initFeeInfo(context);
        if (GameCenterSdk.getInstance().isInitialized()) {
            onInitFinish();
        }
        return read;
    }

    @Override
    public void pay(Activity activity, AdReporter order) {
        buyItem(this, activity, order, new MiBuyInfo(order.getText(), order.getLabel()), true);
    }

    @Override
    public int getPayType() {
        return PAY_TYPE;
    }

    @Override
    public int getPayAttribute() {
        return PAY_ATTRIBUTE;
    }

    @Override
    public String getFeeInfoFileName() {
        return FEE_INFO_FILE;
    }

    @Override
    public boolean isSupportLogin() {
        return true;
    }

    /** Buys; {@code retryAfterLogin}: log in and retry once if nobody is logged in. */
    public static void buyItem(MiPaySdk sdk, Activity activity, AdReporter reporter, MiBuyInfo miBuyInfo, boolean retryAfterLogin) {
        GameCenterSdk.getInstance().pay(activity, miBuyInfo, new MiPayResultListener(sdk, reporter, retryAfterLogin, activity, miBuyInfo));
    }

    public static void startLogin(MiPaySdk sdk, Activity activity, final PayCallback callback) {
        OnLoginProcessListener listener = (code, uid) -> {
            if (code == GameCenterSdk.LOGIN_SUCCESS) {
                callback.onSuccess(uid);
            } else {
                callback.onFailure(code, uid);
            }
        };
        GameCenterSdk.getInstance().login(activity, listener);
    }

    /** Reports a paid order as delivered to the game-center SDK. */
    public static void submitOrder(MiPaySdk sdk, String tradeNo, String extra, boolean paid) {
        GameCenterSdk.getInstance().submitOrder(tradeNo, extra, paid);
    }
}
