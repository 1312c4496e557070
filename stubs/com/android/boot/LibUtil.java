package com.android.boot;

/**
 * Stand-in for the vendor library {@code com.android.boot.LibUtil}, which can't be
 * had (its check is done in the vendor's own code). With the library absent its
 * capability is absent, so the check answers false.
 */
public final class LibUtil {

    private LibUtil() {
    }

    public static final class a {

        private a() {
        }

        public static boolean azvc() {
            return false;
        }
    }
}
