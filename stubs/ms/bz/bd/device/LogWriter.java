package ms.bz.bd.device;

import app.bundle.security.storage.asset.Logger;

/**
 * Stand-in for the device SDK's log writer, which is not served: writes the
 * SDK's log line through the program's logger.
 */
public final class LogWriter {

    private LogWriter() {
    }

    public static void write(String line) {
        Logger.log("DeviceSdk", line);
    }
}
