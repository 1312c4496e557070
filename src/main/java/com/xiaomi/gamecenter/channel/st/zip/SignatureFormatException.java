package com.xiaomi.gamecenter.channel.st.zip;

/** An APK signing block that is missing or malformed. */
public class SignatureFormatException extends Exception {
    public SignatureFormatException(String message) {
        super(message);
    }
}
