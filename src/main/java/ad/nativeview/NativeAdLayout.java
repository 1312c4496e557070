/*
 * Base FrameLayout for a self-rendered native ad: subclasses build and bind the layout, while this
 * class holds the shared ad state and tears it down. The constructor stores the ad data and, only
 * when it carries a reporter, keeps that reporter as adInfo and calls resetLevel. bindView checks
 * that adInfo exists and that the layout has no parent before handing off to bindAd. close runs
 * closeWithType(1), which frees the animator and child views, then notifies the listener, closes
 * or reports the ad, destroys it and drops the ad references; other types only free the views.
 */
package ad.nativeview;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.bundle.security.storage.asset.Logger;
import app.bundle.security.storage.asset.MainThreadPoster;
import ad.mediation.base.AdCallback;
import ad.mediation.base.AdContainer;
import ad.mediation.base.NativeDispatchProxy;
import ad.mediation.base.nativead.NativeAdHolder;
import ad.mediation.base.nativead.NativeAdView;
import ad.mediation.support.common.view.AdViewUtils;
import app.codec.StringDecoder;
import app.codec.StringDecoder2;

abstract public class NativeAdLayout extends FrameLayout implements NativeAdViewApi {


    public NativeAdView adData;
    /**
     * Reporter taken from adData; it stays null when adData or its reporter is null, and then
     * bindView and the delayed onClick task do nothing.
     */
    public AdContainer adInfo;
    /**
     * Called only by closeWithType(1), then set to null.
     */
    public AdCloseListener closeListener;
    public NativeAdHolder.Builder holderBuilder;
    /**
     * closeWithType drops this reference when it is set and not yet recycled.
     */
    public Bitmap title;
    public List<NativeAdView> views;
    public List<AdContainer> adInfos;
    public boolean mediaReady;
    public Animator animator;
    /**
     * Emptied by closeWithType after the children have been removed.
     */
    public List<View> viewList = new ArrayList<>();

    public NativeAdLayout(@NonNull Context context, NativeAdView adData) {
        this(context, null, adData);
    }

    public NativeAdLayout(@NonNull Context context, @Nullable AttributeSet attrs, NativeAdView adData) {
        this(context, attrs, 0, adData);
    }

    public NativeAdLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, NativeAdView adData) {
        super(context, attrs, defStyleAttr);
        this.adData = adData;
        // Without a reporter the layout keeps adData but leaves adInfo null and skips resetLevel.
        if (adData == null || adData.getReporter() == null) {
            return;
        }
        this.adData = adData;
        adInfo = adData.getReporter();
        // resetLevel is abstract and runs inside this constructor, so a subclass override runs
        // before that subclass's own field initialisers.
        resetLevel();

    }

    @Override
    public void onClick() {
        // The close runs 500 ms later through MainThreadPoster; adInfo is read only when the task
        // runs, so if a full close has nulled it meanwhile, nothing is closed.
        MainThreadPoster.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Any Throwable from the dispatcher is caught and logged, so it never leaves the
                // posted task.
                try {
                    if (adInfo != null) {
                        NativeDispatchProxy.getInstance().closeById(adInfo.getId());
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    Logger.error(StringDecoder2.decode(new byte[]{}, 35), StringDecoder.decode(new byte[]{}, 204) + e);
                }
            }
        }, 500L);

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setOnCloseListener(AdCloseListener listener) {
        closeListener = listener;
    }

    @Override
    public void close() {
        // Type 1 is the full close; any other value only frees the animator and the views.
        closeWithType(1);

    }

    /**
     * Each stage has its own try block, so a failure in one stage is logged and does not skip the
     * next one.
     */
    public void closeWithType(int type) {

        //回收动画
        try {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 105), StringDecoder.decode(new byte[]{}, 139), e);
        }

        try {
            // If removeAllViews or the detach throws, viewList is left uncleared.
            removeAllViews();
            AdViewUtils.removeView(this);
            viewList.clear();
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 191), StringDecoder.decode(new byte[]{}, 13), e);
        }

        //回收检查01
        if (title != null && !title.isRecycled()) {
            title = null;
        }


        if (type == 1) {
            try {
                if (closeListener != null) {
                    // The listener runs before adInfo is closed, destroyed and nulled, so it still
                    // sees the ad state.
                    closeListener.onClose();
                }
                if (adInfo != null) {
                    // When the id is -1, close() is skipped; instead, three extras from adInfo are
                    // reported with the bid price, one for each ReportKind: url, body and config.
                    if (adInfo.getId() != -1) {
                        adInfo.close();
                    } else {
                        AdContainer.report(adInfo.getExtra(StringDecoder2.decode(new byte[]{}, 92)), AdContainer.ReportKind.url, adInfo.getBidPrice());
                        AdContainer.report(adInfo.getExtra(StringDecoder.decode(new byte[]{}, 28)), AdContainer.ReportKind.body, adInfo.getBidPrice());
                        AdContainer.report(adInfo.getExtra(StringDecoder.decode(new byte[]{}, 82)), AdContainer.ReportKind.config, adInfo.getBidPrice());
                    }
                    // destroy runs in both branches, after closing or reporting.
                    adInfo.destroy();
                }
            } catch (Exception e) {
                Logger.error(StringDecoder.decode(new byte[]{}, 19), StringDecoder2.decode(new byte[]{}, 248), e);
            }

            try {
                // This block is separate, so adData and the references are still released when the
                // reporting step throws.
                if (adData != null) {
                    adData.clearAd();
                    adData = null;
                }
                // After this, bindView warns and returns, and a pending onClick task does nothing.
                closeListener = null;
                holderBuilder = null;
                adInfo = null;

            } catch (Exception e) {
                Logger.error(StringDecoder2.decode(new byte[]{}, 17), StringDecoder.decode(new byte[]{}, 182), e);
            }
        }
    }

    @Override
    public void bindView(AdCallback adCallback) {

        if (adInfo == null) {
            Logger.warn(StringDecoder.decode(new byte[]{}, 142), StringDecoder2.decode(new byte[]{}, 62));
            return;
        }
        // bindAd runs only for a layout that has no parent yet; otherwise the error is also
        // reported through adInfo, with empty final arguments.
        if (this.getParent() != null) {
            Logger.warn(StringDecoder2.decode(new byte[]{}, 63), StringDecoder.decode(new byte[]{}, 204) + this);
            adInfo.reportError(StringDecoder.decode(new byte[]{}, 231), StringDecoder2.decode(new byte[]{}, 185), "", "");
            return;
        }

        bindAd(adCallback);

    }

    public abstract void setAdResources(final AdCallback adCallback);

    /**
     * Title
     */
    public abstract void setTitle(final AdCallback adCallback, String mainTitle);

    /**
     * BitMap
     */
    public abstract void setImageViewParams(final Bitmap resource);

    /**
     * MediaView
     */
    public abstract void setMediaViewParams(final View mediaView);

    /**
     * 是否可见
     */
    public abstract boolean isVisible();

    /**
     * 绑定 广告视图
     */
    public abstract void bindHolder(NativeAdHolder builder);

    /**
     * Called only by bindView, after both of its checks pass.
     */
    public abstract void bindAd(final AdCallback adCallback);

    public abstract void resetLevel();

    public abstract String getLabel();

    /**
     * Whether the ad's main image was loaded before (it is kept in the ad data),
     * so the view can take it at once.
     */
    public boolean isPreloaded() {
        // False after a full close, because adData is then null.
        return adData != null && adData.getMainImage() != null;
    }


}
