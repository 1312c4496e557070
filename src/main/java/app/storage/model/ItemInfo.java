package app.storage.model;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class ItemInfo {
    public String title;
    public String url;

    @Override
    public String toString() {
        return StringDecryptor.decrypt(new byte[]{}, 2) + title + "'"
                + StringDecoder.decode(new byte[]{}, 87)
                + url + "'}";
    }

    public ItemInfo() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
