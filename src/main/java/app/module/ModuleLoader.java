/*
 * Loads modules by reflection from a static list of class names and notifies one listener when
 * loading is done. init runs only once: loadAll creates and initialises each ModuleBase subclass,
 * then attemptLoad sets finished, at once if the list is empty or after five seconds otherwise.
 * setListener may be called before or after that point. A listener set after finished is notified
 * immediately, and every notification is posted to the main thread.
 */
package app.module;

import java.util.ArrayList;
import java.util.List;

import app.StringDecoder.config.CodeHelper.StringDecoder.StringDecoder2;
import app.codec.StringDecryptor;
import app.bundle.security.storage.asset.Logger;
import app.bundle.security.storage.asset.MainThreadPoster;
import app.root.core.common.singleton.SingletonBase;
import app.report.AppHolder;

/**
 * 模块加载器类，用于管理和加载各种功能模块
 * 该类采用单例模式，负责模块的初始化和加载
 */
public class ModuleLoader extends SingletonBase {

    // 模块类名列表，用于存储需要加载的模块类名
    public static final List<String> moduleClassNames = new ArrayList<>();

    // 已加载的模块列表，用于存储成功初始化的模块实例
    public final List<ModuleBase> modules = new ArrayList<>();
    
    // 模块初始化标志，确保模块只被初始化一次
    public boolean initialized = false;
    
    // 加载监听器，用于通知外部模块加载完成事件
    public OnLoadListener listener = null;

    // 加载完成标志，完成后设置的监听器立即得到通知
    public boolean finished = false;

    static {
        // 解码结果未被使用
        StringDecoder2.decode(new byte[]{}, 157);
    }

    /**
     * 获取模块加载器的单例实例
     * @return ModuleLoader实例
     */
    public static ModuleLoader getInstance() {
        // The cast assumes the instance returned for ModuleLoader.class is a ModuleLoader.
        return (ModuleLoader) SingletonBase.getInstance(ModuleLoader.class);
    }

    /**
     * 加载所有配置的模块
     * 遍历模块类名列表，逐个加载模块
     */
    public final void loadAll() {
        // moduleClassNames is static and shared; names load in list order, and a duplicate name
        // creates and initialises a second instance.
        for (String className : moduleClassNames) {
            loadModule(className);
        }
    }

    /**
     * 加载指定的模块类
     * @param className 模块类的完整类名
     * @return 类是否为ModuleBase的子类并已被实例化
     */
    public final boolean loadModule(String className) {
        // 检查类名是否为null
        if (className == null) {
            // A null entry is skipped without logging.
            return false;
        }
        
        // true means only that the class is a ModuleBase subclass and was instantiated; a module
        // whose init returns false still yields true but is not added to modules.
        boolean success = false;
        // Exceptions from lookup, construction or init are caught, so one bad entry does not stop
        // loadAll from trying the rest.
        try {
            // 基于反射加载类
            Class<?> clazz = Class.forName(className);
            // 验证类是否继承自ModuleBase
            if (ModuleBase.class.isAssignableFrom(clazz)) {
                // 实例化模块
                ModuleBase module = (ModuleBase) clazz.newInstance();
                // 初始化模块，并传入应用上下文
                if (module.init(AppHolder.getInstance().getApplication())) {
                    // 初始化成功，添加到已加载模块列表
                    modules.add(module);
                }
                success = true;
            }
        } catch (Exception e) {
            // 捕获并打印异常信息
            e.printStackTrace();
        }
        return success;
    }

    /**
     * 初始化模块加载器
     * 确保模块只被初始化一次，并根据模块数量决定通知时机
     */
    public void init() {
        // 检查是否已经初始化
        if (initialized) {
            // A repeated call neither reloads modules nor schedules another notification.
            return;
        }
        // 标记为已初始化
        initialized = true;
        // 加载所有模块
        loadAll();
        // 根据模块数量决定通知时机
        if (moduleClassNames.size() > 0) {
            // 有模块，延迟后再通知
            scheduleRetry();
        } else {
            // 没有模块，立即通知
            attemptLoad(1);
        }
    }

    /**
     * 设置加载监听器，加载已完成时立即通知
     * @param listener 加载完成监听器
     */
    public void setListener(OnLoadListener listener) {
        // Replaces any earlier listener, which then gets no callback.
        this.listener = listener;
        // Before finished, the pending attemptLoad call picks up this listener; after it,
        // attemptLoad(3) notifies it now.
        if (finished) {
            attemptLoad(3);
        }
    }

    /**
     * 延迟5秒后调用attemptLoad(2)
     */
    public void scheduleRetry() {
        // With modules present, the listener is told at least 5000 ms after init, however fast
        // loading was.
        MainThreadPoster.postDelayed(new Runnable() {
            @Override
            public void run() {
                attemptLoad(2);
            }
        }, 5000L);
    }

    /**
     * 记录日志并在主线程中通知监听器加载完成
     * @param attempt 调用来源标识，用于日志记录
     */
    public void attemptLoad(int attempt) {
        // Set before the listener check, so a listener set later is notified through setListener.
        finished = true;
        // 构造加载消息
        String message = StringDecryptor.decode(new byte[]{}, 253) + attempt;
        // The number appended identifies the caller: 1 for an empty list, 2 for the delayed path,
        // 3 for a late listener.
        Logger.log(StringDecryptor.decode(new byte[]{}, 146), message);
        
        // 检查监听器是否为null
        if (listener != null) {
            // 延迟调用时，记录相关日志
            if (attempt == 2) {
                // Logged only on the delayed path, and only when a listener is waiting.
                Logger.log(StringDecryptor.decode(new byte[]{}, 144), StringDecryptor.decode(new byte[]{}, 15));
            }
            // 在主线程中通知加载完成
            MainThreadPoster.post(new Runnable() {
                @Override
                public void run() {
                    // Reads the field when the Runnable runs, so a listener set after posting is
                    // the one notified. Clearing it afterwards means a second queued post finds
                    // null and does nothing.
                    OnLoadListener currentListener = listener;
                    if (currentListener != null) {
                        // 通知加载完成
                        currentListener.onFinish();
                        // 清空监听器，避免重复调用
                        listener = null;
                    }
                }
            });
        }
    }

    /**
     * 空的标记接口
     */
    public interface AdDisplay {}

    /**
     * 加载监听器接口，定义加载完成的回调
     */
    public interface OnLoadListener {
        /**
         * 模块加载完成时的回调方法
         */
        void onFinish();
    }
}
