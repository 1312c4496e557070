package app.permission;

import android.content.Context;

import app.bundle.security.storage.asset.PrefsUtil;

/**
 * The consent state: the consent screen marks the agreement shown when the
 * user agrees and clears it when the user declines, then tells the
 * {@link #callback} that the game handed in; once agreed, it asks no more.
 */
public class PermissionHelper {

    static final String FILE = "permission";
    static final String KEY_SHOWN = "agreement_shown";

    private static PermissionHelper instance;

    /** Told of the user's answer: {@link Callback#size()} agreed, {@link Callback#identifier()} declined. */
    public Callback callback;

    public interface Callback {
        void size();

        void identifier();
    }

    private PermissionHelper() {
    }

    public static synchronized PermissionHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    public void markShown() {
        PrefsUtil.putBoolean(FILE, KEY_SHOWN, true);
    }

    public void clearShown() {
        PrefsUtil.putBoolean(FILE, KEY_SHOWN, false);
    }

    /** Whether the user agreed (and has not declined since). */
    public boolean isShown() {
        return PrefsUtil.getBoolean(FILE, KEY_SHOWN, false);
    }
}
