/*
 * Reports whether the screen has a cutout and how tall it is. It does this by calling no-argument
 * methods of a class loaded at run time through the context's class loader, with the class and
 * method names taken from decoder calls. hasNotch forwards to the reflective check.
 * getCutoutInsets reads a flag and a size array from that class and passes the height to the
 * inherited computeInsets, which places it by display rotation.
 */
package app.display.notch

import android.content.Context
import android.graphics.Rect
import app.StringDecoder.config.CodeHelper.StringDecoder.StringDecoder2
import app.codec.StringDecryptor
import java.lang.reflect.InvocationTargetException

class NotchSizeCheck : SafeAreaProvider() {
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun hasNotch(context: Context): Boolean {
        return hasCutoutByReflection(context)
    }

    // Asks the vendor's notch helper class through reflection whether the screen has a notch.
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun hasCutoutByReflection(context: Context): Boolean {
        var ret = false
        // A missing class or method leaves the result false. IllegalAccessException and
        // InvocationTargetException are not caught and reach the caller.
        try {
            val cl = context.classLoader
            val cFeatureUtil = cl.loadClass(StringDecoder2.decode(byteArrayOf(),107))
            val get = cFeatureUtil.getMethod(StringDecoder2.decode(byteArrayOf(),192))
            ret = get.invoke(cFeatureUtil) as Boolean
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        }

        return ret
    }

    override fun getCutoutInsets(context: Context): Rect {
        var notchHeight = 0

        try {
            val cl = context.classLoader
            val cFeatureUtil = cl.loadClass(StringDecoder2.decode(byteArrayOf(),252))
            val get = cFeatureUtil.getMethod(StringDecryptor.identifier(byteArrayOf(),52))
            val hasNotchInScreen = get.invoke(cFeatureUtil) as Boolean
            val get2 = cFeatureUtil.getMethod(StringDecoder2.decode(byteArrayOf(),178))
            val notchSize = get2.invoke(cFeatureUtil) as IntArray
            // Index 1 of the size array is used as the height; toString().toInt() gives back the
            // same int. A short array, a failed cast or any other exception lands in the catches
            // and leaves the height at 0, which yields an all-zero Rect.
            if (hasNotchInScreen) {
                notchHeight = (notchSize[1]).toString().toInt()
            }
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return computeInsets(context, notchHeight)
    }
}
