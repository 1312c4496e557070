/*
 * Supplies the screen's cutout insets as a Rect. The base getCutoutInsets looks up a platform
 * dimension resource whose name, type and package come from decoder calls. computeInsets, which
 * subclasses also call, moves that size to the left, top or right edge depending on the display
 * rotation. hasNotch answers false here and is overridden by NotchSizeCheck.
 */
package app.display.notch

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.WindowManager
import app.codec.StringDecoder
import app.codec.StringDecryptor
import java.lang.reflect.InvocationTargetException

open class SafeAreaProvider {

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    open fun hasNotch(context: Context): Boolean = false

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    open fun getCutoutInsets(context: Context): Rect {
        val resources = context.resources
        val resourceId = resources.getIdentifier(
            StringDecryptor.identifier(byteArrayOf(), 172),
            StringDecoder.decode(byteArrayOf(), 28),
            StringDecryptor.identifier(byteArrayOf(), 16)
        )
        // getIdentifier returns 0 when no such resource exists, so a missing resource gives a
        // height of 0 and an all-zero Rect.
        val result = if (resourceId > 0) resources.getDimensionPixelOffset(resourceId) else 0
        return computeInsets(context, result)
    }

    // Places the inset on the side that matches the current display rotation.
    fun computeInsets(context: Context, result: Int): Rect {
        // A null window manager throws NullPointerException instead of yielding a Rect, so callers
        // must be ready for it.
        val windowManager = context.getSystemService(
            StringDecryptor.identifier(byteArrayOf(), 39)
        ) as WindowManager?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), 151))
        val display = windowManager.defaultDisplay
        // Example: a height of 80 gives Rect(0, 80, 0, 0) at ROTATION_0 and Rect(80, 0, 0, 0) at
        // ROTATION_90. ROTATION_180 falls to the else branch and gets no inset.
        return when (display.rotation) {
            android.view.Surface.ROTATION_90 -> Rect(result, 0, 0, 0)
            android.view.Surface.ROTATION_0  -> Rect(0, result, 0, 0)
            android.view.Surface.ROTATION_270 -> Rect(0, 0, result, 0)
            else -> Rect(0, 0, 0, 0)
        }
    }
}
