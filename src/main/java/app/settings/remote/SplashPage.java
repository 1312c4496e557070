package app.settings.remote;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.remoteconfig.RemoteConfig;
import com.yx.xckp.mi.R;

import app.bundle.security.storage.asset.MainThreadPoster;
import app.config.settings.UpdateDownload;
import app.config.settings.UpdateDialogRunnable;
import app.report.AppHolder;
import app.root.core.common.singleton.SingletonBase;

/**
 * The screen settings of the program's own screens: their orientation and
 * full screen, and what the consent screen shows (the policy list, the age
 * rating and its tip, the extra paid-service agreement) and the update the
 * game is prompted for, read from the remote settings ({@link RemoteConfig}).
 */
public class SplashPage extends SingletonBase {

    static final String KEY_PAGES = "policy_pages";
    static final String KEY_AGE_MODE = "age_mode";
    static final String KEY_BUY_CODE = "buy_code";
    static final String KEY_UPDATE_TYPE = "update_type";
    static final String KEY_UPDATE_DESCRIPTION = "update_description";
    static final String KEY_UPDATE_URL = "update_url";

    private Update update;
    private boolean showTip;

    public static SplashPage getImagePath() {
        return (SplashPage) SingletonBase.getInstance(SplashPage.class);
    }

    /** The requested orientation of the program's screens: the one the app runs in. */
    public int getOrientation() {
        Configuration configuration = AppHolder.getInstance().getApplication().getResources().getConfiguration();
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public void applyFullscreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** The policies to show, comma-separated in the remote settings; none when unset. */
    public String[] getPolicyPages() {
        String value = RemoteConfig.fetchConfig(KEY_PAGES);
        return TextUtils.isEmpty(value) ? new String[0] : value.split(",");
    }

    /** The age rating, 1..3; 0 when unset. */
    public int getAgeMode() {
        try {
            return Integer.parseInt(RemoteConfig.fetchConfig(KEY_AGE_MODE).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The code of the paid-service agreement; empty when the game has none. */
    public String getBuyCode() {
        return RemoteConfig.fetchConfig(KEY_BUY_CODE);
    }

    /** The tip of the age rating {@code mode}; empty for none. */
    public String getAgeTip(Context context, int mode) {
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

    /**
     * The game's call: shows over {@code activity} the update the remote
     * settings announce (its type: 0 none, 1 required, 2 optional; its text;
     * the address of its package) once the activity is in front
     * ({@link UpdateDialogRunnable}).
     */
    public void checkUpdate(Activity activity) {
        String type = RemoteConfig.fetchConfig(KEY_UPDATE_TYPE).trim();
        update = new Update(TextUtils.isEmpty(type) ? null : type, RemoteConfig.fetchConfig(KEY_UPDATE_DESCRIPTION));
        showUpdate(activity, new UpdateDownload(RemoteConfig.fetchConfig(KEY_UPDATE_URL)));
    }

    /** Posts the update prompt, ready when the activity is in front; none once the activity finishes. */
    public void showUpdate(Activity activity, UpdateDownload download) {
        if (activity.isFinishing()) {
            return;
        }
        boolean ready = activity == AppHolder.getInstance().getTopActivity();
        MainThreadPoster.post(new UpdateDialogRunnable(this, ready, activity, download));
    }

    public static Update getUpdate(SplashPage page) {
        return page.update;
    }

    /** The update prompt as the picture {@code resId}: a tap opens the package's address; only an optional one (2) closes. */
    public static void showImage(final SplashPage page, final Activity activity, int resId, final UpdateDownload download, int status) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(status == 2);
        ImageView image = new ImageView(activity);
        image.setImageResource(resId);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(download.getUrl())));
                } catch (ActivityNotFoundException e) {
                    // no viewer: the prompt stays
                }
            }
        });
        dialog.setContentView(image);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                page.setShowTip(true);
            }
        });
        dialog.show();
    }

    /** Set once the update prompt is done with (none, or closed): the tips may show. */
    public void setShowTip(boolean showTip) {
        this.showTip = showTip;
    }

    /** The update the remote settings announce. */
    public static class Update {
        private final String type;
        private final String description;

        Update(String type, String description) {
            this.type = type;
            this.description = description;
        }

        public String getType() {
            return type;
        }

        public String getDescription() {
            return description;
        }
    }
}
