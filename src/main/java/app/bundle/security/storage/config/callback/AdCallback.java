package app.bundle.security.storage.config.callback;

/** Callback handed to the ad listener (callers give it no methods). */
public interface AdCallback {
}
