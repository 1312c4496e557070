package app.http;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class HttpResponse {
    public byte[] size;
    public int label = 500;
    public String title = "";
    public String identifier = "";
    public long url = 0;

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, 252) + identifier + "'" +
                StringDecryptor.decode(new byte[]{}, 1) + label +
                StringDecryptor.decode(new byte[]{}, 173) + url +
                StringDecoder.decode(new byte[]{}, 5) + title + "'}";
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public int getLabel() {
        return this.label;
    }

    public byte[] getSize() {
        return this.size;
    }

    public void setSize(byte[] bytes) {
        this.size = bytes;
    }

    public void setIdentifier(String str) {
        this.identifier = str;
    }

    public String getTitle() {
        return this.title;
    }
}
