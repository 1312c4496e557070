/*
 * Lazily builds one shared instance that resolves a device identifier through reflection and keeps
 * it in preferences. The constructor loads a class by name, instantiates it, looks up a public
 * method that takes a Context, and then resolves the ID once. The stored value is read first; on a
 * miss the method is invoked reflectively and its result is written to preferences. The ID lives
 * in field e and is only read through a().
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;

import app.codec.EmptyHolder;
import app.codec.StringDecoder2;
import app.bundle.security.storage.asset.Logger;
import app.bundle.security.storage.asset.PrefsUtil;

/**
 * 设备ID辅助类 - 获取和存储设备唯一标识
 */
public class d {

    public static final String f = null;
    public static final String h = null;
    public static final String i = null;
    public static final String j = null;
    
    // 单例实例
    public static volatile d g;
    
    // 反射相关
    public Class<?> b;
    public Object a;
    public Method c;
    
    // 设备ID
    public String e;
    
    // 存储助手
    public String d;

    public d(Context context) {
        // 获取类名
        String className = EmptyHolder.decodeBytes(new byte[0], 217);
        
        try {
            // If loading or instantiating fails, b or a stays null and the lookups below fall back
            // instead of throwing.
            b = Class.forName(className);
            a = b.newInstance();
        } catch (Exception e) {
            // 忽略反射异常
        }
        
        // 获取方法名
        String methodName = StringDecoder2.decodeString(new byte[0], 35);

        Class<?>[] paramTypes = {Context.class};
        // With b null, getMethod throws a NullPointerException, which is caught, so c ends up
        // null.
        c = a(b, methodName, paramTypes);

        // 加载设备ID
        e = a(context);
    }

    private Method a(Class<?> targetClass, String methodName, Class<?>... paramTypes) {
        Class<?> clazz = targetClass;
        Method method = null;
        try {
            method = clazz.getMethod(methodName, paramTypes);
        } catch (Exception e) {
            // 忽略异常
        }
        return method;
    }

    public static d b(Context context) {
        // Double-checked locking on the volatile field g, so only the first caller's context is
        // used.
        if (g == null) {
            synchronized (d.class) {
                if (g == null) {
                    g = new d(context);
                }
            }
        }
        return g;
    }

    private String c(Context context) {
        // The preferences name is resolved on the first call and cached in d; the context is not
        // used.
        if (d == null) {
            String prefsName = StringDecoder2.decodeString(new byte[0], 12);
            d = prefsName;
            return d;
        }
        return d;
    }

    private String a(Context context) {
        // A null context yields a null ID and writes nothing.
        if (context == null) {
            return null;
        }
        
        String storedId = PrefsUtil.getString(c(context), EmptyHolder.decodeBytes(new byte[0], 6), (String) null);
        // Only a missing value triggers the reflective call; an empty stored string is kept as it
        // is.
        if (storedId == null) {
            storedId = a(context, c);
            PrefsUtil.putString(c(context), EmptyHolder.decodeBytes(new byte[0], 148), storedId);
        }
        
        // 与特定值相同时返回null
        if (TextUtils.equals(storedId, EmptyHolder.decodeBytes(new byte[0], 187))) {
            return null;
        }
        return storedId;
    }

    private String a(Context context, Method method) {
        // Without an instance or a method, no call is made and a fixed fallback string is
        // returned.
        if (a != null && method != null) {
            try {
                Object result = method.invoke(a, context);
                // A non-String result, including null, falls through to the fallback below, as a
                // logged exception does.
                if (result instanceof String) {
                    return (String) result;
                }
            } catch (Exception e) {
                String tag = StringDecoder2.decodeString(new byte[0], 40);
                String msg = StringDecoder2.decodeString(new byte[0], 106);
                Logger.error(tag, msg, e);
            }
            return EmptyHolder.decodeBytes(new byte[0], 108);
        }
        return StringDecoder2.decodeString(new byte[0], 165);
    }

    public String a() {
        // The value is fixed when the singleton is built and is never refreshed.
        return e;
    }
}
