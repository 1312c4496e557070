/*
 * Writes log entries to logcat through android.util.Log. Each entry is filtered by the instance
 * switch, a shared static allow-list and Log.isLoggable on both the entry tag and the global tag.
 * When the global tag is loggable, the caller's class, method and line are prepended to the
 * message.
 */
package app.logging.internal;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.codec.StringDecoder2;
import app.codec.StringDecryptor;

import java.util.HashMap;
import java.util.List;

public class LogcatPrinter implements LogPrinter {
    public boolean enabled = true;
    /**
     * Used as a set: the keys are tags and the values are always empty. It is static, so every
     * instance shares it.
     */
    public static HashMap<String, String> allowedTags = new HashMap<>();

    public String prefix;
    public String globalTag;

    public LogcatPrinter() {
        prefix = StringDecoder2.decode(new byte[]{}, 231);
        globalTag = StringDecoder2.decode(new byte[]{}, 32);
    }

    /**
     * A null or empty list is ignored, and a repeated tag overwrites its own entry.
     */
    public static void addTags(List<String> tags) {
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                String tag = tags.get(i);
                allowedTags.put(tag, "");
            }
        }
    }

    @Override
    public void print(int level, String tag_, String logMessage, Throwable tr) {
        String tag = tag_;

        if (TextUtils.isEmpty(tag)) {
            return;
        }

        // API 25 이하에서 TAG가 23 바이트를 넘으면 고정된 짧은 태그로 대체
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && tag.getBytes().length > 23) {
            tag = StringDecoder2.decode(new byte[]{}, 111);
        }
        boolean globalLoggable = Log.isLoggable(this.globalTag, level);
        boolean tagLoggable = Log.isLoggable(tag, level);

        // 허용 태그가 아니고, 비활성화 상태이며, global tag 와 tag 모두 해당 로그 레벨이 꺼져 있으면 리턴
        if (allowedTags != null && !allowedTags.containsKey(tag) &&
                !this.enabled && !globalLoggable && !tagLoggable) {
            return;
        }
        if (globalLoggable) {
            // 호출 위치(클래스, 메서드, 라인)를 메시지 앞에 붙임
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            // Index 5 assumes a fixed number of frames between the logging call site and this
            // line, so adding or removing a wrapper changes which caller is reported.
            StackTraceElement element = stackTraceElements[5];
            String className = element.getClassName();
            String methodName = element.getMethodName();
            int lineNum = element.getLineNumber();
            // If the separator is missing, lastIndexOf gives -1 and substring(0) keeps the whole
            // name.
            className = className.substring(Math.min(className.lastIndexOf(StringDecoder2.decode(new byte[]{}, 220)) + 1, className.length()));
            logMessage = className + StringDecoder2.decode(new byte[]{}, 185) + methodName + StringDecryptor.decrypt(new byte[]{}, 0) + lineNum + StringDecoder2.decode(new byte[]{}, 235) + logMessage;
        }

        // The prefix is added after filtering, so the allow-list and isLoggable checks see the
        // unprefixed tag.
        tag = this.prefix + tag;

        switch (level) {
            case Log.VERBOSE:
                Log.v(tag, logMessage, tr);
                break;
            case Log.DEBUG:
                Log.d(tag, logMessage, tr);
                break;
            case Log.INFO:
                Log.i(tag, logMessage, tr);
                break;
            case Log.WARN:
                Log.w(tag, logMessage, tr);
                break;
            case Log.ERROR:
                Log.e(tag, logMessage, tr);
                break;
            // Unknown levels are logged at info, and the throwable is dropped.
            default:
                Log.i(tag, logMessage);
                break;
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
