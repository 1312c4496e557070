/*
 * Abstract base; subclasses turn a Context into a String by implementing its one method.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;

/**
 * 设备ID提供者
 */
public abstract class a {

    public abstract String a(Context context);
}
