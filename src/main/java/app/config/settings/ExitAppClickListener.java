package app.config.settings;

import android.view.View;

import app.device.utils.ProcessKiller;

/**
 * The exit button of the update dialog that can't be closed (status 1): the
 * game can't go on without the update, so it ends the app.
 */
public class ExitAppClickListener implements View.OnClickListener {
    public final UpdateDialogRunnable outer;
    public final int status;

    public ExitAppClickListener(UpdateDialogRunnable outer, int status) {
        this.outer = outer;
        this.status = status;
    }

    @Override
    public void onClick(View view) {
        ProcessKiller.exitApp(outer.activity);
    }
}
