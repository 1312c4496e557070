/*
 * Builds a full-screen interstitial native ad. resetLevel inflates one of two layouts chosen by
 * the ad's layout type, fills the store, body and call-to-action texts, and prepares a holder
 * builder from the layout's view ids. Either the bitmap path or the media-view path then fills the
 * media area: an image (from a bitmap, from a URL loaded later, or a fallback background colour)
 * under a mask, with a bottom-right logo row on top. setTitle shows the close tag after a delay
 * and starts an endless pulse on the button row, and close recycles the cached bitmap. resetLevel
 * must run first, because it assigns mode, adTag, mediaContainer and the text views that every
 * other method uses.
 */
package app.ads.nativead.view.feed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.widget.RatioFrameLayout;
import com.yx.xckp.mi.R;

import ad.mediation.base.AdCallback;
import ad.mediation.base.nativead.NativeAdHolder;
import ad.mediation.base.nativead.NativeAdView;
import ads.sdk.feed.render.AdDownload;
import adsdk.core.ad.nativead.view.BaseNativeAdView;
import app.ads.core.image.cache.AdImageCache.ImageListener;
import app.bundle.security.storage.asset.Logger;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class InterstitialAdView extends BaseNativeAdView {

    /**
     * Horizontal row created in resetLevel with the store id e91, added at the bottom-right of the
     * media container and handed to setGGLogo.
     */
    public LinearLayout contentLayout;
    public TextView titleView;
    public TextView descriptionView;
    public TextView ctaView;
    /**
     * Close control: hidden at the end of resetLevel, shown by setTitle, and a click on it calls
     * close().
     */
    public ImageView adTag;

    /**
     * Root of the inflated layout, found by id mb8; the holder builder, the layout listener and
     * the button lookup all search inside it.
     */
    public View mode;
    public RatioFrameLayout mediaContainer;

    /**
     * Holds the layout type, not a view: 16 or 17 after initLayoutResource, and trimUrl reads it.
     */
    public int mediaView;
    /**
     * Holds the layout resource id chosen in initLayoutResource.
     */
    public int adType;

    // 缓存的Bitmap引用
    public Bitmap cachedBitmap;

    /**
     * Only forwards to super; every view field stays null until resetLevel runs.
     */
    public InterstitialAdView(@NonNull Context context,
                          @NonNull NativeAdView adParams) {
        super(context, adParams);
    }

    /**
     * set clickble view listener
     */
    private void setViewListener(final TextView actionView) {
        // 设置自定义的Click Event:
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        this.adData.setDownloadListener(new AdDownload.Listener() {
        });

        // 保证内部视图不小于容器的尺寸
        mode.getViewTreeObserver().
                addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Runs after each layout pass. If the fj0 child is smaller than
                                // mode in either dimension, its params are set to mode's size,
                                // which causes another pass; once it is at least as large in both,
                                // the listener removes itself. Example: mode 1080x1920 and child
                                // 1080x1600 give params of 1080x1920, and the next pass removes
                                // the listener.
                                ViewGroup.LayoutParams layoutParams =
                                        mode.findViewById(R.id.fj0)
                                                .getLayoutParams();
                                // These two hold mode's measured width and height.
                                int containerPaddingLeft = mode.getWidth();
                                int containerPaddingTop = mode.getHeight();

                                View finderLayout =
                                        mode.findViewById(R.id.fj0);
                                int width = finderLayout.getWidth();
                                int height = finderLayout.getHeight();
                                if (width >= containerPaddingLeft
                                        && height >= containerPaddingTop) {
                                    mode.getViewTreeObserver()
                                            .removeOnGlobalLayoutListener(this);
                                } else {
                                    layoutParams.width = containerPaddingLeft;
                                    layoutParams.height = containerPaddingTop;
                                    finderLayout.setLayoutParams(layoutParams);
                                }
                            }
                        });

        adTag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through close(), so the cached bitmap is recycled as well.
                InterstitialAdView.this.close();
            }
        });
    }

    @Override
    public void setImageViewParams(Bitmap image) {
        ImageView imageView = new ImageView(this.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(image);
        imageView.setId(R.id.diu);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        // The mutable RGB_565 copy goes to cachedBitmap, so close recycles the copy and not the
        // passed image. loadImage adds the copy with its mask, and the FIT_CENTER view added next
        // draws above them.
        cachedBitmap = image.copy(Bitmap.Config.RGB_565, true);
        loadImage(mediaContainer, cachedBitmap);
        mediaContainer.addView(imageView, params);
        // add content layout
        FrameLayout.LayoutParams containerParams =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        // Added last so the logo row draws over the image and the mask.
        mediaContainer.addView(contentLayout, containerParams);
        // set advertising logo
        setGGLogo(contentLayout);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Only this path sets the 1.6 ratio, and the log line records it.
        mediaContainer.setRatio(1.6f);
        Logger.log(StringDecoder.decode(new byte[]{}, 120),
                StringDecoder.decode(new byte[]{}, 49) + 1.6f);
        // If the main image is null, loadImage falls back to the URL or to a background colour.
        loadImage(
                mediaContainer,
                this.adData.getMainImage());
        // addView without params keeps a ConstraintLayout's own layout params when it has them;
        // any other view is made to fill the container, centred.
        if (mediaView instanceof ConstraintLayout) {

            this.mediaContainer.addView(mediaView);
        } else {
            this.mediaContainer.addView(mediaView, params);
        }

        // add content layout
        FrameLayout.LayoutParams containerParams =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        this.mediaContainer.addView(this.contentLayout, containerParams);

        this.setGGLogo(this.contentLayout);

    }

    /**
     * Makes this view fill its parent, centred, and always reports true.
     */
    @Override
    public boolean isVisible() {
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        this.setLayoutParams(params);
        return true;
    }

    @Override
    public String getLabel() {
        return StringDecryptor.decode(new byte[]{}, 143);
    }

    /**
     * Picks a source in order: the given bitmap, then the ad's image URL, then a fixed background
     * colour. The log line runs on all three branches.
     */
    public final void loadImage(RatioFrameLayout container, Bitmap localBitmap) {
        if (localBitmap != null) {
            addBitmapToContainer(container, localBitmap);
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                loadImageFromUrl(container, imageUrl);
            } else {
                container.setBackgroundColor(Color.parseColor(
                        StringDecoder.decode(new byte[]{}, 104)
                ));
            }
        }
        Logger.log(StringDecoder.decode(new byte[]{}, 210),
                StringDecoder.decode(new byte[]{}, 186));
    }

    /**
     * The mask is added after the image so it draws above it, and FIT_XY stretches it over the
     * whole container.
     */
    private void addBitmapToContainer(RatioFrameLayout container, Bitmap bitmap) {
        ImageView imageView = createImageView(getContext(), bitmap);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(imageView, params);

        // 遮罩层
        ImageView maskView = new ImageView(getContext());
        maskView.setScaleType(ImageView.ScaleType.FIT_XY);
        maskView.setImageResource(R.drawable.ef_);
        container.addView(maskView,
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void loadImageFromUrl(final RatioFrameLayout container, String imageUrl) {
        // The empty image view and the mask are added at once, so the layering is fixed before the
        // bitmap arrives and only this view's content changes later.
        final ImageView imageView = createImageView(getContext(), null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(imageView, params);

        // 遮罩层
        ImageView maskView = new ImageView(getContext());
        maskView.setScaleType(ImageView.ScaleType.FIT_XY);
        maskView.setImageResource(R.drawable.ef_);
        container.addView(maskView,
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

        loadImage(imageUrl, new ImageListener() {
            @Override
            public void onPathReady(String imageUrl, String error) {
                // With adInfo null when the result comes in, the container is left with its empty
                // image view.
                if (adInfo == null) {
                    Logger.error(StringDecoder.decode(new byte[]{}, 122),
                            StringDecoder.decode(new byte[]{}, 92));
                    return;
                }
                Logger.log(StringDecryptor.decode(new byte[]{}, 143),
                        StringDecoder.decode(new byte[]{}, 187) + error);
                // The failure path only paints a fallback colour behind the still-empty image
                // view.
                container.setBackgroundColor(Color.parseColor(
                        StringDecoder.decode(new byte[]{}, 110)
                ));
            }

            @Override
            public void onBitmapReady(String imageUrl, Bitmap bitmap) {
                if (adInfo == null) {
                    Logger.error(StringDecoder.decode(new byte[]{}, 13),
                            StringDecoder.decode(new byte[]{}, 9));
                    return;
                }

                // A null bitmap gets the same kind of fallback colour and the image view stays
                // empty.
                if (bitmap == null) {
                    Logger.log(StringDecryptor.decode(new byte[]{}, 213),
                            StringDecryptor.decode(new byte[]{}, 74));
                    container.setBackgroundColor(Color.parseColor(
                            StringDecoder.decode(new byte[]{}, 246)
                    ));
                    return;
                }

                Logger.log(StringDecryptor.decode(new byte[]{}, 81),
                        StringDecoder.decode(new byte[]{}, 148));

                // 缓存Bitmap引用
                cachedBitmap = bitmap;

                // cachedBitmap now points at the loaded bitmap, so close recycles this one.
                imageView.setImageBitmap(bitmap);
            }
        });

    }

    @Override
    public void close() {
        // Recycles once: the isRecycled check and the reset to null make a second close do nothing
        // to the bitmap.
        super.close();
        // 清理缓存的Bitmap
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    /**
     * Changes only 4-character strings in layout 16, inserting a fixed string after the first two
     * characters, so "abcd" becomes "ab", the insert, then "cd". Null, empty, other lengths and
     * layout 17 come back unchanged.
     */
    public final String trimUrl(String url) {
        if (!TextUtils.isEmpty(url)
                && url.length() == 4 && mediaView == 16) {
            return url.substring(0, 2) +
                    StringDecryptor.decode(new byte[]{}, 128) + url.substring(2);
        }
        return url;
    }

    public final void initLayoutResource() {
        // 按样式类型选择布局，未知类型按16处理
        mediaView = adInfo.getLayoutType();
        switch (mediaView) {
            case 16:
                adType = R.layout.v49;
                break;
            case 17:
                adType = R.layout.c_e;
                break;
            default:
                // An unknown type such as 5 becomes 16 with layout v49, so trimUrl treats it like
                // 16.
                mediaView = 16;
                Logger.log(StringDecoder.decode(new byte[]{}, 210),
                        StringDecryptor.decode(new byte[]{}, 137));
                adType = R.layout.v49;
                break;
        }

        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // Inflated with a null parent, so the root takes the params given here: full width,
        // wrapped height, centred.
        this.addView(LayoutInflater.from(getContext()).
                inflate(adType, null), params);
        this.setBackgroundColor(
                Color.parseColor(StringDecryptor.decode(new byte[]{}, 193)));

        this.mode = this.findViewById(R.id.mb8);
    }

    @Override
    public void setTitle(final AdCallback nativeAd,
                     String key) {
        super.setTitle(nativeAd, key);
        // A delay of zero or less shows the close tag at once. Otherwise the Handler posts to the
        // calling thread's looper.
        int delayMillis = getDuration(adInfo);
        if (delayMillis > 0) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adTag.setVisibility(VISIBLE);
                }
            }, delayMillis);
        } else {
            adTag.setVisibility(VISIBLE);
        }
        // Both animators drive btn_layout through 1.0, 0.8 and 1.0 on two properties at the same
        // time.
        View btnLayout = this.mode.findViewById(R.id.btn_layout);
        // 按钮的循环动画
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator pulseAnimator = ObjectAnimator.
                ofFloat(btnLayout,
                        StringDecoder.decode(new byte[]{}, 154),
                        1.0f, 0.8f, 1.0f);
        ObjectAnimator companionAnimator = ObjectAnimator.
                ofFloat(btnLayout,
                        StringDecoder.decode(new byte[]{}, 75),
                        1.0f, 0.8f, 1.0f);

        // 无限重复
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        companionAnimator.setRepeatCount(ValueAnimator.INFINITE);

        // 动画持续1秒
        animatorSet.setDuration(1000);
        // 两个动画同时播放，不要有时间差
        animatorSet.play(pulseAnimator).with(companionAnimator);
        animator = animatorSet;
        animatorSet.start();
    }

    @Override
    public void resetLevel() {
        // 初始化布局資源
        initLayoutResource();

        NativeAdHolder.Builder builder = new NativeAdHolder.Builder(this.mode);
        // 注意： 下面的ID必须是xml布局中的ID
        builder.setBodyId(R.id.a8i);
        builder.setIconId(R.id.dge);
        builder.setStoreId(R.id.e91);
        builder.setCallToActionId(R.id.title_text);
        builder.setMainImageId(R.id.h3o);

        holderBuilder = builder;

        // These lookups search this whole view, not only mode.
        this.adTag = this.findViewById(R.id.ffg);
        this.contentLayout = new LinearLayout(this.getContext());
        this.titleView =
                this.findViewById(R.id.title_text);
        this.mediaContainer =
                this.findViewById(R.id.dge);
        this.descriptionView =
                this.findViewById(R.id.h3o);
        this.ctaView = this.findViewById(R.id.a8i);
        this.contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.contentLayout.setId(R.id.e91);

        // titleView joins viewList further down, and only when it is found.
        this.viewList.add(this.mode);
        this.viewList.add(this.mediaContainer);
        this.viewList.add(this.ctaView);

        String storeName;
        // 设置广告商店名字
        if (!TextUtils.isEmpty(adData.getStore())) {
            storeName = adData.getStore();
        } else {
            storeName = "";
        }
        if (!TextUtils.isEmpty(storeName)) {
            this.descriptionView.setText(storeName);
        } else {
            // INVISIBLE keeps the view's space, so the layout does not shift when there is no
            // store name.
            this.descriptionView.setVisibility(View.INVISIBLE);
        }

        // 设置广告描述
        String adDescription = this.adData.getBody();
        if (!TextUtils.isEmpty(adDescription)) {
            // trimUrl also runs on the fallback text, so a 4-character fallback in layout 16 is
            // changed too.
            adDescription = trimUrl(adDescription);
        } else {
            adDescription = trimUrl(
                    StringDecoder.decode(new byte[]{}, 198));
        }
        this.ctaView.setText(adDescription);

        // A missing title view skips the call-to-action text and leaves it out of viewList.
        if (this.titleView != null) {
            String adKeywords;
            if (!TextUtils.isEmpty(this.adData.getCallToAction())) {
                adKeywords = this.adData.getCallToAction();
            } else {
                adKeywords = StringDecoder.decode(new byte[]{}, 239);
            }
            this.titleView.setText(adKeywords);
            this.viewList.add(this.titleView);
        }
        // Runs only after the views are assigned, because it uses mode and adTag; adTag then stays
        // hidden until setTitle.
        setViewListener(this.ctaView);
        adTag.setVisibility(INVISIBLE);
    }
}
