package com.pay.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.network.client.listener.ResultListener;
import app.network.client.model.Metadata;
import app.network.client.model.Request2;
import app.bundle.pay.order.PayRecords;
import app.pay.order.DeviceUtils;
import app.pay.order.PageCache;
import app.pay.order.PayAgentManager;
import app.pay.order.model.AdReporter;
import app.pay.order.XmlConfigParser;
import app.report.AppHolder;
import app.bundle.security.storage.asset.Logger;
import app.bundle.security.storage.asset.MainThreadPoster;
import app.bundle.security.storage.asset.UiThreadRunner;
import app.bundle.security.storage.ui.ToastUtils;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

/**
 * 支付类型基类 每种支付渠道都对应一个类型
 */
public abstract class BasePayChannel {
    public BasePayChannel() {
    }

    /**
     * 初始化
     */
    public abstract boolean init(Context context);

    /**
     * 调起支付
     *
     * @param feeConfig 计费数据
     */
    public abstract void pay(Activity activity, AdReporter feeConfig);

    /**
     * 获取支付渠道类型
     */
    public abstract int getPayType();

    /**
     * 获取支付渠道属性
     */
    public abstract int getPayAttribute();

    /**
     * 获得计费数据配置文件名称
     *
     * @return 计费点配置文件名称
     */
    public abstract String getFeeInfoFileName();

    /**
     * 是否初始化完成
     */
    public boolean isInited() {
        return mIsInited;
    }

    /**
     * 是否支持登录
     */
    public boolean isSupportLogin() {
        return false;
    }

    public boolean haveFeeItem(int type) {
        if (mFeeInfo == null) {
            return false;
        }
        return mFeeInfo.getEntriesByKind(type) != null;
    }

    public boolean haveFeeItem(int type, int point) {
        if (mFeeInfo == null) {
            return false;
        }
        return mFeeInfo.findEntry(type, point) != null;
    }

    // 上报用户游戏信息，默认不处理
    public void reportUserGameInfo(String gameUserId, String deviceId, int fidLogin, String gameServerId,
                                   String gameRoleId, String gameRoleName, int gameRoleLevel, int gameBalance,
                                   String lastLoginTime) {

    }

    /**
     * 获取计费相关数据
     */
    public XmlConfigParser getFeeInfo() {
        return mFeeInfo;
    }

    public String getFeeInfoString() {
        if (mFeeInfo == null) {
            return null;
        }
        return mFeeInfo.getContent();
    }

    /**
     * Called when the activity is about to start interacting with the user.
     */
    public void onResume(Activity activity) {
    }

    /**
     * Called as part of the activity lifecycle when an activity is about to go
     * into the background as the result of user choice.
     */
    public void onPause(Activity activity) {
    }

    /**
     * Called after {@link #onStop} when the current activity is being
     * re-displayed to the user (the user has navigated back to it). It will be
     * followed by {@link #onStart} and then {@link #onResume}.
     */
    public void onRestart(Activity activity) {
    }

    /**
     * Called when the activity is becoming visible to the user.
     */
    public void onStart(Activity activity) {
    }

    /**
     * Called when the activity is no longer visible to the user, because
     * another activity has been resumed and is covering this one. This may
     * happen either because a new activity is being started, an existing one is
     * being brought in front of this one, or this one is being destroyed.
     */
    public void onStop(Activity activity) {
    }

    /**
     * Perform any final cleanup before an activity is destroyed.
     */
    public void onDestroy(Activity activity) {
    }


    /**
     * Called when the activity receives a new intent.
     */
    public void onNewIntent(Intent intent) {
    }

    /**
     * Called when an activity you launched exits, giving you the requestCode
     * you started it with, the resultCode it returned.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * 支付结束
     */
    public void onPayFinish(AdReporter feeConfig) {
        if (mPayAgentRecord != null){
            mPayAgentRecord.record(feeConfig);
        }

        String outTradeNo = feeConfig.getText();
        int payType = feeConfig.getPayType();

        Logger.log(StringDecoder.decode(new byte[0], 172), StringDecryptor.decode(new byte[0], 114) + payType);
        if (feeConfig.getErrorCode() == 0) {
            processPaySuccess(outTradeNo, payType);
        }

        PayAgentManager.getInstance().dispatchPayResult(feeConfig);

        if (mOnBasePayFinish != null) {
            mOnBasePayFinish.onPayFinish(feeConfig);
        }
    }

    /**
     * 初始化计费文件
     */
    public boolean initFeeInfo(Context context) {
        return initFeeInfo(context, getFeeInfoFileName());
    }

    public boolean initFeeInfo(Context context, String feeInfoFileName) {
        if (context == null) return false;

        PageCache.getInstance().setListener(mLaunchConsumeListener);

        mFeeInfo = new XmlConfigParser();
        mFeeInfo.parseConfig(context, feeInfoFileName);
        mFeeInfo.getEntryCount();

        return true;
    }

    /**
     * 初始化完成结束，子类若要实现sdk初始化协议则需要覆写此方法， 在初始化完成时调用
     */
    public void onInitFinish() {
        mIsInited = true;
        mInitFinished = true;

        // 通知代理商渠道插件初始化结束，子类若要实现sdk初始化协议则需要覆写onInitFinish方法并在初始化完成时调用
        PayAgentManager.getInstance().notifyAgentInitFinished(this);
    }

    public String getMarketPackage() {
        return "";
    }

    public XmlConfigParser mFeeInfo = null;
    public boolean mIsInited = false;
    private boolean mInitFinished = false;
    public PayRecords mPayAgentRecord = null;
    private PayFinishListener mOnBasePayFinish;
    private volatile PageCache.ResultCallback mLaunchConsumeListener = new PageCache.ResultCallback() {
        @Override
        public void onResult(Request2 requestData, Metadata content) {
            PayAgentManager.getInstance().onAgentPluginInited(requestData, content);
        }
    };

    /**
     * 获得平台是否初始化完成事件 子类若要实现sdk初始化协议则需要覆写此方法
     *
     * @return 是否完成初始化
     */
    public boolean isInitFinished() {
        return mInitFinished;
    }

    public void setOnBasePayFinish(PayFinishListener listener) {
        this.mOnBasePayFinish = listener;
    }

    public PayFinishListener getOnBasePayFinish() {
        return mOnBasePayFinish;
    }

    public interface PayFinishListener {
        void onPayFinish(AdReporter feeConfig);
    }

    public void showText(final String text) {
        UiThreadRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(AppHolder.getInstance().getApplication(), text);
            }
        });
    }

    // 处理支付成功结果
    private void processPaySuccess(final String outTradeNo, final int payType) {
        if (PageCache.getInstance().shouldRetry()) {
            return;
        }

        // 按支付类型记录订单号
        switch (payType) {
            case 10:
            case 11: {
                PageCache.getInstance().appendValue(StringDecoder.decode(new byte[0], 76), outTradeNo);
                break;
            }
            case 104:
            case 106:
            case 107: {
                PageCache.getInstance().appendValue(StringDecryptor.decode(new byte[0], 240), outTradeNo);
                break;
            }
        }

        if (PageCache.getInstance().isStored(StringDecoder.decode(new byte[0], 0), outTradeNo)) {
            PageCache.getInstance().removeFromStore(StringDecryptor.decode(new byte[0], 113), outTradeNo);
        } else {
            if (DeviceUtils.isPlaceholderValue()) {
                MainThreadPoster.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PageCache.getInstance().requestItem(outTradeNo, new ResultListener() {
                            @Override
                            public void onResult(Request2 originalRequest, Metadata tradeStatus) {
                                if (originalRequest != null && originalRequest.isSecure()) {
                                    PageCache.getInstance().removeFromStore(StringDecoder.decode(new byte[0], 119), outTradeNo);
                                    PageCache.getInstance().removeValue(originalRequest.getUrl(), outTradeNo);
                                }
                            }
                        });
                    }
                }, 2000L);
            }
        }
    }
}
