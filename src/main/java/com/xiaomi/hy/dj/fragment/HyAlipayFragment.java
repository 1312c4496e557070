/*
 * Runs a payment by reflection on a worker thread and turns its status into callbacks on the UI
 * thread. onPay loads a class whose name is decoded at runtime and builds it with the host
 * activity. It then invokes a method that takes payinfo and true, and wraps the returned string in
 * PayResult. Matching statuses post a queryResult, a CANCEL callback or an ERROR callback. The
 * dialog and callbackErrorcode used in each branch come from BaseFragment. onQuery reports and
 * returns code 169 when the order id matches one decoded value.
 */
package com.xiaomi.hy.dj.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;
import com.xiaomi.hy.dj.model.PayResult;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import app.codec.EmptyHolder;
import app.codec.StringDecoder2;

public class HyAlipayFragment extends BaseFragment {

    public static final String TAG = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPay(final String payType, final String payinfo, final String src) {
        Logger.e(Logger.DEF_TAG, StringDecoder2.decode(new byte[]{}, 241) + payinfo + EmptyHolder.decrypt(new byte[]{}, 118) + src);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Any failure from here on, such as a missing class, constructor or method,
                    // goes to the catch block and ends in an ERROR callback.
                    Class<?> alipay = Class.forName(StringDecoder2.decode(new byte[]{}, 245));
                    // The loaded class must have a public constructor that takes a single
                    // Activity.
                    Constructor<?> constructor = alipay.getConstructor(Activity.class);
                    Object alipayInstance = constructor.newInstance(getActivity());

                    Method payMethod = alipay.getMethod(StringDecoder2.decode(new byte[]{}, 36), String.class, boolean.class);
                    Object rawResult = payMethod.invoke(alipayInstance, payinfo, true);

                    // A result that is not a String throws ClassCastException, which the catch
                    // block handles.
                    PayResult payResult = new PayResult((String) rawResult);
                    String resultStatus = payResult.getResultStatus();
                    Logger.d(Logger.DEF_TAG, StringDecoder2.decode(new byte[]{}, 67) + payResult.toString());
                    // the UI thread handles the outcome according to the returned status
                    if (resultStatus.equals(StringDecoder2.decode(new byte[]{}, 104))) {
                        // Dialog and callback work is posted back to the UI thread because this
                        // code runs on payThread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Logger.d(Logger.DEF_TAG, EmptyHolder.decrypt(new byte[]{}, 19));
                                dialog.setMessage(StringDecoder2.decode(new byte[]{}, 206));
                                // The first matching status starts a result query for payType with
                                // the arguments 4000 and 1000.
                                queryResult(payType, 4000L, 1000L);
                            }
                        });
                    } else if (resultStatus.equals(StringDecoder2.decode(new byte[]{}, 25))) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.setMessage(StringDecoder2.decode(new byte[]{}, 54));
                                callbackErrorcode(ErrorCode.CANCEL);
                            }
                        });
                    } else {
                        // Any status that matches neither decoded value is treated as an error.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callbackErrorcode(ErrorCode.ERROR);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e(EmptyHolder.decrypt(new byte[]{}, 240), EmptyHolder.decrypt(new byte[]{}, 81 + 2));
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callbackErrorcode(ErrorCode.ERROR);
                        }
                    });
                }
            }
        };
        // the payment runs off the UI thread
        Thread payThread = new Thread(payRunnable);
        // onPay returns at once, and every outcome arrives later through the posted runnables.
        payThread.start();
    }

    @Override
    public void onQuery(String miorder) {
        Logger.d(Logger.DEF_TAG, EmptyHolder.decrypt(new byte[]{}, 72) + miorder);
        // A null miorder throws NullPointerException to the caller, since nothing here catches it.
        if (miorder.equals(StringDecoder2.decode(new byte[]{}, 196))) {
            Logger.d(Logger.DEF_TAG, EmptyHolder.decrypt(new byte[]{}, 20));
            // The same code 169 is both reported and passed to the callback.
            ReporterUtils.getInstance().report(169);
            callbackErrorcode(169);
        }
    }
}
