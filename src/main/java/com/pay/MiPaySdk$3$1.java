package com.pay;

import app.codec.StringDecoder2;

public class MiPaySdk$3$1 implements MiPaySdk.PayCallback {
    public final MiPaySdk$3 this$1;

    public MiPaySdk$3$1(MiPaySdk$3 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onSuccess(String message) {
        MiPaySdk$3 outer = this$1;
        MiPaySdk.buyItem(outer.this$0, outer.val$activity, outer.val$reporter, outer.val$miBuyInfo, false);
    }

    @Override
    public void onFailure(int code, String message) {
        this$1.val$reporter.setStatusMessage(StringDecoder2.decode(new byte[0], 195));
        this$1.val$reporter.setErrorCode(1);
        MiPaySdk$3 outer = this$1;
        outer.this$0.onPayFinish(outer.val$reporter);
    }
}
