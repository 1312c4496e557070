/*
 * Routes each log call to an optional custom printer and to logcat, cutting long text into pieces
 * for logcat. It keeps one shared instance, created on first use under a lock. addTags and
 * setEnabled pass straight through to LogcatPrinter.
 */
package app.logging.internal;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class LogManager {
    public LogcatPrinter logcatPrinter;
    public LogPrinter customPrinter;
    public static volatile LogManager instance = null;
    public static ReentrantLock lock = new ReentrantLock();

    public LogManager() {
        logcatPrinter = new LogcatPrinter();
    }

    public static LogManager getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new LogManager();
            }
            lock.unlock();
        }
        return instance;
    }


    public void addTags(List<String> tags) {
        // The tags are kept on LogcatPrinter itself through a static call, not on this instance.
        LogcatPrinter.addTags(tags);
    }

    public void log(int logLevel, String tag, String logMessage, Throwable tr) {
        // The custom printer gets the whole message, even an empty or null one; only the logcat
        // path skips empty text.
        if (customPrinter != null) {
            customPrinter.print(logLevel, tag, logMessage, tr);
        }

        if (logcatPrinter != null && !TextUtils.isEmpty(logMessage)) {
            // 3000자 단위로 나누어 출력하며, 마지막 조각은 남은 부분 전체를 출력
            int maxLength = 3000;
            int messageLength = logMessage.length();

            // Example: 7000 characters give 7000 / 3000 = 2 pieces, 0 to 2999 and 3000 to 6999, so
            // the last piece can hold up to 5999 characters. A message under 3000 characters goes
            // out whole.
            int logLength = messageLength / maxLength;
            if (logLength >= 1) {
                for (int i = 0; i < logLength; ++i) {
                    String subStringMessage = i == logLength - 1 ? logMessage.substring(i * maxLength) : logMessage.substring(i * maxLength, (i + 1) * maxLength);
                    logcatPrinter.print(logLevel, tag, subStringMessage, tr);
                }
            } else {
                logcatPrinter.print(logLevel, tag, logMessage, tr);
            }
        }
    }

    public void setEnabled(boolean enabled) {
        if (logcatPrinter != null) {
            logcatPrinter.setEnabled(enabled);
        }
    }
}
