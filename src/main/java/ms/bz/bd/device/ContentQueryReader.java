package ms.bz.bd.device;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.codec.ObfuscatedStrings;

@SuppressWarnings("unused")
public class ContentQueryReader {

    public final Context context;

    public ContentQueryReader(Context context) {
        this.context = context;
    }

    public String readProviderValue() {
        String str = null;
        Uri parse = Uri.parse((String) ObfuscatedStrings.get(16777217, 0, 0L, "", new byte[]{}));
        ContentResolver contentResolver = context.getContentResolver();
        Cursor query = contentResolver.query(parse, null, null, null, null);
        if (query != null) {
            try {
                if (query.moveToNext()) {
                    String str2 = (String) ObfuscatedStrings.get(16777217, 0, 0L, "", new byte[]{});
                    int columnIndex = query.getColumnIndex(str2);
                    String value = query.getString(columnIndex);
                    str = value;
                }
            } catch (Throwable th) {
                try {
                    String v = (String) ObfuscatedStrings.get(16777217, 0, 0L, "", new byte[]{});
                } catch (Throwable th2) {
                    try {
                        query.close();
                    } catch (Throwable th3) {
                    }
                    throw th2;
                }
            }
        }
        if (query != null) {
            try {
                query.close();
            } catch (Throwable th4) {
            }
        }
        return str;
    }
}
