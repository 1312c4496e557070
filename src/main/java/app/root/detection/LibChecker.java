package app.root.detection;

import com.android.boot.LibUtil;

/**
 * 库检测器类
 *
 * 该类通过LibUtil库的结果判断功能是否启用。
 */
public final class LibChecker {

    // 单例实例
    public static final LibChecker instance = new LibChecker();

    /**
     * 检查是否可用（基于LibUtil库的能力）
     *
     * @return true表示启用，false表示禁用
     */
    public final boolean isEnabled() {
        // 使用LibUtil库的能力来判断是否可用
        return LibUtil.a.azvc();
    }
}
