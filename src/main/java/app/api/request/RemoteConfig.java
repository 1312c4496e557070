package app.api.request;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.bundle.security.storage.asset.Logger;
import app.device.utils.ProcessKiller;
import app.root.core.common.singleton.SingletonBase;

/**
 * The agreement settings of the consent screen, from the remote settings
 * ({@link com.remoteconfig.RemoteConfig}): the agreement code (how close and
 * disagree behave; -1 when unset) and the pages of the user agreement, the
 * privacy policy and the paid-service agreement of each publishing company,
 * each opened in a viewer of its address.
 */
public class RemoteConfig extends SingletonBase {

    private static final String TAG = "RemoteConfig";
    static final String KEY_CODE = "agreement_code";
    static final String KEY_MAIN_PAGE = "agreement_url_";
    static final String KEY_PAGE = "privacy_url_";
    static final String KEY_ALTERNATE_PAGE = "paid_service_url_";

    public static RemoteConfig obtain() {
        return (RemoteConfig) SingletonBase.getInstance(RemoteConfig.class);
    }

    public int getCode() {
        return ProcessKiller.readConfigInt(KEY_CODE);
    }

    public void openMainPage(Activity activity, int companyIndex) {
        open(activity, KEY_MAIN_PAGE + companyIndex);
    }

    public void openPage(Activity activity, int companyIndex) {
        open(activity, KEY_PAGE + companyIndex);
    }

    public void openAlternatePage(Activity activity, int companyIndex) {
        open(activity, KEY_ALTERNATE_PAGE + companyIndex);
    }

    private void open(Activity activity, String key) {
        String url = com.remoteconfig.RemoteConfig.fetchConfig(key);
        if (TextUtils.isEmpty(url)) {
            Logger.warn(TAG, "no page for " + key);
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Logger.warn(TAG, "no viewer for " + url);
        }
    }
}
