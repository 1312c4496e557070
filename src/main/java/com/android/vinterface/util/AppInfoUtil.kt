package com.android.vinterface.util

import kotlin.jvm.JvmStatic
import adsdk.core.lib.base.util.ProjectInfo

/**
 * 项目信息获取类
 *
 * @see ProjectInfo 用于获取项目ID
 */
object AppInfoUtil {

    /**
     * 获取项目ID
     * 通过ProjectInfo获取项目ID
     * 
     * @return 项目ID字符串
     */
    @JvmStatic
    fun get_prjid(): String {
        return ProjectInfo.getProjectId(LifecycleUtil.context)
    }
}
