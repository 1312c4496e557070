package com.xiaomi.hy.dj.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A payment screen of one pay type (a platform fragment, so any activity of the game
 * can host it). The host adds it with the arguments
 * {@link #ARG_PAY_TYPE}, {@link #ARG_PAY_INFO}, {@link #ARG_SRC} and {@link #ARG_ORDER}
 * and a {@link PayResultListener}; on create it shows a progress dialog and starts
 * {@link #onPay}. The payment ends with one code through {@link #callbackErrorcode},
 * which closes the dialog and the fragment.
 */
public abstract class BaseFragment extends Fragment {
    public static final String ARG_PAY_TYPE = "payType";
    public static final String ARG_PAY_INFO = "payInfo";
    public static final String ARG_SRC = "src";
    public static final String ARG_ORDER = "order";

    public interface PayResultListener {
        void onPayResult(int code);
    }

    protected ProgressDialog dialog;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PayResultListener payResultListener;
    private boolean finished;

    public void setPayResultListener(PayResultListener listener) {
        payResultListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new ProgressDialog(getActivity());
        dialog.setCancelable(false);
        dialog.show();
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        onPay(args.getString(ARG_PAY_TYPE), args.getString(ARG_PAY_INFO), args.getString(ARG_SRC));
    }

    public abstract void onPay(String payType, String payinfo, String src);

    public abstract void onQuery(String miorder);

    /** Asks {@link #onQuery} about the order every {@code interval} ms; ends with an error after {@code timeout} ms. */
    protected void queryResult(String payType, final long timeout, final long interval) {
        final String order = getArguments() != null ? getArguments().getString(ARG_ORDER, "") : "";
        final long deadline = SystemClock.uptimeMillis() + timeout;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (finished) {
                    return;
                }
                onQuery(order);
                if (finished) {
                    return;
                }
                if (SystemClock.uptimeMillis() + interval > deadline) {
                    callbackErrorcode(ErrorCode.ERROR);
                } else {
                    handler.postDelayed(this, interval);
                }
            }
        }, interval);
    }

    protected void callbackErrorcode(int code) {
        if (finished) {
            return;
        }
        finished = true;
        handler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.dismiss();
        }
        if (payResultListener != null) {
            payResultListener.onPayResult(code);
        }
        if (isAdded()) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
