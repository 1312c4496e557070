/*
 * Connects the module service contract to the ModuleLoader singleton: initModule runs the loader's
 * one-time init, and startLoading registers a listener that passes the loader's finish signal on
 * to the given request. onCreate does nothing.
 */
package app.module;

import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.root.core.common.module.api.ModuleService;
import app.root.core.common.module.callback.AdRequest;

/**
 * 应用服务实现类，使用ServiceImpl注解标记为服务实现
 * 该类是ModuleService接口的具体实现，负责管理模块的初始化和加载流程
 */
@ServiceImpl
public class AppServiceImpl implements ModuleService {

    /**
     * 初始化模块
     * 该方法在上下文初始化时被调用，用于初始化模块加载器
     * @param context 应用上下文对象
     */
    @Override
    public void initModule(Context context) {
        // 初始化模块加载器单例
        ModuleLoader.getInstance().init();
    }

    /**
     * 应用创建回调
     * 该方法在应用创建时被调用，当前实现为空
     * @param application 应用实例对象
     */
    @Override
    public void onCreate(Application application) {}

    /**
     * 开始加载模块
     * 该方法负责设置模块加载完成的监听器，并在加载完成后通知请求方
     * @param request 请求对象，加载完成时被回调，可为null
     */
    @Override
    public void startLoading(final AdRequest request) {
        // 设置模块加载器的加载完成监听器
        ModuleLoader.getInstance().setListener(new ModuleLoader.OnLoadListener() {
            // Called from a Runnable that attemptLoad posts to the main thread, either when
            // loading finishes or right away if it already had.
            @Override
            public void onFinish() {
                // 模块加载完成后，如果有请求对象，则通知其加载完成
                if (request != null) {
                    // A null request is still registered, so it replaces any earlier listener, and
                    // that earlier request is then never notified.
                    request.onFinish();
                }
            }
        });
    }

}
