/*
 * Keeps a debug log as one file per date in a folder under the app's files directory. Each line is
 * the Base64 of the encrypted JSON of a tag and a message. readLogs returns at most the newest 100
 * entries of today's file; deleteLogs removes either every file or all but today's. Upload is
 * gated by two flags, hasLogs and uploading, and by a marker file being absent. updateMarkers
 * keeps exactly one of two marker files. All methods that touch the files or the date format are
 * synchronized on the class, so writes, reads and deletes never interleave.
 */
package com.xiaomi.onetrack.db;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import app.codec.EmptyHolder;
import app.codec.StringDecoder2;
import com.xiaomi.onetrack.api.LogUploader;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.gamecenter.sdk.utils.IOUtils;
import app.bundle.security.storage.asset.Logger;
import app.bundle.security.storage.asset.Base64Codec;
import app.bundle.security.storage.asset.TaskExecutor;

public class DebugLogStore {
    public static final long STATE_0 = 0;
    public static final long STATE_1 = 1;
    public static final long STATE_2 = 2;
    /**
     * Applied to today's date string, this gives the file name, so writeLog, readLogs and
     * deleteLogs all agree on which file is today's.
     */
    private static String fileNameFormat = StringDecoder2.decode(new byte[]{}, 161);
    /**
     * SimpleDateFormat keeps internal state; here it is only used inside the class-synchronized
     * methods.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder2.decode(new byte[]{},
            24));
    private static boolean debugEnabled = false;
    /**
     * This starts true so the first upload attempt is not blocked. It is set true after a write or
     * a non-empty read, and false only when the log folder is absent or empty.
     */
    private static volatile boolean hasLogs = true;
    /**
     * Set by upload before the task is queued; cleared only through setUploading.
     */
    private static volatile boolean uploading = false;
    private static final String STORE_NAME = EmptyHolder.decode(new byte[]{}, 148);
    private static final String STORE_EXTRA_NAME = StringDecoder2.decode(new byte[]{}, 57);
    public static final String STORE_LABEL = EmptyHolder.decode(new byte[]{}, 193);
    public static final String STORE_EXTRA_LABEL = EmptyHolder.decode(new byte[]{}, 42);

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void log(String tag, String message) {
        // Writes on the caller's thread; post does the same through TaskExecutor.
        writeLog(tag, message);
    }

    public static void post(final String tag, final String message) {
        TaskExecutor.getInstance().execute(new LogWriteTask(tag, message));
    }

    private synchronized static void writeLog(String tag, String message) {
        String dateString = dateFormat.format(new Date());
        String fileName = String.format(fileNameFormat, dateString);
        File file = new File(logDirectory(), fileName);
        BufferedWriter bw = null;
        FileWriter fw = null;
        try {
            // A single-pass loop that makes sure the file exists. An existing file is left alone;
            // if only the folder exists the file is created; otherwise the folders are created
            // first.
            do {
                if (file.exists()) {
                    break;
                }
                if (file.getParentFile().exists()) {
                    file.createNewFile();
                    break;
                }
                File filePath = new File(file.getParentFile().getAbsolutePath());
                filePath.mkdirs();
                file.createNewFile();
            } while (false);

            final JSONObject content = new JSONObject();
            content.put(StringDecoder2.decode(new byte[]{}, 255), tag);
            content.put(EmptyHolder.decode(new byte[]{}, 225), message);

            // Encrypting and then Base64-encoding keeps each record on one text line, which
            // readLogs reverses line by line.
            byte[] data = EventDatabase.encrypt(content.toString());
            // Opened in append mode, so earlier lines of the day are kept.
            fw = new FileWriter(file, true);
            bw = new BufferedWriter(fw);
            bw.write(Base64Codec.encode(data));
            bw.newLine();
            // Reached only after a successful write; any failure is logged and swallowed, and the
            // writers are still closed.
            hasLogs = true;
        } catch (Exception e) {
            Logger.error(EmptyHolder.decode(new byte[]{}, 204),
                    StringDecoder2.decode(new byte[]{}, 71) + e.toString());
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(bw);
            IOUtils.closeQuietly(fw);
        }
    }

    public static boolean setUploading(boolean uploading) {
        DebugLogStore.uploading = uploading;
        // Returns the value passed in.
        return uploading;
    }

    private static String logDirectory() {
        return AppContext.getContext().getFilesDir().getAbsolutePath()
                + File.separator + StringDecoder2.decode(new byte[]{}, 203);
    }

    public static void setDebugEnabled(boolean debug) {
        debugEnabled = debug;
    }

    public synchronized static List<JSONObject> readLogs() {
        String dateString = dateFormat.format(new Date());
        String fileName = String.format(fileNameFormat, dateString);
        File file = new File(logDirectory(), fileName);

        // A missing file gives null, not an empty list, so callers must handle both.
        if (!file.exists())
            return null;

        List<JSONObject> logs = new ArrayList<JSONObject>();
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(file);
            br = new BufferedReader(fr);
            String line;
            while ((line = br.readLine()) != null) {
                String log = EventDatabase.decrypt(Base64Codec.decode(line));
                // A line that fails to decode or parse stops the loop through the catch; the
                // entries read before it are kept.
                logs.add(new JSONObject(log));
            }
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{},
                    209), StringDecoder2.decode(new byte[]{},
                    241) + e.toString());
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(br);
            IOUtils.closeQuietly(fr);
        }

        // keep only the newest 100 entries
        if (logs.size() > 100) {
            // subList keeps the tail: with 130 entries, indexes 100 to 129 of the view... more
            // exactly, entries 30 through 129 are returned.
            logs = logs.subList(logs.size() - 100, logs.size());
        }
        // This can only raise hasLogs; lowering it is left to deleteLogs.
        if (logs.size() > 0) {
            hasLogs = true;
        }
        return logs;
    }

    public static boolean isMarkerFileMissing() {
        File stateFile = new File(AppContext.getContext().getFilesDir(),
                StringDecoder2.decode(new byte[]{}, 16));
        return !stateFile.exists();
    }

    public synchronized static void deleteLogs(boolean all) {
        try {
            File logDir = new File(logDirectory());
            if (!logDir.exists() || !logDir.isDirectory()) {
                hasLogs = false;
                return;
            }
            String dateString = dateFormat.format(new Date());
            String fileName = String.format(fileNameFormat, dateString);
            File[] files = logDir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (!files[i].isFile()) {
                    continue;
                }
                // With all false, today's file is kept (its name is compared ignoring case) and
                // every other file is deleted; subfolders are skipped in both modes.
                if (all || !files[i].getName().equalsIgnoreCase(fileName)) {
                    files[i].delete();
                }
            }
            // The folder is listed again after deleting, so a kept file of today or any subfolder
            // leaves hasLogs unchanged.
            if (logDir.listFiles().length == 0) {
                hasLogs = false;
            }
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 159),
                    EmptyHolder.decode(new byte[]{}, 173) + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Afterwards only the marker for the given outcome remains; createNewFile does nothing when
     * that file already exists.
     */
    public static void updateMarkers(boolean uploaded) {
        File high = new File(AppContext.getContext().getFilesDir(),
                StringDecoder2.decode(new byte[]{}, 209));
        File low = new File(AppContext.getContext().getFilesDir(),
                EmptyHolder.decode(new byte[]{}, 55));
        try {
            if (uploaded) {
                high.createNewFile();
                if (low.exists()) {
                    low.delete();
                }
            } else {
                low.createNewFile();
                if (high.exists()) {
                    high.delete();
                }
            }
        } catch (IOException e) {
            Logger.error(EmptyHolder.decode(new byte[]{}, 161),
                    EmptyHolder.decode(new byte[]{}, 208) + uploaded
                            + StringDecoder2.decode(new byte[]{}, 106), e);
        }
    }

    /**
     * Setting uploading before queueing means a second call returns at canUpload until
     * setUploading(false) is called.
     */
    public synchronized static void upload(LogUploader uploader) {
        if (!canUpload()) {
            return;
        }
        // A present marker file, or no uploader, stops the upload without setting the flag.
        if (uploader == null || !isMarkerFileMissing()) {
            return;
        }
        uploading = true;
        TaskExecutor.getInstance().execute(new LogUploadTask(uploader));
    }

    public static boolean canUpload() {
        return !uploading && hasLogs;
    }
}
