/*
 * Turns the game-center SDK's pay-finish code into a result on the order's AdReporter and hands it
 * to the channel's onPayFinish. For code -102, if retryAfterLogin is set, it starts a login
 * through MiPayLoginCallback, which buys again with the flag cleared, so each order gets at most
 * one login and retry. Codes -18004 and -12 become error 2, 0 becomes success, and any other code
 * becomes error 1.
 */
package com.pay;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import app.bundle.security.storage.asset.Logger;
import app.codec.StringDecoder2;
import app.codec.StringDecryptor;
import app.pay.order.model.AdReporter;

public class MiPayResultListener implements OnPayProcessListener {
    public final MiPaySdk sdk;
    public final AdReporter reporter;
    public final boolean retryAfterLogin;
    public final Activity activity;
    public final MiBuyInfo miBuyInfo;

    public MiPayResultListener(MiPaySdk sdk, AdReporter reporter, boolean retryAfterLogin, Activity activity, MiBuyInfo miBuyInfo) {
        this.sdk = sdk;
        this.reporter = reporter;
        this.retryAfterLogin = retryAfterLogin;
        this.activity = activity;
        this.miBuyInfo = miBuyInfo;
    }

    @Override
    public void finishPayProcess(int code) {
        // Every code is logged on arrival, before any branch runs.
        Logger.log(StringDecoder2.decode(new byte[0], 222), StringDecoder2.decode(new byte[0], 134) + code);
        switch (code) {
            case -102:
                // Not logged in: log in first, then retry the purchase
                if (this.retryAfterLogin) {
                    MiPaySdk.startLogin(sdk, this.activity, new MiPayLoginCallback(this));
                } else {
                    // still not logged in after the retry: the purchase failed
                    reporter.setStatusMessage(StringDecryptor.decode(new byte[0], 138));
                    reporter.setErrorCode(1);
                    sdk.onPayFinish(reporter);
                }
                return;
            case -18004:
            case -12:
                reporter.setStatusMessage(StringDecryptor.decode(new byte[0], 216));
                reporter.setErrorCode(2);
                sdk.onPayFinish(reporter);
                return;
            // The channel gets its result first; the order is then submitted to the SDK as paid,
            // using the reporter's text as the trade number.
            case 0:
                reporter.setStatusMessage(StringDecryptor.decode(new byte[0], 147));
                reporter.setErrorCode(0);
                sdk.onPayFinish(reporter);
                MiPaySdk.submitOrder(sdk, reporter.getText(), StringDecryptor.decode(new byte[0], 50), true);
                return;
            default:
                reporter.setStatusMessage(StringDecryptor.decode(new byte[0], 138));
                reporter.setErrorCode(1);
                sdk.onPayFinish(reporter);
                return;
        }
    }
}
