package com.torletor.auth.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.torletor.auth.base.SocialAuthProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.callback.ResultInfo;
import app.callback.ResultListener;

/**
 * Stand-in for the social sign-in and share services (not served): one plain agent of
 * type 1 that the social hub can load by class name. Its init succeeds once it has a
 * context. Nobody is logged in: a login answers "not logged in" unless a test's own call
 * sets an account ({@link #setLoginAccount}). Shares, invites and mini-program launches
 * go nowhere; they are kept where a test can read them. Answers come on the main
 * thread, as from the services.
 */
public class StandInSocialAgent extends SocialAuthProvider {
    public static final int TYPE = 1;

    private final List<HashMap<String, String>> shares = new ArrayList<>();
    private final List<HashMap<String, String>> invites = new ArrayList<>();
    private final List<String> miniPrograms = new ArrayList<>();
    private final HashMap<String, String> userInfo = new HashMap<>();
    private Context context;
    private String account;
    private String loggedInAccount;

    /** Test setting: the account a login answers with ({@code null}: logins fail); logs out. */
    public synchronized void setLoginAccount(String uid) {
        account = uid;
        loggedInAccount = null;
    }

    public synchronized List<HashMap<String, String>> getShares() {
        return new ArrayList<>(shares);
    }

    public synchronized List<HashMap<String, String>> getInvites() {
        return new ArrayList<>(invites);
    }

    public synchronized List<String> getMiniPrograms() {
        return new ArrayList<>(miniPrograms);
    }

    @Override
    public void init(Context context, Runnable runnable) {
        if (context == null) {
            return;
        }
        synchronized (this) {
            this.context = context.getApplicationContext();
        }
        runnable.run();
    }

    @Override
    public synchronized boolean isInited() {
        return context != null;
    }

    @Override
    public boolean isSupport() {
        return isInited();
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    public void login(ResultListener resultListener) {
        synchronized (this) {
            loggedInAccount = isInited() ? account : null;
        }
        answer(resultListener, getLoginResult());
    }

    @Override
    public void login(int type, ResultListener resultListener) {
        login(resultListener);
    }

    @Override
    public synchronized void logout() {
        loggedInAccount = null;
    }

    @Override
    public synchronized boolean isLogined() {
        return loggedInAccount != null;
    }

    @Override
    public synchronized ResultInfo getLoginResult() {
        if (loggedInAccount == null) {
            return new ResultInfo("not logged in", null);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", loggedInAccount);
        return new ResultInfo("logged in", params);
    }

    @Override
    public synchronized void setUserInfo(HashMap<String, String> info) {
        userInfo.clear();
        if (info != null) {
            userInfo.putAll(info);
        }
    }

    @Override
    public synchronized ResultInfo getUserInfo() {
        if (loggedInAccount == null) {
            return null;
        }
        HashMap<String, String> params = new HashMap<>(userInfo);
        params.put("uid", loggedInAccount);
        return new ResultInfo("user info", params);
    }

    @Override
    public void updateUserInfo(ResultListener listener) {
        ResultInfo info = getUserInfo();
        answer(listener, info != null ? info : new ResultInfo("not logged in", null));
    }

    @Override
    public void updateUserInfo(ResultListener listener, int type) {
        updateUserInfo(listener);
    }

    @Override
    public void share(HashMap<String, String> params, ResultListener resultListener) {
        synchronized (this) {
            shares.add(new HashMap<>(params));
        }
        answer(resultListener, new ResultInfo("shared", params));
    }

    @Override
    public void invite(HashMap<String, String> params, ResultListener resultListener) {
        synchronized (this) {
            invites.add(new HashMap<>(params));
        }
        answer(resultListener, new ResultInfo("invited", params));
    }

    @Override
    public Boolean inviteEnable() {
        return isLogined();
    }

    @Override
    public synchronized void launchMiniProgram(String programId, String path) {
        miniPrograms.add(programId + " " + path);
    }

    @Override
    public void askPeopleForSomething(int requestCode, String[] items, String title, String message, ResultListener resultListener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("requestCode", String.valueOf(requestCode));
        answer(resultListener, new ResultInfo(message, params));
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    private static void answer(final ResultListener listener, final ResultInfo result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }
}
