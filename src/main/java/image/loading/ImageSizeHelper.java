/*
 * Holds static image state shared across the app: two hash strings that URLs are matched against,
 * and a layout width in dp. The width starts at 320 and is replaced once the observed view's first
 * layout completes, when it is also written to preferences.
 */
package image.loading;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import ad.mediation.base.AdManagerHelper;
import app.bundle.security.storage.asset.HashUtils;
import app.bundle.security.storage.asset.PrefsUtil;
import app.ui.textfit.TextHelper;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class ImageSizeHelper {

    /**
     * A URL counts as default when its MD5 equals either of these two values.
     */
    public static String defaultUrl = "";
    public static String fallbackUrl = "";

    /**
     * Stays 320 until the listener in observeLayoutWidth has run.
     */
    public static int layoutWidth = 320;

    public static boolean isDefaultUrl(String url) {
        // A null or empty URL is rejected before hashing and never matches.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        String md5 = HashUtils.md5(url);
        return defaultUrl.equals(md5) || fallbackUrl.equals(md5);
    }

    // Measures the view once after its first layout and stores the converted width.
    public static void observeLayoutWidth(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes it fire once; otherwise each relayout would
                // recompute the width and write preferences again.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = view.getWidth();
                int density = AdManagerHelper.getInstance().getScreenDensity();
                ImageSizeHelper.layoutWidth = TextHelper.pxToDp(density, width);
                PrefsUtil.putInt(StringDecryptor.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 90), layoutWidth);
            }
        });
    }
}
