package app.module;

import android.content.Context;

/**
 * 模块基类，定义模块的基本行为和初始化方法
 * 该类为抽象类，所有模块需继承此基类并实现抽象方法
 */
public abstract class ModuleBase {

    /**
     * 模块初始化方法，子类必须实现
     * @param context 上下文对象，用于模块初始化过程中的资源加载和配置
     * @return 初始化是否成功，true表示成功，false表示失败
     */
    public abstract boolean init(Context context);
}
