package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game-center pay and login SDK (not served). Nobody is logged in and
 * nothing is paid: a login fails and a purchase answers "not logged in" or "failed",
 * unless a test's own call sets an account ({@link #setLoginAccount}) or a purchase
 * result ({@link #setPayResult}). Answers come on the main thread, as from the SDK.
 */
public final class GameCenterSdk {
    public static final int LOGIN_SUCCESS = 0;
    public static final int LOGIN_FAILED = -1;
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAILED = -1;
    public static final int PAY_NOT_LOGGED_IN = -102;

    private static final GameCenterSdk INSTANCE = new GameCenterSdk();

    private final List<String> submittedOrders = new ArrayList<>();
    private Context context;
    private String account;
    private boolean loggedIn;
    private int payResult = PAY_FAILED;

    private GameCenterSdk() {
    }

    public static GameCenterSdk getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized boolean isInitialized() {
        return context != null;
    }

    /** Test setting: the account a login answers with ({@code null}: logins fail); logs out. */
    public synchronized void setLoginAccount(String uid) {
        account = uid;
        loggedIn = false;
    }

    /** Test setting: the code a purchase of a logged-in account answers with. */
    public synchronized void setPayResult(int code) {
        payResult = code;
    }

    public void login(Activity activity, final OnLoginProcessListener listener) {
        final String uid;
        synchronized (this) {
            loggedIn = isInitialized() && account != null;
            uid = loggedIn ? account : null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(uid != null ? LOGIN_SUCCESS : LOGIN_FAILED, uid);
            }
        });
    }

    public void pay(Activity activity, MiBuyInfo buyInfo, final OnPayProcessListener listener) {
        final int code;
        synchronized (this) {
            if (!isInitialized() || buyInfo == null) {
                code = PAY_FAILED;
            } else {
                code = loggedIn ? payResult : PAY_NOT_LOGGED_IN;
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.finishPayProcess(code);
            }
        });
    }

    /** Keeps the orders the game reports as delivered, where a test can read them. */
    public synchronized void submitOrder(String orderId, String extra, boolean paid) {
        submittedOrders.add(orderId);
    }

    public synchronized List<String> getSubmittedOrders() {
        return new ArrayList<>(submittedOrders);
    }
}
