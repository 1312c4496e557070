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
        get() = TemplateResources.instance.indexSix

    @JvmStatic
    val downloadBtnView_closeDrawable: Int
        get() = TemplateResources.instance.indexTwo

    @JvmStatic
    val downloadBtnView_defaultBgDrawable: Int
        get() = TemplateResources.instance.indexFour

    @JvmStatic
    val downloadBtnView_closeSize: Int
        get() = TemplateResources.instance.indexThree

    @JvmStatic
    val downloadBtnView_downloadTxtColor: Int
        get() = TemplateResources.instance.indexFive

    @JvmStatic
    val downloadBtnView_txtColor: Int
        get() = TemplateResources.instance.indexSeven

    @JvmStatic
    val downloadBtnView_changeTxtColor: Int
        get() = TemplateResources.instance.indexOne

    @JvmStatic
    val downloadBtnView_changeProgress: Int
        get() = TemplateResources.instance.indexZero

}
