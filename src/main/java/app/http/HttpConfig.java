/*
 * Holds connection settings: three timeouts that each default to 60, and a header map. toString
 * joins them with fixed label strings.
 */
package app.http;

import java.util.LinkedHashMap;
import java.util.Map;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class HttpConfig {
    public int connectTimeout = 60;
    /**
     * LinkedHashMap keeps headers in the order they were added.
     */
    public Map<String, String> headers = new LinkedHashMap();
    public int readTimeout = 60;
    public int writeTimeout = 60;

    @Override
    public String toString() {
        return StringDecryptor.decode(new byte[]{}, 110) + this.connectTimeout + StringDecoder.decode(new byte[]{}, 240) + this.headers + StringDecoder.decode(new byte[]{}, 131) + this.readTimeout + StringDecoder.decode(new byte[]{}, 228) + this.writeTimeout + '}';
    }
}
