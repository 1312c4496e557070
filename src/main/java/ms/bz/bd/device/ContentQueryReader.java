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
        String value = null;
        Uri uri = Uri.parse((String) ObfuscatedStrings.get(16777217, 0, 0L, "", new byte[]{}));
        ContentResolver contentResolver = context.getContentResolver();
        // Null projection, selection and sort order request all columns of all rows.
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                // Only the first row is read; any further rows are ignored.
                if (cursor.moveToNext()) {
                    String columnName = (String) ObfuscatedStrings.get(16777217, 0, 0L, "", new byte[]{});
                    int columnIndex = cursor.getColumnIndex(columnName);
                    value = cursor.getString(columnIndex);
                }
            } catch (Throwable th) {
                // A read error is swallowed and value stays null, unless this lookup also throws;
                // then the cursor is closed and that error propagates.
                try {
                    String v = (String) ObfuscatedStrings.get(16777217, 0, 0L, "", new byte[]{});
                } catch (Throwable th2) {
                    try {
                        cursor.close();
                    } catch (Throwable th3) {
                    }
                    throw th2;
                }
            }
        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable th4) {
            }
        }
        return value;
    }
}
