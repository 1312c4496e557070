/*
 * Identifies the device's ROM family and version, and caches the answer for the rest of the
 * process. getRomInfo lowercases Build.BRAND and Build.MANUFACTURER and tests them against twenty
 * key arrays in a fixed order through containsAny. The first entry of the first matching array
 * becomes the name. The version comes from getSystemProperty, which tries a reflective getter on
 * Build, then a shell command, then a properties file under the system root, then (before Android
 * P) a second reflective lookup. After those it falls back to Build.DISPLAY and finally to a
 * default string. The detected info and the resolved getter are kept in static fields, so later
 * calls skip this work.
 */
package binder;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Properties;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public final class RomDetector {
    /**
     * Filled by the first getRomInfo call and returned as is by every later call; nothing in this
     * class resets it.
     */
    public static RomInfo cachedInfo;
    /**
     * Reflective getter that getSystemProperty resolves on Build. It stays null if the lookup
     * fails, and in that case each call tries the lookup again.
     */
    public static Method propertyGetter;

    /**
     * Groups are tested in declaration order, and a matching group's first entry becomes
     * RomInfo.name, so reordering arrays or their entries changes the reported name. An empty
     * array never matches, because containsAny then loops over no keys.
     */
    public static final String[] firstKeys = {};
    public static final String[] secondKeys = {StringDecoder.decode(new byte[] {  }, 126)};
    public static final String[] thirdKeys = {};
    public static final String[] fourthKeys = {StringDecoder.decode(new byte[] {  }, 151)};
    public static final String[] fifthKeys = {};
    public static final String[] sixthKeys = {StringDecoder.decode(new byte[] {  }, 32), StringDecoder.decode(new byte[] {  }, 14)};
    public static final String[] seventhKeys = {StringDecoder.decode(new byte[] {  }, 233)};
    public static final String[] eighthKeys = {};
    public static final String[] ninthKeys = {};
    public static final String[] tenthKeys = {};
    public static final String[] eleventhKeys = {StringDecryptor.decode(new byte[] {  }, 209), StringDecoder.decode(new byte[] {  }, 19)};
    public static final String[] twelfthKeys = {};
    public static final String[] thirteenthKeys = {};
    public static final String[] fourteenthKeys = {};
    public static final String[] fifteenthKeys = {};
    public static final String[] sixteenthKeys = {};
    public static final String[] seventeenthKeys = {};
    public static final String[] eighteenthKeys = {StringDecoder.decode(new byte[] {  }, 175)};
    public static final String[] nineteenthKeys = {};
    public static final String[] twentiethKeys = {};

    /**
     * Result holder shared through cachedInfo. Every caller receives the same instance, so
     * changing its fields changes what later callers see.
     */
    public static class RomInfo {
        public String name;
        public String version;

        @Override
        public String toString() {
            // Joins name and version between three decoded literals; a field that was never set
            // prints as "null".
            return StringDecryptor.decode(new byte[] {  }, 203)
                    + name
                    + StringDecryptor.decode(new byte[] {  }, 110)
                    + version
                    + StringDecoder.decode(new byte[] {  }, 157);
        }
    }

    public static RomInfo getRomInfo() {
        // The cache check comes first, so the brand and property lookups below run only while
        // cachedInfo is still null.
        if (cachedInfo != null) {
            return cachedInfo;
        }

        cachedInfo = new RomInfo();

        String brand;
        // Reading Build or lowercasing may throw; any Throwable, like an empty value, falls back
        // to the same decoded default, so brand is never null when containsAny reads it.
        try {
            brand = Build.BRAND;
            if (!TextUtils.isEmpty(brand)) {
                brand = brand.toLowerCase();
            } else {
                brand = StringDecryptor.decode(new byte[] {  }, 90);
            }
        } catch (Throwable throwable) {
            brand = StringDecryptor.decode(new byte[] {  }, 90);
        }

        String manufacturer;
        // Handled the same way as brand, with its own default. The manufacturer also becomes the
        // name when no group matches.
        try {
            manufacturer = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manufacturer)) {
                manufacturer = manufacturer.toLowerCase();
            } else {
                manufacturer = StringDecryptor.decode(new byte[] {  }, 121);
            }
        } catch (Throwable throwable) {
            manufacturer = StringDecryptor.decode(new byte[] {  }, 121);
        }

        // Only this first group post-processes its property value before storing it.
        if (containsAny(brand, manufacturer, firstKeys)) {
            cachedInfo.name = firstKeys[0];
            String versionString = getSystemProperty(StringDecoder.decode(new byte[] {  }, 61));
            // If the value splits into two or more pieces, the second piece is the version, so
            // pieces [a, b, c] give b. Otherwise the whole string is kept unchanged.
            String[] versionParts = versionString.split(StringDecoder.decode(new byte[] {  }, 18));
            if (versionParts.length > 1) {
                cachedInfo.version = versionParts[1];
            } else {
                cachedInfo.version = versionString;
            }
            return cachedInfo;
        }

        // Groups two through nine each read their own property key and return at once.
        if (containsAny(brand, manufacturer, secondKeys)) {
            cachedInfo.name = secondKeys[0];
            cachedInfo.version = getSystemProperty(StringDecoder.decode(new byte[] {  }, 219));
            return cachedInfo;
        }

        if (containsAny(brand, manufacturer, thirdKeys)) {
            cachedInfo.name = thirdKeys[0];
            cachedInfo.version = getSystemProperty(StringDecryptor.decode(new byte[] {  }, 233));
            return cachedInfo;
        }

        if (containsAny(brand, manufacturer, fourthKeys)) {
            cachedInfo.name = fourthKeys[0];
            cachedInfo.version = getSystemProperty(StringDecryptor.decode(new byte[] {  }, 111));
            return cachedInfo;
        }

        if (containsAny(brand, manufacturer, fifthKeys)) {
            cachedInfo.name = fifthKeys[0];
            cachedInfo.version = getSystemProperty(StringDecoder.decode(new byte[] {  }, 115));
            return cachedInfo;
        }

        if (containsAny(brand, manufacturer, sixthKeys)) {
            cachedInfo.name = sixthKeys[0];
            cachedInfo.version = getSystemProperty(StringDecryptor.decode(new byte[] {  }, 145));
            return cachedInfo;
        }

        if (containsAny(brand, manufacturer, seventhKeys)) {
            cachedInfo.name = seventhKeys[0];
            cachedInfo.version = getSystemProperty(StringDecryptor.decode(new byte[] {  }, 196));
            return cachedInfo;
        }

        if (containsAny(brand, manufacturer, eighthKeys)) {
            cachedInfo.name = eighthKeys[0];
            cachedInfo.version = getSystemProperty(StringDecryptor.decode(new byte[] {  }, 190));
            return cachedInfo;
        }

        if (containsAny(brand, manufacturer, ninthKeys)) {
            cachedInfo.name = ninthKeys[0];
            cachedInfo.version = getSystemProperty(StringDecoder.decode(new byte[] {  }, 15));
            return cachedInfo;
        }

        // Groups ten through twenty set only the name; the version for all of them is read after
        // the chain.
        if (containsAny(brand, manufacturer, tenthKeys)) {
            cachedInfo.name = tenthKeys[0];
        } else if (containsAny(brand, manufacturer, eleventhKeys)) {
            cachedInfo.name = eleventhKeys[0];
        } else if (containsAny(brand, manufacturer, twelfthKeys)) {
            cachedInfo.name = twelfthKeys[0];
        } else if (containsAny(brand, manufacturer, thirteenthKeys)) {
            cachedInfo.name = thirteenthKeys[0];
        } else if (containsAny(brand, manufacturer, fourteenthKeys)) {
            cachedInfo.name = fourteenthKeys[0];
        } else if (containsAny(brand, manufacturer, fifteenthKeys)) {
            cachedInfo.name = fifteenthKeys[0];
        } else if (containsAny(brand, manufacturer, sixteenthKeys)) {
            cachedInfo.name = sixteenthKeys[0];
        } else if (containsAny(brand, manufacturer, seventeenthKeys)) {
            cachedInfo.name = seventeenthKeys[0];
        } else if (containsAny(brand, manufacturer, eighteenthKeys)) {
            cachedInfo.name = eighteenthKeys[0];
        } else if (containsAny(brand, manufacturer, nineteenthKeys)) {
            cachedInfo.name = nineteenthKeys[0];
        } else if (containsAny(brand, manufacturer, twentiethKeys)) {
            cachedInfo.name = twentiethKeys[0];
        } else {
            // No group matched, so the lowercased manufacturer serves as the name.
            cachedInfo.name = manufacturer;
            // An empty key skips every property lookup in getSystemProperty, so the version
            // becomes the lowercased Build.DISPLAY or else the default string.
            cachedInfo.version = getSystemProperty("");
            return cachedInfo;
        }

        cachedInfo.version = getSystemProperty("");
        return cachedInfo;
    }

    public static boolean isPrimaryRom() {
        // Calling this triggers full detection if nothing is cached yet, and compares the
        // resulting name against the second group's first key.
        return secondKeys[0].equals(getRomInfo().name);
    }

    /**
     * Never returns null or empty. Each fallback stage runs only while result is still empty, and
     * the last line substitutes a default.
     */
    public static String getSystemProperty(String key) {
        String result = "";

        // The class lock stops two threads from resolving and publishing the getter at the same
        // time. A NoSuchMethodException leaves the getter null.
        synchronized (RomDetector.class) {
            if (propertyGetter == null) {
                String methodName = StringDecoder.decode(new byte[] {  }, 84);
                Method method = null;
                try {
                    method = Build.class.getDeclaredMethod(methodName, String.class);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
                if (method != null) {
                    // Lets invoke call the method even when it is not public.
                    method.setAccessible(true);
                    propertyGetter = method;
                }
            }
        }

        if (propertyGetter != null && !TextUtils.isEmpty(key)) {
            try {
                // Invoked with a null receiver, so the method must be static. An exception or an
                // empty value falls through to the fallbacks below.
                result = (String) propertyGetter.invoke(null, key);
                if (!TextUtils.isEmpty(result)) {
                    return result;
                }
            } catch (Exception e) {
            }
        }

        // Fallbacks: a shell command, then a properties file under the system root, then reflection
        if (!TextUtils.isEmpty(key)) {
            BufferedReader reader = null;
            try {
                // Runs the decoded command with the key appended and keeps only the first line of
                // its standard output; readLine returns null when there is no output.
                Process process = Runtime.getRuntime().exec(StringDecoder.decode(new byte[] {  }, 58) + key);
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                result = reader.readLine();
                if (result == null) {
                    result = "";
                }
            } catch (IOException e) {
                result = "";
            } finally {
                // Closing the reader in finally releases the process output stream whether or not
                // the read succeeded.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e2) {
                    }
                }
            }

            if (TextUtils.isEmpty(result)) {
                result = "";
                // Loads a properties file below Environment.getRootDirectory(); getProperty
                // returns the empty default when the key is absent, and any failure leaves result
                // empty.
                try (FileInputStream fis = new FileInputStream(new File(Environment.getRootDirectory(), StringDecoder.decode(new byte[] {  }, 163)))) {
                    Properties properties = new Properties();
                    properties.load(fis);
                    result = properties.getProperty(key, "");
                } catch (Exception e2) {
                }

                // This last lookup runs only below API 28, Android P.
                if (TextUtils.isEmpty(result) && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    try {
                        Class<?> clazz = Class.forName(StringDecoder.decode(new byte[] {  }, 62));
                        String methodName = StringDecryptor.decode(new byte[] {  }, 64);
                        Method method = clazz.getMethod(methodName, String.class, String.class);
                        // Passes the key and an empty default; any reflective failure resets
                        // result to empty.
                        result = (String) method.invoke(clazz, key, "");
                    } catch (Exception e2) {
                        result = "";
                    }
                }
            }
        }

        // An empty result, or one equal to a decoded sentinel, is replaced by the lowercased
        // Build.DISPLAY when that value is non-empty.
        if (TextUtils.isEmpty(result) || result.equals(StringDecryptor.decode(new byte[] {  }, 0))) {
            try {
                String display = Build.DISPLAY;
                if (!TextUtils.isEmpty(display)) {
                    result = display.toLowerCase();
                }
            } catch (Throwable throwable) {
            }
        }

        // If every source came up empty, a decoded default is returned in place of an empty
        // string.
        return TextUtils.isEmpty(result) ? StringDecoder.decode(new byte[] {  }, 118) : result;
    }

    /**
     * Case-sensitive substring test on either string. For example, brand "abc" and manufacturer
     * "xyz" with keys {"q", "yz"} return true on the second key. Both strings must be non-null,
     * which getRomInfo ensures.
     */
    public static boolean containsAny(String brand, String manufacturer, String... keys) {
        for (String key : keys) {
            if (brand.contains(key) || manufacturer.contains(key)) {
                return true;
            }
        }
        return false;
    }
}
