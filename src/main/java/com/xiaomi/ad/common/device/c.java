/*
 * Extends a with a static check that two system properties both have values, and an instance
 * method that hands back the device identifier held by the shared d instance.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import app.display.notch.SystemPropertyReader;

import app.codec.EmptyHolder;

/**
 * 设备ID检查器
 */
public class c extends a {

    /**
     * Both constants are null.
     */
    public static final String a = null;
    public static final String b = null;

    /**
     * 检查两个键对应的值是否都存在
     * @return true-都非空，false-任一为空
     */
    public static boolean a() {
        String key1 = EmptyHolder.decodeBytes(new byte[0], 205);
        // A missing property reads as the empty default, which makes the check false without
        // reading the second property.
        String propertyValue1 = new SystemPropertyReader().getProperty(key1, "");
        if (!TextUtils.isEmpty(propertyValue1)) {
            String key2 = EmptyHolder.decodeBytes(new byte[0], 128);
            String propertyValue2 = new SystemPropertyReader().getProperty(key2, "");
            if (!TextUtils.isEmpty(propertyValue2)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String a(Context context) {
        // The first call anywhere creates the d singleton with this context; later calls reuse the
        // ID it loaded then.
        return d.b(context).a();
    }
}
