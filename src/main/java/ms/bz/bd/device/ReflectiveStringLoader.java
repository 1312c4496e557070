/*
 * The constructor resolves a class, creates an instance through its no-argument constructor and
 * finds a public method that takes a Context, all by reflection. invokeString then calls that
 * method with the stored Context and returns its String result. Each step swallows its own
 * exception, so a failed step leaves the later fields null and invokeString returns null.
 */
package ms.bz.bd.device;

import android.content.Context;

import java.lang.reflect.Method;

import app.codec.ObfuscatedStrings;

@SuppressWarnings({"unused", "JavadocBlankLines"})
public class ReflectiveStringLoader {
    public final Context context;

    public Class clazz;

    public Object instance;
    public Method method;

    public String invokeString() {
        String value = null;

        if (instance != null && method != null) {
            try {
                // A non-String return raises ClassCastException, which is caught like any other
                // failure and leaves value null.
                value = (String) method.invoke(instance, context);
            } catch (Exception e) {
                // do nothing
            }
        }

        return value;
    }

    public ReflectiveStringLoader(Context context) {
        this.context = context;
        try {
            clazz = Class.forName((String) ObfuscatedStrings.get(16777217, 0, 0L, "", new byte[]{}));
        } catch (Exception e) {
            // do nothing
        }

        // If the class lookup failed, clazz is null and this throws NullPointerException, which is
        // caught; instance and method then stay null.
        try {
            instance = clazz.newInstance();
        } catch (Exception e) {
            // do nothing
        }

        try {
            method = clazz.getMethod((String) ObfuscatedStrings.get(16777217, 0, 0L, "", new byte[]{}), Context.class);
        } catch (Exception e) {
            // do nothing
        }
    }
}
