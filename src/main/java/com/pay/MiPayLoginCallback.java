/*
 * Carries on a purchase after the login that MiPayResultListener started. On success it buys the
 * same item again with retry off, so a second not-logged-in result becomes a failure. A failed
 * login reports error code 1.
 */
package com.pay;

import app.codec.StringDecoder2;

public class MiPayLoginCallback implements MiPaySdk.PayCallback {
    public final MiPayResultListener payListener;

    public MiPayLoginCallback(MiPayResultListener payListener) {
        this.payListener = payListener;
    }

    @Override
    public void onSuccess(String message) {
        MiPaySdk.buyItem(payListener.sdk, payListener.activity, payListener.reporter, payListener.miBuyInfo, false);
    }

    @Override
    public void onFailure(int code, String message) {
        payListener.reporter.setStatusMessage(StringDecoder2.decode(new byte[0], 195));
        payListener.reporter.setErrorCode(1);
        payListener.sdk.onPayFinish(payListener.reporter);
    }
}
