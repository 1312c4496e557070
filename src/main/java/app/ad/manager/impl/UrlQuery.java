/*
 * Builds a query-style string by alternating decoded separator text with values that
 * DeviceInfo.getMapValue looks up by key in a report parameter map, and ends it with the current
 * time formatted by DeviceInfo.formatTime. warmUp has an empty body.
 */
package app.ad.manager.impl;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

import com.device.DeviceInfo;

import java.util.HashMap;

public class UrlQuery {

    /**
     * Empty body, so calling it has no effect.
     */
    public static void warmUp() {
    }

    /**
     * The six keys read from reportParams and all separators come from decode or decrypt calls
     * made on every invocation, and the tail uses System.currentTimeMillis, so two calls differ at
     * least in the time part.
     */
    public static void buildQuery(HashMap reportParams) {

        // 拼接结果未被使用
        String properties = StringDecryptor.decrypt(new byte[]{}, 240) + DeviceInfo.getMapValue(reportParams,StringDecoder.decode(new byte[]{}, 111))
                + StringDecryptor.decrypt(new byte[]{}, 132) + DeviceInfo.getMapValue(reportParams,StringDecryptor.decrypt(new byte[]{}, 255))
                + StringDecoder.decode(new byte[]{}, 125) + DeviceInfo.getMapValue(reportParams,StringDecryptor.decrypt(new byte[]{}, 60))
                + StringDecoder.decode(new byte[]{}, 168) + DeviceInfo.getMapValue(reportParams,StringDecoder.decode(new byte[]{}, 205))
            + StringDecryptor.decrypt(new byte[]{}, 241) + DeviceInfo.getMapValue(reportParams,StringDecoder.decode(new byte[]{}, 36))
            + StringDecryptor.decrypt(new byte[]{}, 107) + DeviceInfo.getMapValue(reportParams,StringDecoder.decode(new byte[]{}, 53))
            + StringDecoder.decode(new byte[]{}, 59) + DeviceInfo.formatTime(System.currentTimeMillis(),StringDecryptor.decrypt(new byte[]{}, 235));
    }
}
