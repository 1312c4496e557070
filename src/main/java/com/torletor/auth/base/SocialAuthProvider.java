/*
 * Sets the contract for a login and sharing provider. Subclasses must supply user info, login
 * state, login, logout, share, activity-result handling and askPeopleForSomething. Optional
 * features such as invites, mini programs, customer chat, init and the activity lifecycle hooks
 * default to doing nothing. getBaseInfo and getAppid default to null and inviteEnable to FALSE, so
 * callers must cope with a provider that does not override them. showText is the one concrete
 * helper.
 */
package com.torletor.auth.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import java.util.HashMap;

import app.callback.ResultInfo;
import app.callback.ResultListener;
import app.report.AppHolder;

public abstract class SocialAuthProvider {
    public abstract ResultInfo getUserInfo();

    public abstract void updateUserInfo(ResultListener listener);

    public abstract void updateUserInfo(ResultListener listener, int type);

    /**
     * The default discards the map; only subclasses that keep user info act on it.
     */
    public void setUserInfo(HashMap<String, String> userInfo) {
    }

    public HashMap<String, String> getBaseInfo() {
        return null;
    }

    public abstract boolean isLogined();

    public abstract ResultInfo getLoginResult();

    public abstract boolean isInited();

    public abstract boolean isSupport();

    public abstract int getType();

    public abstract void share(HashMap<String, String> params, ResultListener resultListener);

    public abstract void login(ResultListener resultListener);

    /**
     * By default the listener is never called, so a caller waiting for this result gets none
     * unless a subclass overrides it.
     */
    public void login(int type, ResultListener resultListener) {
    }

    public abstract void logout();

    public void invite(HashMap<String, String> params) {
    }

    /**
     * The listener is never called by default.
     */
    public void invite(HashMap<String, String> params, ResultListener resultListener) {
    }

    public String getAppid() {
        return null;
    }

    public void launchMiniProgram(String programId, String path) {
    }

    public void openWxCustomer(String corpId, String url, ResultListener resultListener) {
    }

    public Boolean inviteEnable() {
        return Boolean.FALSE;
    }

    /**
     * Uses the application context from AppHolder, so it works without an activity. Like any
     * Toast, it needs a thread with a Looper.
     */
    public void showText(String text) {
        Toast.makeText(AppHolder.getInstance().getApplication(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The default never runs the runnable, so code that waits on it to continue stalls unless the
     * subclass overrides init.
     */
    public void init(Context context, Runnable runnable) {
    }

    /**
     * The host activity has to forward its own results here.
     */
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void askPeopleForSomething(int requestCode, String[] items, String title, String message, ResultListener resultListener);

    /**
     * These hooks take the host Activity so it can pass on its own callbacks; each defaults to a
     * no-op.
     */
    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onConfigurationChanged(Activity activity, Configuration configuration) {
    }

    public void onSaveInstanceState(Activity activity, Bundle bundle) {
    }

    public void openApplication() {
    }
}
