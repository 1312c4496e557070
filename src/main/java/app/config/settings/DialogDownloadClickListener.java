package app.config.settings;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

/**
 * The download button of the update dialog that can be closed (status 2):
 * downloads and installs like {@link DownloadActionClickListener}, and closes
 * the dialog once the package is handed to the installer.
 */
public class DialogDownloadClickListener extends DownloadActionClickListener {
    public final Dialog dialog;

    public DialogDownloadClickListener(UpdateDialogRunnable outer, Dialog dialog, TextView button, ProgressBar progressBar, int status) {
        super(outer, button, null, progressBar, status);
        this.dialog = dialog;
    }

    @Override
    boolean install(Activity activity, File apk) {
        boolean handed = super.install(activity, apk);
        if (handed) {
            dialog.dismiss();
        }
        return handed;
    }
}
