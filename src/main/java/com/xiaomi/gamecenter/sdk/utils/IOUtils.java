/*
 * Collects static helpers for hex text, closing resources, zip extraction and reading streams into
 * byte arrays. Every method except disconnect and ensureInsideFolder first passes its arguments
 * and a numeric id to PatchProxy.proxy along with changeQuickRedirect; when the result reports
 * isSupported, the method returns that value instead of running its own body. The three unzip
 * methods share one path: check the destination suffix, walk the entries, call ensureInsideFolder
 * on each name, create directories through createDirectory or createParentDirs, then copy bytes in
 * 1024-byte chunks. In those methods, any Exception becomes a false return.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import app.codec.EmptyHolder;
import app.codec.StringDecoder2;

public class IOUtils {

    private static final String TAG = null;
    /**
     * Shared by every PatchProxy.proxy call in this class; disconnect and ensureInsideFolder never
     * consult it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * byte数组转hex
     */
    public static String bytesToHex(byte[] bytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 1637,
                new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // A null array yields an empty string rather than an exception.
            if (bytes == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            int length = bytes.length;
            for (int i = 0; i < length; i++) {
                // Masking with 255 maps a signed byte into 0..255, so -1 becomes 255 and prints as
                // ff, not the eight digits Integer.toHexString(-1) would give.
                String hexStr = Integer.toHexString(bytes[i] & 255);
                // Values below 16 give a single digit, for example 10 gives a, so the decoded
                // string is prefixed while the piece is shorter than two characters.
                while (hexStr.length() < 2) {
                    hexStr = StringDecoder2.decode(new byte[]{}, 170) + hexStr;
                }
                sb.append(hexStr);
            }
            return sb.toString();
        }
    }

    /**
     * 关闭IO,捕获异常，可用于finally
     */
    public static void closeQuietly(Closeable closeable) {
        if (PatchProxy.proxy(new Object[]{closeable}, null, changeQuickRedirect, true, 1643, new Class[]{Closeable.class},
                void.class).isSupported) {
            return;
        }
        // Null is ignored and a failing close is only printed, so this can sit in a finally
        // without replacing an earlier exception.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Disconnects, for finally blocks (the event tracking's HTTP calls).
     */
    public static void disconnect(java.net.HttpURLConnection connection) {
        // Unlike the other helpers there is no proxy check here; a null connection is simply
        // ignored.
        if (connection != null) {
            connection.disconnect();
        }
    }

    private static void createDirectory(String destFolder, String entryPath) {
        if (PatchProxy.proxy(new Object[]{destFolder, entryPath}, null, changeQuickRedirect, true, 1638,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // The path is the folder, a decoded joining string and the entry name; mkdirs also creates
        // missing parents, and an existing directory is left as is.
        File file = new File(destFolder + StringDecoder2.decode(new byte[]{}, 252) + entryPath);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
    }

    /**
     * 解压缩一个文件
     */
    public static boolean unzip(File zipFile, String folderPath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{zipFile, folderPath}, null, changeQuickRedirect, true, 1641,
                new Class[]{File.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        ZipFile zip = null;
        try {
            // Output paths are built by plain concatenation of folder and entry name, so the
            // folder must end with the decoded suffix; otherwise the IllegalArgumentException is
            // caught below and false is returned.
            if (folderPath == null || !folderPath.endsWith(StringDecoder2.decode(new byte[]{}, 109))) {
                throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 170));
            }
            zip = new ZipFile(zipFile);
            Enumeration<?> entries = zip.entries();
            // One buffer is reused for every entry.
            byte[] buffer = new byte[1024];
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                Logger.e(EmptyHolder.decode(new byte[]{}, 188), EmptyHolder.decode(new byte[]{}, 138) + entry.getName());
                // Runs before anything is created for the entry, so a name such as ../x ends the
                // whole extraction with false; entries already written stay on disk.
                ensureInsideFolder(folderPath, entry.getName());
                if (entry.isDirectory()) {
                    createDirectory(folderPath, entry.getName());
                } else {
                    // A file entry may come before its directory entry, or have none, so its
                    // parent directories are made first.
                    createParentDirs(folderPath, entry.getName());
                    // Try-with-resources closes both the file and the entry stream for each entry,
                    // even when a write fails.
                    try (FileOutputStream fos = new FileOutputStream(folderPath + entry.getName());
                         BufferedInputStream bufferedInputStream = new BufferedInputStream(zip.getInputStream(entry))) {
                        while (true) {
                            // read returns -1 only at the end of the entry; otherwise n bytes, up
                            // to 1024, are copied on each pass.
                            int n = bufferedInputStream.read(buffer, 0, 1024);
                            if (n == -1) {
                                break;
                            }
                            fos.write(buffer, 0, n);
                        }
                    }
                }
            }
            // A failing close after a complete extraction is only printed; the result is still
            // true.
            try {
                zip.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } catch (Exception e2) {
            // Any Exception, whether from the folder check, an unreadable archive or an escaping
            // entry, is printed and turned into false once the zip is closed.
            e2.printStackTrace();
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            return false;
        } catch (Throwable th) {
            // Reached only for Throwables that are not Exceptions, such as Errors; the zip is
            // closed and the throwable propagates.
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * 解压缩一个文件中的一些文件
     */
    public static boolean unzipMatching(File zipFile, String destFolder, String regex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{zipFile, destFolder, regex}, null, changeQuickRedirect,
                true, 1642, new Class[]{File.class, String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        ZipFile zip = null;
        try {
            if (destFolder == null || !destFolder.endsWith(StringDecoder2.decode(new byte[]{}, 140))) {
                throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 40));
            }
            // A malformed or null regex throws here, and that RuntimeException is caught below,
            // giving false.
            Pattern re = Pattern.compile(regex);
            zip = new ZipFile(zipFile);
            Enumeration<?> entries = zip.entries();
            byte[] buffer = new byte[1024];
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                Logger.e(EmptyHolder.decode(new byte[]{}, 23), StringDecoder2.decode(new byte[]{}, 8) + entry.getName());
                Matcher m = re.matcher(entry.getName());
                // find matches anywhere in the name, so regex lib selects assets/lib/a.so; a
                // whole-name match needs ^ and $. Entries that do not match are skipped without
                // the containment check.
                if (m != null && m.find()) {
                    ensureInsideFolder(destFolder, entry.getName());
                    if (entry.isDirectory()) {
                        createDirectory(destFolder, entry.getName());
                    } else {
                        createParentDirs(destFolder, entry.getName());
                        try (FileOutputStream fos = new FileOutputStream(destFolder + entry.getName());
                             BufferedInputStream bufferedInputStream = new BufferedInputStream(zip.getInputStream(entry))) {
                            while (true) {
                                int n = bufferedInputStream.read(buffer, 0, 1024);
                                if (n == -1) {
                                    break;
                                }
                                fos.write(buffer, 0, n);
                            }
                        }
                    }
                }
            }
            // true is returned whether or not closing succeeds.
            try {
                zip.close();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            return false;
        } catch (Throwable th) {
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * 解压缩文件流
     */
    public static boolean unzipStream(InputStream inputStream, String destFolder) {
        ZipInputStream zipIn = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream, destFolder}, null, changeQuickRedirect, true,
                1640, new Class[]{InputStream.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            if (destFolder == null || !destFolder.endsWith(StringDecoder2.decode(new byte[]{}, 216))) {
                throw new IllegalArgumentException(EmptyHolder.decode(new byte[]{}, 112));
            }
            byte[] buffer = new byte[1024];
            // Entries come in archive order from one sequential stream, so the input need not be a
            // file.
            zipIn = new ZipInputStream(inputStream);
            while (true) {
                // A null entry means the archive has no more entries.
                ZipEntry entry = zipIn.getNextEntry();
                if (entry != null) {
                    Logger.e(StringDecoder2.decode(new byte[]{}, 150), EmptyHolder.decode(new byte[]{}, 32) + entry.getName());
                    ensureInsideFolder(destFolder, entry.getName());
                    if (entry.isDirectory()) {
                        createDirectory(destFolder, entry.getName());
                    } else {
                        createParentDirs(destFolder, entry.getName());
                        try (FileOutputStream fos = new FileOutputStream(destFolder + entry.getName())) {
                            while (true) {
                                // Reading from zipIn yields only the current entry's data; -1
                                // marks its end, and closeEntry then moves the stream past it.
                                int n = zipIn.read(buffer, 0, 1024);
                                if (n != -1) {
                                    fos.write(buffer, 0, n);
                                } else {
                                    zipIn.closeEntry();
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    zipIn.close();
                    try {
                        zipIn.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The caller's stream is closed on every outcome (true, false or rethrow), so
                    // callers must not reuse it.
                    closeQuietly(inputStream);
                    return true;
                }
            }
        } catch (Exception e) {
            // Any Exception leads to false after both streams are closed.
            if (zipIn != null) {
                try {
                    zipIn.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            closeQuietly(inputStream);
            return false;
        } catch (Throwable th) {
            if (zipIn != null) {
                try {
                    zipIn.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            closeQuietly(inputStream);
            throw th;
        }
    }

    public static byte[] readBytes(InputStream inStr) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inStr}, null, changeQuickRedirect, true, 1634,
                new Class[]{InputStream.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // Same as readBytesSized with a 1024-byte buffer.
        return readBytesSized(inStr, 1024);
    }

    public static byte[] readBytesSized(InputStream inStr, int size) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inStr, new Integer(size)}, null, changeQuickRedirect, true,
                1635, new Class[]{InputStream.class, Integer.TYPE}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        } else if (inStr == null) {
            return null;
        } else {
            // A size of 0 or below is raised to 1, so the buffer allocation cannot fail on a
            // negative length; for example, size -5 reads one byte per call.
            if (size < 1) {
                size = 1;
            }
            ByteArrayOutputStream bas = new ByteArrayOutputStream();
            byte[] data = new byte[size];
            while (true) {
                // I/O errors propagate to the caller, unlike in readFully; a read of 0 bytes
                // writes nothing and the loop continues.
                int read = inStr.read(data);
                if (read == -1) {
                    break;
                }
                bas.write(data, 0, read);
            }
            bas.close();
            // The input stream is closed here, so the caller gives up ownership of it; if an
            // exception is thrown above, the stream is left open.
            inStr.close();
            return bas.toByteArray();
        }
    }

    /**
     * Resolves both paths canonically, removing .. and symbolic links, and rejects any target that
     * is neither the folder itself nor below it. Example: folder /data/out/ with entry ../evil
     * gives /data/evil, which fails. Adding the separator to base stops a sibling such as
     * /data/outx from passing the prefix test.
     */
    private static void ensureInsideFolder(String destFolder, String entryPath) throws IOException {
        String base = new File(destFolder).getCanonicalPath();
        String target = new File(destFolder + entryPath).getCanonicalPath();
        if (!target.equals(base) && !target.startsWith(base.endsWith(File.separator) ? base : base + File.separator)) {
            throw new IOException("Zip entry outside destination folder: " + entryPath);
        }
    }

    private static void createParentDirs(String destFolder, String entryPath) {
        if (PatchProxy.proxy(new Object[]{destFolder, entryPath}, null, changeQuickRedirect, true, 1639,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (entryPath != null) {
            // The substring keeps the entry name up to and including the last occurrence of the
            // decoded string; if that string never occurs, the entry is at the top level and
            // nothing is created.
            int index = entryPath.lastIndexOf(StringDecoder2.decode(new byte[]{}, 63));
            if (index >= 0) {
                File file = new File(destFolder + EmptyHolder.decode(new byte[]{}, 8) + entryPath.substring(0, index + 1));
                if (!file.isDirectory()) {
                    file.mkdirs();
                }
            }
        }
    }

    public static byte[] readFully(InputStream inStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inStr}, null, changeQuickRedirect, true, 1636,
                new Class[]{InputStream.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // Reads in 8192-byte chunks into an in-memory buffer that grows as needed.
        ByteArrayOutputStream ba = new ByteArrayOutputStream();
        byte[] entryData = new byte[8192];
        try {
            // The loop runs while read returns a positive count.
            for (int read = inStr.read(entryData, 0, 8192); read > 0; read = inStr.read(entryData, 0, 8192)) {
                ba.write(entryData, 0, read);
            }
            // Both streams are closed on success, failure and rethrow alike.
            byte[] bytes = ba.toByteArray();
            closeQuietly(inStr);
            closeQuietly(ba);
            return bytes;
        } catch (Exception e) {
            // Errors are printed, not thrown. Any Exception, including the NullPointerException
            // from a null stream, gives null, so callers must check for it.
            e.printStackTrace();
            closeQuietly(inStr);
            closeQuietly(ba);
            return null;
        } catch (Throwable th) {
            closeQuietly(inStr);
            closeQuietly(ba);
            throw th;
        }
    }
}
