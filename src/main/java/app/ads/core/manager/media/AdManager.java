/*
 * Singleton that starts WebPageActivity in two ways. openWebPage posts the work to the main thread
 * and packs the URL and label into one parcelable EmptyHolder extra. launchWebPage starts the page
 * at once with three separate string extras, but only for an Activity context, and otherwise logs
 * the link. The two paths put different extras on the Intent.
 */
package app.ads.core.manager.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixvelia.WebPageActivity;

import app.bundle.security.storage.asset.Logger;
import app.bundle.security.storage.asset.MainThreadPoster;
import app.root.core.common.singleton.SingletonBase;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class AdManager extends SingletonBase {
    /**
     * The instance comes from SingletonBase.getInstance keyed by this class, and the cast relies
     * on that lookup returning an AdManager.
     */
    public static AdManager shared() {
        return (AdManager) SingletonBase.getInstance(AdManager.class);
    }

    // 在主线程中启动页面
    public void openWebPage(Context activity, String URL, String label) {
        // Building the Intent and calling startActivity happen inside the posted Runnable rather
        // than directly in this call.
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, WebPageActivity.class);
                // Only url and label are set; every other field keeps its initializer default and
                // is still written into the parcel.
                EmptyHolder holder1 = new EmptyHolder();
                holder1.url = URL;
                holder1.label = label;
                intent.putExtra(StringDecoder.decode(new byte[]{}, 152), holder1);
                activity.startActivity(intent);

            }
        });
    }

    public void openWebPage(Context activity,String URL){
        // Passes a null label, which EmptyHolder writes and reads back as a null string.
        openWebPage(activity,URL, null);
    }

    public void launchWebPage(Context activity, String link, String mark, String prefer) {
        // Only an Activity context starts the page here; any other Context, such as an application
        // context, falls through to the log branch.
        if (activity instanceof Activity) {
            Intent intent = new Intent(activity, WebPageActivity.class);
            intent.putExtra(StringDecryptor.decrypt(new byte[]{}, 242), link);
            intent.putExtra(StringDecryptor.decrypt(new byte[]{}, 250), mark);
            intent.putExtra(StringDecryptor.decrypt(new byte[]{}, 187), prefer);
            activity.startActivity(intent);
        } else {
            String message = StringDecoder.decode(new byte[]{}, 177) + link;
            Logger.log(StringDecryptor.decrypt(new byte[]{}, 87), message);
        }
    }
}
