package ms.bz.bd.device;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import app.codec.EncodedText;
import app.codec.ObfuscatedStrings;
import app.report.AppHolder;

@SuppressWarnings("unused")
public final class ReflectiveDoubleProvider extends Dispatcher.Handler {

    @Override
    public Object handle(int id, long arg, String text, Object extra) throws Throwable {
        Context context = AppHolder.getInstance().getApplication();

        double result;
        try {
            String className = new String(EncodedText.decode((String) ObfuscatedStrings.get(16777217, 0, 0L, "", new byte[]{})));
            Class<?> aClass = Class.forName(className);

            Constructor<?> constructor = aClass.getConstructor(Context.class);
            Object instance = constructor.newInstance(context);

            String methodName = new String(EncodedText.decode((String) ObfuscatedStrings.get(16777217, 0, 0L, "", new byte[]{})));
            Method declaredMethod = aClass.getDeclaredMethod(methodName, String.class);
            // setAccessible lets the call reach a declared method even when it is private.
            declaredMethod.setAccessible(true);

            String methodArg = new String(EncodedText.decode((String) ObfuscatedStrings.get(16777217, 0, 0L, "", new byte[]{})));
            // A null return fails the Double unboxing here and falls into the catch, giving 0.
            result = ((Double) declaredMethod.invoke(instance, methodArg)).doubleValue();
        } catch (Throwable unused) {
            result = 0.0d;
        }

        // The int cast drops the fraction toward zero: 3.9 gives "3" and -2.7 gives "-2".
        return Integer.toString((int) result);
    }
}
