/*
 * Detects a notch by reading a system property through reflection and comparing it to one decoded
 * value. It also sizes the cutout insets from a dimension resource. Property lookup falls back to
 * the default on failure, and the insets fall back to the superclass result when the dimension is
 * missing or zero.
 */
package app.display.notch

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import app.codec.StringDecoder
import app.codec.StringDecryptor

class SystemPropertyReader : SafeAreaProvider() {

    // Falls back to defValue on any failure.
    @SuppressLint("PrivateApi")
    fun getProperty(key: String, defValue: String): String {
        var property = defValue
        try {
            val cls = Class.forName(propertiesClassName)
            val method = cls.getMethod(
                StringDecoder.decode(byteArrayOf(), 127),
                String::class.java,
                String::class.java
            )
            property = (method.invoke(cls, key, defValue)
                ?: throw NullPointerException(StringDecryptor.identifier(byteArrayOf(), 232))) as String
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Returning from finally means any throwable, even one not caught above, yields
            // property instead of propagating.
            return property
        }
    }

    override fun hasNotch(context: Context): Boolean {
        return getProperty(
            StringDecoder.decode(byteArrayOf(), 39),
            StringDecryptor.identifier(byteArrayOf(), 27)
        ) == StringDecoder.decode(byteArrayOf(), 114)
    }

    override fun getCutoutInsets(context: Context): Rect {
        val resources = context.resources
        val resourceId = resources.getIdentifier(
            StringDecryptor.identifier(byteArrayOf(), 241),
            StringDecryptor.identifier(byteArrayOf(), 210),
            StringDecoder.decode(byteArrayOf(), 66)
        )
        // getIdentifier gives 0 for an unknown resource, so a missing resource and a zero size
        // both select the superclass insets.
        val result = if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
        return if (result == 0) super.getCutoutInsets(context) else computeInsets(context, result)
    }

    /**
     * Initialized during construction; getProperty loads the class with this name on every call.
     */
    @JvmField
    val propertiesClassName =
        StringDecryptor.identifier(byteArrayOf(), 115)
}
