package app.callback;

/**
 * Receives a value once it is known, e.g. the app id the social hub is given.
 */
public interface PathCallback {
    void onPathResolved(String path);
}
