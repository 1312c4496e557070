/*
 * Exposes resource IDs and styleable index values from the TemplateResources singleton as static
 * properties that Java code can call. Each getter reads the singleton again on every access and
 * caches nothing, so callers always get what the instance holds at that moment.
 */
package com.android.vinterface.util

import app.bundle.TemplateResources
import kotlin.jvm.JvmStatic

object XMiResUtil {

    @JvmStatic
    val miTemplateMsg: Int
        get() {
            return TemplateResources.instance.templateLayout
        }

    @JvmStatic
    val templateContainer: Int
        get() = TemplateResources.instance.templateContainerId

    @JvmStatic
    val miAdLog: Int
        get() {
            return TemplateResources.instance.adLogoDrawable
        }

    @JvmStatic
    val downloadBtnView: IntArray
        get() = TemplateResources.instance.attrIds

    @JvmStatic
    val downloadBtnView_progressBarDrawable: Int
        get() = TemplateResources.instance.progressBarDrawableIndex

    @JvmStatic
    val downloadBtnView_closeDrawable: Int
        get() = TemplateResources.instance.closeDrawableIndex

    @JvmStatic
    val downloadBtnView_defaultBgDrawable: Int
        get() = TemplateResources.instance.defaultBgDrawableIndex

    @JvmStatic
    val downloadBtnView_closeSize: Int
        get() = TemplateResources.instance.closeSizeIndex

    @JvmStatic
    val downloadBtnView_downloadTxtColor: Int
        get() = TemplateResources.instance.downloadTxtColorIndex

    @JvmStatic
    val downloadBtnView_txtColor: Int
        get() = TemplateResources.instance.txtColorIndex

    @JvmStatic
    val downloadBtnView_changeTxtColor: Int
        get() = TemplateResources.instance.changeTxtColorIndex

    @JvmStatic
    val downloadBtnView_changeProgress: Int
        get() = TemplateResources.instance.changeProgressIndex

}
