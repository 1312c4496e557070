/*
 * Checks whether any class named in a static list can be loaded, logging each name that fails.
 * checkClasses tries the names in order and stops at the first that loads; isAvailable returns
 * that result. An empty list skips the loop, so the result is false.
 */
package app.root.detection;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import app.StringDecoder.config.CodeHelper.StringDecoder.StringDecoder2;
import app.codec.StringDecryptor;
import app.bundle.security.storage.asset.Logger;

/**
 * 类检测器单例类
 *
 * 负责检测特定类是否存在，用于验证库或模块的可用性
 */
public final class ClassChecker {

    // 单例实例
    public static final ClassChecker instance = new ClassChecker();
    
    // 需要检测的类名列表
    public static final ArrayList<String> classNames = CollectionsKt.arrayListOf(new String[]{});

    /**
     * 记录日志信息
     *
     * @param message 日志消息
     */
    public final void log(String message) {
        // The tag is decoded again on every call.
        String logTag = StringDecoder2.decode(new byte[]{}, 184);
        Logger.log(logTag, message);
    }

    /**
     * 检查类是否可用
     *
     * @return true表示类存在，false表示类不存在
     */
    public final boolean isAvailable() {
        return checkClasses();
    }

    /**
     * 检测所有指定的类是否存在
     *
     * @return true表示至少一个类存在，false表示所有类都不存在
     */
    public final boolean checkClasses() {
        // 遍历所有需要检测的类名
        for (String className : classNames) {
            try {
                // 尝试加载类，如果类存在则不会抛出异常
                Class.forName(className);
                // Returns on the first class that loads, so the names after it are neither tried
                // nor logged.
                return true; // 找到一个存在的类即返回true
            } catch (ClassNotFoundException exception) {
                // 类不存在的情况，记录日志
                String errorMessage = exception.getMessage();
                // A ClassNotFoundException with no message is passed over silently.
                if (errorMessage != null) {
                    String logFormat = StringDecryptor.decode(new byte[]{}, 204);
                    instance.log(logFormat + errorMessage);
                }
            }
        }
        // Reached when no name loads, and also when the list is empty.
        return false;
    }
}
