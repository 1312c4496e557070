package app.idcard.validation;

import android.content.Context;

import app.bundle.security.storage.asset.PrefsUtil;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class PrefStore {
    public static PrefStore instance;

    public static PrefStore getInstance(Context context) {
        if (instance == null) {
            instance = new PrefStore();
        }

        return instance;
    }

    public void saveString(String string) {
        PrefsUtil.putString(StringDecryptor.decrypt(new byte[]{}, 120), "" + string);
    }

    public void saveInt(int v) {
        PrefsUtil.putString(StringDecryptor.decrypt(new byte[]{}, 9), "" + v);
    }

    public void saveText(String string) {
        PrefsUtil.putString(StringDecryptor.decrypt(new byte[]{}, 176), "" + string);
    }

    public String loadString() {
        String string = PrefsUtil.getString(StringDecoder.decode(new byte[]{}, 226), "");

        return string;
    }

    public String loadText() {
        String string = PrefsUtil.getString(StringDecoder.decode(new byte[]{}, 67), "");
        return string;
    }


}
