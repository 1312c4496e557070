/*
 * Mutable holder for one request's result, filled through setters and read through getters or
 * toString.
 */
package app.http;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class HttpResponse {
    /**
     * Stays null until setBytes is called, unlike body and message, which start empty.
     */
    public byte[] bytes;
    /**
     * Starts at 500, so a response that is never filled in reads as a server error, for example
     * the one get returns after an exception.
     */
    public int code = 500;
    public String message = "";
    public String body = "";
    public long url = 0;

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, 252) + body + "'" +
                StringDecryptor.decode(new byte[]{}, 1) + code +
                StringDecryptor.decode(new byte[]{}, 173) + url +
                StringDecoder.decode(new byte[]{}, 5) + message + "'}";
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getBody() {
        return this.body;
    }

    public int getCode() {
        return this.code;
    }

    public byte[] getBytes() {
        return this.bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getMessage() {
        return this.message;
    }
}
