package com.xiaomi.gamecenter.sdk.robust;

/**
 * Stand-in for the hot-patch runtime's redirect type (the runtime is not served).
 * A patched class would get one of these in its {@code changeQuickRedirect} field;
 * nothing here loads patches, so the fields stay null.
 */
public interface ChangeQuickRedirect {
}
