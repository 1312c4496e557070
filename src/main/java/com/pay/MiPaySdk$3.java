package com.pay;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import app.bundle.security.storage.asset.Logger2;
import app.codec.StringDecoder2;
import app.codec.StringDecryptor;
import app.pay.order.model.AdReporter;

public class MiPaySdk$3 implements OnPayProcessListener {
    public final MiPaySdk this$0;
    public final AdReporter val$reporter;
    public final boolean val$need;
    public final Activity val$activity;
    public final MiBuyInfo val$miBuyInfo;

    public MiPaySdk$3(MiPaySdk outer, AdReporter reporter, boolean need, Activity activity, MiBuyInfo miBuyInfo) {
        this.this$0 = outer;
        this.val$reporter = reporter;
        this.val$need = need;
        this.val$activity = activity;
        this.val$miBuyInfo = miBuyInfo;
    }

    @Override
    public void finishPayProcess(int code) {
        Logger2.log(StringDecoder2.decode(new byte[0], 222), StringDecoder2.decode(new byte[0], 134) + code);
        switch (code) {
            case -102:
                // Not logged in: log in first, then retry the purchase
                if (this.val$need) {
                    MiPaySdk.startLogin(this$0, this.val$activity, new MiPaySdk$3$1(this));
                } else {
                    // still not logged in after the retry: the purchase failed
                    val$reporter.setStatusMessage(StringDecryptor.decode(new byte[0], 138));
                    val$reporter.setErrorCode(1);
                    this$0.onPayFinish(val$reporter);
                }
                return;
            case -18004:
            case -12:
                val$reporter.setStatusMessage(StringDecryptor.decode(new byte[0], 216));
                val$reporter.setErrorCode(2);
                this$0.onPayFinish(val$reporter);
                return;
            case 0:
                val$reporter.setStatusMessage(StringDecryptor.decode(new byte[0], 147));
                val$reporter.setErrorCode(0);
                this$0.onPayFinish(val$reporter);
                MiPaySdk.submitOrder(this$0, val$reporter.getText(), StringDecryptor.decode(new byte[0], 50), true);
                return;
            default:
                val$reporter.setStatusMessage(StringDecryptor.decode(new byte[0], 138));
                val$reporter.setErrorCode(1);
                this$0.onPayFinish(val$reporter);
                return;
        }
    }
}
