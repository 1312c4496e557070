/*
 * Holds one stored event config as plain public fields that the config manager fills in and hands
 * to the store. toString prints the name, sample rate, expiry, content and extras.
 */
package com.xiaomi.onetrack.config;

import org.json.JSONObject;

import app.codec.EmptyHolder;
import app.codec.StringDecoder2;

public class EventConfig {
    public int id;
    public String name;
    public JSONObject extras;
    public long sampleRate;
    public long expireTime;
    public String content;

    @Override
    public String toString() {
        return StringDecoder2.decode(new byte[]{}, 75) + name + '\'' +
                StringDecoder2.decode(new byte[]{}, 129) + sampleRate +
                StringDecoder2.decode(new byte[]{}, 215) + expireTime +
                StringDecoder2.decode(new byte[]{}, 87) + content + '\'' +
                EmptyHolder.decode(new byte[]{}, 15) + extras + '\'' +
                '}';
    }
}
