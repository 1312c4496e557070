package app.bundle.security.storage.config.listener;

import app.bundle.security.storage.config.callback.AdCallback;

/** Takes a callback and puts it in force. */
public interface AdListener {

    void identifier(AdCallback callback);

    void apply();
}
