package app.config.settings;

import android.app.Dialog;
import android.view.View;

/**
 * The second button of the update dialog that can be closed (status 2): closes
 * it and lets the game go on.
 */
public class CloseDialogClickListener implements View.OnClickListener {
    public final UpdateDialogRunnable outer;
    public final int status;
    public final Dialog dialog;

    public CloseDialogClickListener(UpdateDialogRunnable outer, int status, Dialog dialog) {
        this.outer = outer;
        this.status = status;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
