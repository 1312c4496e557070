/*
 * Contract for a sink that writes one log entry with level, tag, message and throwable.
 */
package app.logging.internal;

public interface LogPrinter {

    void print(int level, String tag, String msg, Throwable tr);
}
