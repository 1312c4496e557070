package app.bundle.security.storage.config.callback.change;

/** Listener that the config manager keeps for config changes (callers give it no methods). */
public interface ConfigChangeListener {
}
