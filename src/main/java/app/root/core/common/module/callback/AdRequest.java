package app.root.core.common.module.callback;

/**
 * Told once the modules have been loaded.
 */
public interface AdRequest {

    void onFinish();
}
