package app.bundle.security.storage.asset;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the text bundles the program ships in its assets or keeps in its own
 * files. A bundle is one file (one entry) or a folder (one entry per file, in
 * name order). {@link #getLoadState()} tells where the last load found its text:
 * {@link #STATE_NONE} before any load, {@link #STATE_MISSING} nothing found,
 * {@link #STATE_ASSET} the packaged assets, {@link #STATE_FILE} a file the
 * program keeps (plain text; packaged pages are stored encoded).
 */
public final class AssetBundleLoader {

    public static final int STATE_NONE = 0;
    public static final int STATE_MISSING = 1;
    public static final int STATE_ASSET = 2;
    public static final int STATE_FILE = 3;

    private static volatile int loadState = STATE_NONE;

    private AssetBundleLoader() {
    }

    public static int getLoadState() {
        return loadState;
    }

    /** The entries of the asset bundle at path; empty when there is none. */
    public static List<String> loadAssetList(Context context, String path) {
        List<String> entries = new ArrayList<>();
        if (context == null || TextUtils.isEmpty(path)) {
            loadState = STATE_MISSING;
            return entries;
        }
        try {
            String[] children = context.getAssets().list(path);
            if (children != null && children.length > 0) {
                Arrays.sort(children);
                for (String child : children) {
                    String text = readAsset(context, path + "/" + child);
                    if (text != null) {
                        entries.add(text);
                    }
                }
            } else {
                String text = readAsset(context, path);
                if (text != null) {
                    entries.add(text);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        loadState = entries.isEmpty() ? STATE_MISSING : STATE_ASSET;
        return entries;
    }

    /**
     * The entries of the bundle name kept in folder dir (the program's files
     * folder when dir is empty), else of the asset bundle of that name.
     */
    public static List<String> loadFileEntries(Context context, String dir, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            loadState = STATE_MISSING;
            return new ArrayList<>();
        }
        File base = TextUtils.isEmpty(dir) ? context.getFilesDir() : new File(dir);
        File bundle = new File(base, name);
        List<String> entries = new ArrayList<>();
        File[] files = bundle.isDirectory() ? bundle.listFiles() : new File[]{bundle};
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                String text = readFile(file);
                if (text != null) {
                    entries.add(text);
                }
            }
        }
        if (entries.isEmpty()) {
            return loadAssetList(context, name);
        }
        loadState = STATE_FILE;
        return entries;
    }

    /** The text of one file: a path the program keeps (absolute or in its files folder), else an asset. */
    public static String readFileContent(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            loadState = STATE_MISSING;
            return null;
        }
        File file = new File(path);
        if (!file.isAbsolute()) {
            file = new File(context.getFilesDir(), path);
        }
        String text = readFile(file);
        if (text != null) {
            loadState = STATE_FILE;
            return text;
        }
        text = readAsset(context, path);
        loadState = text == null ? STATE_MISSING : STATE_ASSET;
        return text;
    }

    private static String readAsset(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static String readFile(File file) {
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
