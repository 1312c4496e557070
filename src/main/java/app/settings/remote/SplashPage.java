package app.settings.remote;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.remoteconfig.RemoteConfig;
import com.yx.xckp.mi.R;

import app.report.AppHolder;
import app.root.core.common.singleton.SingletonBase;

/**
 * The screen settings of the program's own screens: their orientation and
 * full screen, and what the consent screen shows (the policy list, the age
 * rating and its tip, the extra paid-service agreement), read from the remote
 * settings ({@link RemoteConfig}).
 */
public class SplashPage extends SingletonBase {

    static final String KEY_PAGES = "policy_pages";
    static final String KEY_AGE_MODE = "age_mode";
    static final String KEY_BUY_CODE = "buy_code";

    public static SplashPage getImagePath() {
        return (SplashPage) SingletonBase.getInstance(SplashPage.class);
    }

    /** The requested orientation of the program's screens: the one the app runs in. */
    public int getOrientation() {
        Configuration configuration = AppHolder.getInstance().getContext().getResources().getConfiguration();
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public int getMode() {
        return getOrientation();
    }

    public int enableCache() {
        return getOrientation();
    }

    public void applyFullscreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** The policies to show, comma-separated in the remote settings; none when unset. */
    public String[] pages() {
        String value = RemoteConfig.fetchConfig(KEY_PAGES);
        return TextUtils.isEmpty(value) ? new String[0] : value.split(",");
    }

    /** The age rating, 1..3; 0 when unset. */
    public int getRemoteMode() {
        try {
            return Integer.parseInt(RemoteConfig.fetchConfig(KEY_AGE_MODE).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The code of the paid-service agreement; empty when the game has none. */
    public String duration() {
        return RemoteConfig.fetchConfig(KEY_BUY_CODE);
    }

    /** The tip of the age rating {@code mode}; empty for none. */
    public String getDialogText(Context context, int mode) {
        switch (mode) {
            case 1:
                return context.getString(R.string.age_tip_1);
            case 2:
                return context.getString(R.string.age_tip_2);
            case 3:
                return context.getString(R.string.age_tip_3);
            default:
                return "";
        }
    }

    public void showDialog(Context context, String text) {
        new AlertDialog.Builder(context)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** The view shown under a splash ad that has no view of its own: the app's icon, centred. */
    public View createDefaultView(Context context, boolean withIcon) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER);
        if (withIcon) {
            view.setImageDrawable(context.getApplicationInfo().loadIcon(context.getPackageManager()));
        }
        return view;
    }
}
