package com.xiaomi.onetrack.config;

import org.json.JSONObject;

import app.codec.EmptyHolder;
import app.codec.StringDecoder2;

public class EventRecord {
    public int id;
    public String name;
    public JSONObject extras;
    public long network;
    public long time;
    public String content;

    @Override
    public String toString() {
        return StringDecoder2.decode(new byte[]{}, 75) + name + '\'' +
                StringDecoder2.decode(new byte[]{}, 129) + network +
                StringDecoder2.decode(new byte[]{}, 215) + time +
                StringDecoder2.decode(new byte[]{}, 87) + content + '\'' +
                EmptyHolder.decode(new byte[]{}, 15) + extras + '\'' +
                '}';
    }
}
