package com.xiaomi.onetrack.api;

/**
 * Takes the debug-log lines that the event tracking kept, one call per line;
 * handed in by the client that asks for the upload.
 */
public interface LogUploader {
    void upload(String tag, String message);
}
