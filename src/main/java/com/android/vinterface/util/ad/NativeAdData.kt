/*
 * Wraps a mediation-library NativeAdView built from the ad parameters and exposes its fields
 * through its own property and setter names, each forwarding straight to the wrapped view without
 * keeping copies. The registration methods turn Kotlin lambdas into the library's registrar
 * callbacks. The video methods pass playback events on to the view's holder when one is present.
 */
package com.android.vinterface.util.ad

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import ad.mediation.base.nativead.NativeAdData as NativeAdCallbacks
import ad.mediation.base.nativead.NativeAdHolder
import ad.mediation.base.nativead.NativeAdView
import app.codec.StringDecoder2
import app.codec.StringDecryptor

/**
 * Keeps no ad state apart from the wrapped view; adParam supplies the view's parameters at
 * construction and is handed back unchanged by getADParam.
 */
class NativeAdData(val context: Context, val adParam: ADParam) {

    /**
     * Created once per instance, so every accessor below reads or writes this same view.
     */
    private val nativeAdData: NativeAdView = NativeAdView(context, adParam.getADParams())

    fun getNativeADData() = nativeAdData

    fun getADParam() = adParam


    var mediaView: View
        get() {
            return this.nativeAdData.getAdView()
        }
        set(img) {

            nativeAdData.setAdView(img)
        }


    var data: Any
        get() {
            return nativeAdData.getExtraData()
        }
        set(ob) {
            nativeAdData.setExtraData(ob)
        }



    /**
     * Returns whatever setIconBitmapUrl last stored, because both use the view's price field.
     */
    val iconUrl: String
        get() {
            return nativeAdData.getPrice()
        }


    fun setAdLogo(img: Bitmap) {
        nativeAdData.setIcon(img)
    }


    /**
     * The text is written to the view's call-to-action field, not to a headline.
     */
    fun setTittle(txt: String) {
        nativeAdData.setCallToAction(txt)
    }


    fun setButtonText(txt: String) {
        nativeAdData.setBody(txt)
    }


    fun setRenderType(txt: String) {
        nativeAdData.setHeadline(txt)
    }

    fun setIconBitmapUrl(url: String) {
        nativeAdData.setPrice(url)
    }

    var desc: String
        get() {
            return nativeAdData.getStore()
        }
        set(txt) {
            nativeAdData.setStore(txt)
        }

    var imageList: List<String>
        get() {
            return nativeAdData.getKeywords()
        }
        set(list) {
            nativeAdData.addKeywords(list)
        }

    val bigBitmap: Bitmap
        get() {
            return nativeAdData.getMainImage()
        }

    /**
     * 注册广告信息到容器里
     *
     * 如果需要自己控制广告事件分发，可以调用 [setRegisterViewListener] 该方法
     * */
    fun setRegisterListener(listener: ((holder: ViewGroup, clickableView: List<View>, holderLayout: FrameLayout.LayoutParams) -> Unit)) {
        // Each call installs a fresh ViewRegistrar that passes the container, clickable views and
        // layout params to the lambda unchanged.
        nativeAdData.setViewRegistrar(object : NativeAdCallbacks.ViewRegistrar {
            override fun registerAd(holder: ViewGroup, clickableView: List<View>, holderLayout: FrameLayout.LayoutParams) {
                listener.invoke(holder, clickableView, holderLayout)
            }
        })
    }

    /**
     * 注册广告信息到视图里
     *
     * 回调中传入的是广告的媒体视图
     * */
    fun setRegisterViewListener(listener: ((coverImg: View, clickableView: List<View>, holderLayout: FrameLayout.LayoutParams) -> Unit)) {
        nativeAdData.setNativeRegistrar(object : NativeAdCallbacks.NativeRegistrar {
            override fun registerAd(holder: NativeAdHolder, clickableView: List<View>, holderLayout: FrameLayout.LayoutParams) {
                // Unlike setRegisterListener, the lambda gets the holder's media view rather than
                // the containing ViewGroup.
                val coverImg = holder.mediaView
                listener.invoke(coverImg, clickableView, holderLayout)
            }
        })
    }



    /*----------------------------------------------------------------------------------------*/
    /*----------------------------------------------------------------------------------------*/
    /*----------------------------------------------------------------------------------------*/
    /*--------------------------------- Video相关：视频通知 -------------------------------------*/


    fun onVideoError(code: Int, msg: String) {
        // The safe call makes this and each of the following video notifications do nothing when
        // the view has no holder.
        getMediaListener()?.onVideoAdError(code, msg)
    }

    fun onVideoLoad() {
        getMediaListener()?.onVideoLoad()
    }

    fun onVideoAdStartPlay() {
        getMediaListener()?.onVideoAdStartPlay()
    }

    fun onVideoAdComplete() {
        getMediaListener()?.onVideoAdComplete()
    }

    fun onVideoAdPaused() {
        getMediaListener()?.onVideoAdPaused()
    }

    fun onVideoAdContinuePlay() {
        getMediaListener()?.onVideoAdContinuePlay()
    }


    /**
     * The view's holder, typed as a VideoListener; a null result means video events are silently
     * dropped.
     */
    fun getMediaListener(): NativeAdCallbacks.VideoListener? = nativeAdData.getViewHolder()



    /*----------------------------------------------------------------------------------------*/
    /*----------------------------------------------------------------------------------------*/
    /*----------------------------------------------------------------------------------------*/
    /*--------------------------------- 渲染类型 -------------------------------------*/

    companion object {


        @JvmStatic
        val Ad_Render_Type_Model : String = StringDecoder2.decode(byteArrayOf(), 126)

        @JvmStatic
        val Ad_Render_Type_SignleImg : String = StringDecryptor.decode(byteArrayOf(), 184)
    }

}
