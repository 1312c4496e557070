/*
 * Reports a notch when the package manager says the device has one decoded system feature name.
 */
package app.display.notch

import android.content.Context
import app.codec.StringDecoder

class NotchFeatureCheck : SafeAreaProvider() {
    override fun hasNotch(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(
            StringDecoder.decode(byteArrayOf(), 27)
        )
    }
}
