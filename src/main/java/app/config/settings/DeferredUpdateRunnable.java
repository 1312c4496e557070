package app.config.settings;

/**
 * Runs the update prompt again once its wait is over: the outer class looks
 * anew whether the activity is ready for it (see {@link UpdateDialogRunnable}).
 */
public class DeferredUpdateRunnable implements Runnable {
    public final UpdateDialogRunnable outer;

    public DeferredUpdateRunnable(UpdateDialogRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.page.showUpdate(outer.activity, outer.download);
    }
}
