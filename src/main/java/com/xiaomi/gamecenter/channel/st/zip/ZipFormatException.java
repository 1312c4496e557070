package com.xiaomi.gamecenter.channel.st.zip;

/** A zip archive this code can't handle (e.g. ZIP64). */
public class ZipFormatException extends Exception {
    public ZipFormatException(String message) {
        super(message);
    }
}
