package app.display.notch

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.DisplayCutout
import androidx.annotation.RequiresApi
import app.StringDecoder.config.CodeHelper.StringDecoder.StringDecoder2
import app.codec.StringDecryptor
import java.lang.reflect.InvocationTargetException
import java.util.Locale

/**
 * Cutout utility class.
 */
object CutoutCompat {

    /**
     * This method returns the value that is used to determine whether the device has a notch on the screen.
     *
     * @return {@code true} if the device has notches; {@code false} otherwise.
     * @see .getSafeInsets
     */
    @JvmStatic
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun hasCutout(activity: Activity): Boolean {
        var ret = false
        val apiVersion = Build.VERSION.SDK_INT

        if (apiVersion >= 28) {
            val displayCutout = getDisplayCutout(activity)
            if (displayCutout != null) {
                ret = true
            }
        } else if (apiVersion >= 26) {
            val safeAreaProvider = createProvider()
            ret = safeAreaProvider.hasNotch(activity)
        }

        return ret
    }

    /**
     * This method returns the geometry of a safe area on the screen.
     *
     * @param activity The activity for which the safe insets are to be queried.
     * @return Instance of the Rect class that specifies geometry of a safe area on the screen.
     * @see .hasCutout
     */
    @JvmStatic
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun getSafeInsets(activity: Activity): Rect {
        val safeInsets = getVisibleFrame(activity)

        val insets: Rect
        val apiVersion = Build.VERSION.SDK_INT

        if (apiVersion >= 28) {
            insets = getDisplayCutoutInsets(activity)
        } else if (apiVersion >= 26) {
            insets = getProviderInsets(activity)
        } else {
            insets = Rect(0, 0, 0, 0)
        }

        safeInsets.left += insets.left
        safeInsets.top += insets.top
        safeInsets.right -= insets.right
        safeInsets.bottom -= insets.bottom

        return safeInsets
    }

    val brand: String
        get() {
            return Build.BRAND
        }

    @RequiresApi(28)
    fun getDisplayCutout(activity: Activity): DisplayCutout? {
        var displayCutout: DisplayCutout? = null
        val window = activity.window
        val decorView = window.decorView
        val rootWindowInsets = decorView.rootWindowInsets

        displayCutout = rootWindowInsets?.displayCutout
        return displayCutout
    }

    @RequiresApi(26)
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun getProviderInsets(activity: Activity): Rect {
        var insets = Rect()

        val safeAreaProvider = createProvider()
        if (safeAreaProvider.hasNotch(activity)) {
            insets = safeAreaProvider.getCutoutInsets(activity)
        }

        return insets
    }

    @RequiresApi(28)
    fun getDisplayCutoutInsets(activity: Activity): Rect {
        var rect = Rect()
        val displayCutout = getDisplayCutout(activity)
        if (displayCutout != null) {
            rect = Rect(
                displayCutout.safeInsetLeft,
                displayCutout.safeInsetTop,
                displayCutout.safeInsetRight,
                displayCutout.safeInsetBottom
            )
        }

        return rect
    }

    fun getVisibleFrame(activity: Activity): Rect {
        val frame = Rect()
        val window = activity.window
        val decorView = window.decorView
        decorView.getWindowVisibleDisplayFrame(frame)

        return frame
    }

    // Picks the vendor-specific provider by the device brand.
    @RequiresApi(26)
    fun createProvider(): SafeAreaProvider {
        val key = brand.uppercase(Locale.ROOT)
        when (key) {
            StringDecryptor.identifier(byteArrayOf(),47)
            -> return SystemPropertyReader()

            StringDecoder2.decode(byteArrayOf(),118)
            -> return NotchFeatureCheck()

            StringDecryptor.identifier(byteArrayOf(),247)
            -> return ReflectiveNotchCheck()

            StringDecoder2.decode(byteArrayOf(),181)
            -> return NotchSizeCheck()

            else -> return SafeAreaProvider()
        }
    }
}
