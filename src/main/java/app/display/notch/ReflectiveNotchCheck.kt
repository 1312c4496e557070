/*
 * Detects a notch by calling a static boolean method, found by reflection, with the int flags 32
 * and 8. It reports true if either call answers true. A missing class or method is logged and
 * counts as false, while access and invocation errors propagate to the caller.
 */
package app.display.notch

import android.annotation.SuppressLint
import android.content.Context
import app.codec.StringDecoder
import app.codec.StringDecryptor
import java.lang.reflect.InvocationTargetException

class ReflectiveNotchCheck : SafeAreaProvider() {
    // Calls a static boolean query with an int flag through reflection.
    @SuppressLint("PrivateApi")
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun invokeFlag(i: Int): Boolean {
        try {
            val forName = Class.forName(StringDecoder.decode(byteArrayOf(), 96))
            // The Class object is passed as the receiver, which a static method ignores; a null
            // result throws instead of being cast.
            return (forName.getMethod(
                StringDecryptor.identifier(byteArrayOf(), 241),
                Int::class.javaPrimitiveType
            ).invoke(forName, i)
                ?: throw NullPointerException(StringDecryptor.identifier(byteArrayOf(), 165))) as Boolean
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        }
        return false
    }

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun hasNotch(context: Context): Boolean {
        // The non-short-circuit or runs both flag queries even when the first already returns
        // true.
        return invokeFlag(32) or invokeFlag(8)
    }
}
