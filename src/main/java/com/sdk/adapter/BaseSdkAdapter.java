/*
 * Base for SDK adapters that handle application startup hooks and report a pay type; subclasses
 * call onInitFinish to set the flag isInited reports.
 */
package com.sdk.adapter;

import android.app.Application;
import android.content.Context;

public abstract class BaseSdkAdapter {

    public boolean mIsInited = false;

    public abstract void attachBaseContext(Application app, Context base);

    public abstract void onCreate(Application app);

    public abstract int getPayType();

    public final boolean isInited() {
        return mIsInited;
    }

    public final void onInitFinish() {
        mIsInited = true;
    }

}
