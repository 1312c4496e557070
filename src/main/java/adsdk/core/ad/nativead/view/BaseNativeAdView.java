/*
 * The base of native ad views. It finds the ad's media: a ready ad view, a preloaded main image,
 * or an image loaded from a URL. It hands that media to the subclass hooks setMediaViewParams or
 * setImageViewParams, binds the view holder, then records the impression and passes the view on.
 * The mediaReady flag sets the order. bindAd fetches resources only while isVisible() is true and
 * media is not ready, and it binds and shows at once only if media is ready by then. On the
 * asynchronous image path, the bitmap callback does the binding and showing itself. Failures are
 * reported through adInfo, or through AdContainer.report when the id is -1.
 */
package adsdk.core.ad.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yx.xckp.mi.R;

import java.util.List;

import ad.mediation.base.AdCallback;
import ad.mediation.base.AdContainer;
import ad.mediation.base.AdManagerHelper;
import ad.mediation.base.nativead.NativeAdHolder;
import ad.mediation.base.nativead.NativeAdView;
import ad.nativeview.NativeAdLayout;
import ads.sdk.feed.render.AdDownload;
import app.ads.core.image.cache.AdImageCache.ImageListener;
import app.bundle.security.storage.asset.Logger;
import app.ui.textfit.TextHelper;
import app.codec.StringDecoder;
import app.codec.TextDecoder;

public abstract class BaseNativeAdView extends NativeAdLayout {
    public BaseNativeAdView(@NonNull Context context, NativeAdView adData) {
        this(context, null, adData);
    }

    public BaseNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, NativeAdView adData) {
        this(context, attrs, 0, adData);
    }

    public BaseNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int i, NativeAdView adData) {
        super(context, attrs, i, adData);
        // A preloaded ad sets its resources during construction with a null callback. If the image
        // then arrives asynchronously, setTitle gets null and goes through
        // AdManagerHelper.onViewEvent.
        if (isPreloaded()) {
            setAdResources(null);
        }
    }


    /**
     * Returns the first non-empty keyword, otherwise adData.getPrice(), or null without ad data.
     * For example, keywords ["", "u"] give "u", and an empty list falls through to getPrice.
     */
    public String getImageUrl() {
        if (adData != null) {
            List<String> list = adData.getKeywords();
            if (list != null && list.size() > 0) {
                for (String url : list) {
                    if (!TextUtils.isEmpty(url)) {
                        return url;
                    }
                }
            }

            return adData.getPrice();
        } else {
            return null;
        }
    }

    @Override
    public void setAdResources(final AdCallback listener) {
        // A ready ad view takes priority over any image. It is detached from its old parent before
        // the subclass adds it again.
        final View mediaViewOrVideoView = adData.getAdView();
        if (mediaViewOrVideoView != null) {
            ViewParent videoparent = mediaViewOrVideoView.getParent();
            if (videoparent != null) {
                ViewGroup viewGroup = (ViewGroup) videoparent;
                viewGroup.removeView(mediaViewOrVideoView);
            }

            mediaReady = true;
            setMediaViewParams(mediaViewOrVideoView);
        } else {
            String urlImage = getImageUrl();


            // A preloaded main image is used at once. Only when it is missing is the URL loaded
            // asynchronously.
            if (adData.getMainImage() != null) {
                mediaReady = true;
                //存在预加载
                setImageViewParams(adData.getMainImage());//预加载图片
            } else if (!TextUtils.isEmpty(urlImage)) {
                loadImage(urlImage, new ImageListener() {
                    @Override
                    public void onPathReady(String path, String mess) {
                        if (adInfo == null) {
                            Logger.info(StringDecoder.decode(new byte[]{}, 172), TextDecoder.decode(new byte[]{}, 89));
                            return;
                        }
                        int id = adInfo.getId();
                        // An id other than -1 reports the error on adInfo itself. An id of -1 goes
                        // through AdContainer.report under the fallback slot instead.
                        if (id != -1) {
                            adInfo.reportError(TextDecoder.decode(new byte[]{}, 101), mess, "", "");
                        } else {
                            AdContainer.report(adInfo.getExtra(StringDecoder.decode(new byte[]{}, 179)), AdContainer.Slot.fallback, adInfo.getPlacement());
                        }


                    }

                    @Override
                    public void onBitmapReady(String path, Bitmap bitmap) {
                        if (adInfo == null) {
                            Logger.info(StringDecoder.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 136));
                            return;
                        }

                        // A null or recycled bitmap is reported and dropped. mediaReady stays
                        // false, so nothing is bound or shown.
                        if (bitmap == null) {
                            adInfo.reportError(StringDecoder.decode(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 207), "", "");
                            return;
                        } else if (bitmap.isRecycled()) {
                            adInfo.reportError(StringDecoder.decode(new byte[]{}, 198), TextDecoder.decode(new byte[]{}, 227), "", "");
                            return;
                        }

                        // Saving the bitmap on the ad data means a later setAdResources takes the
                        // synchronous preloaded branch.
                        adData.setMainImage(bitmap);
                        mediaReady = true;
                        setImageViewParams(bitmap);
                        // holderBuilder is filled by the subclass during layout. When it is null,
                        // registration is skipped, but the view is still shown.
                        if (holderBuilder != null) {
                            bindHolder(holderBuilder.build());
                        }
                        setTitle(listener, getLabel());
                    }
                });

            } else {
                // With no ad view, no image and no URL, only a report is made, and media stays not
                // ready.
                if (adInfo.getId() != -1) {
                    adInfo.reportError(StringDecoder.decode(new byte[]{}, 225), TextDecoder.decode(new byte[]{}, 86), "", "");
                } else {
                    AdContainer.report(adInfo.getExtra(StringDecoder.decode(new byte[]{}, 200)), AdContainer.Slot.fallback, adInfo.getPlacement());
                }

            }
        }
    }

    public void setDownloadListener(TextView textView) {
        // Every method of this listener has a default empty body, so all download steps are passed
        // over. Subclasses override this method to react.
        adData.setDownloadListener(new AdDownload.Listener() {

        });
    }

    /**
     * Adds the advertiser name, when present, as a small white-on-colour tag, then a logo 15 dp
     * high to the given row.
     */
    public void setGGLogo(LinearLayout typeNameContenar) {
        if (adData == null) {
            return;
        }

        if (!TextUtils.isEmpty(adData.getAdvertiser())) {
            TextView textView = new TextView(getContext());
            textView.setId(R.id.tv_source);
            textView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 98)));
            textView.setText(adData.getAdvertiser());
            textView.setPadding(TextHelper.dpToPx(getContext(), 5), 0, TextHelper.dpToPx(getContext(), 5), 0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(10);
            textView.setText(adData.getAdvertiser());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            typeNameContenar.addView(textView, params);
        }

        int h = TextHelper.dpToPx(getContext(), 15);

        int w = 0;
        ImageView ggImage = new ImageView(getContext());
        if (adData.getIcon() != null) {
            // keep the logo's aspect ratio at the given height
            w = adData.getIcon().getWidth() * h / adData.getIcon().getHeight();
            ggImage.setImageBitmap(adData.getIcon());
        } else {
            // Without an icon, a bundled drawable is shown 30 dp wide.
            w = TextHelper.dpToPx(getContext(), 30);

            ggImage.setImageResource(R.drawable.sj2);
        }
        ggImage.setId(R.id.p_0);
        LinearLayout.LayoutParams ggparams = new LinearLayout.LayoutParams(w, TextHelper.dpToPx(getContext(), 15));
        ggparams.leftMargin = TextHelper.dpToPx(getContext(), 10);

        typeNameContenar.addView(ggImage, ggparams);
    }

    @Override
    public void bindAd(AdCallback listener) {
        // isVisible() runs first on purpose, since subclasses may size the view inside it before
        // resources load.
        if (isVisible() && !mediaReady) {
            setAdResources(listener);
        }
        // This is checked again because setAdResources may have made media ready synchronously. If
        // the load is asynchronous, binding happens later in its callback.
        if (mediaReady) {
            if (holderBuilder != null) {
                bindHolder(holderBuilder.build());
            }

            setTitle(listener, getLabel());
        }
    }

    @Override
    public void setTitle(AdCallback listener, String url) {


        // Marks the ad as opened. For an id other than -1, onShown fires only when neither of the
        // two extras matches its compared value. For an id of -1, an impression is reported
        // through AdContainer.report.
        if (this.adInfo != null) {
            this.adInfo.markOpened();


            if (this.adInfo.getId() != -1) {
                if (!TextDecoder.decode(new byte[]{}, 35).equalsIgnoreCase(this.adInfo.getExtra(TextDecoder.decode(new byte[]{}, 103)))
                        && !TextDecoder.decode(new byte[]{}, 107).equalsIgnoreCase(this.adInfo.getExtra(TextDecoder.decode(new byte[]{}, 60)))) {
                    this.adInfo.onShown();
                }
            } else {
                AdContainer.report(this.adInfo.getExtra(TextDecoder.decode(new byte[]{}, 144)), AdContainer.Slot.impression, this.adInfo.getPlacement());
            }
        }


        // Any exception from attaching the view is logged and not thrown to the caller.
        try {
            if (listener != null) {
                listener.addView(this, url);
            } else {
                AdManagerHelper.getInstance().onViewEvent(this, url);
            }
        } catch (Exception e) {
            Logger.error(TextDecoder.decode(new byte[]{}, 77), TextDecoder.decode(new byte[]{}, 18), e);
        }


    }

    /**
     * Returns the tracker's int value, with any negative value replaced by 1000. For example, -1
     * gives 1000, and 0 stays 0.
     */
    public int getDuration(AdContainer tracker) {
        int height = tracker.getInt(StringDecoder.decode(new byte[]{}, 80));
        if (height < 0) {
            height = 1000;
        }
        return height;
    }

    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        imageView.setTag(TextDecoder.decode(new byte[]{}, 53));
        if (bitmap != null) {

            imageView.setImageBitmap(bitmap);
        } else {
            // Without a bitmap, the view gets a background colour as a placeholder until the
            // caller sets an image.
            imageView.setBackgroundColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 161)));

        }
        return imageView;
    }

    @Override
    public void bindHolder(NativeAdHolder binder) {

        // The two registrations sit in separate try blocks, so a failure in the first one does not
        // stop the second. A ClassCastException from the FrameLayout.LayoutParams cast is also
        // caught and logged here.
        try {
            adData.registerAd(binder, viewList, (FrameLayout.LayoutParams) binder.getMediaView().getLayoutParams());

        } catch (Exception e) {
            Logger.error(TextDecoder.decode(new byte[]{}, 59), TextDecoder.decode(new byte[]{}, 206), e);
        }

        try {
            adData.registerViewGroupWithParams((ViewGroup) binder.getMediaView(), viewList, binder.getMediaView().getLayoutParams());

        } catch (Exception e) {
            Logger.error(TextDecoder.decode(new byte[]{}, 243), TextDecoder.decode(new byte[]{}, 90), e);
        }
    }

    public void loadImage(String url, ImageListener callback) {
        // Loads through the shared AdImageCache instance using this view's context. Results arrive
        // via the given listener.
        app.ads.core.image.cache.AdImageCache.getInstance().loadFromNetwork(getContext(), url, callback);
    }
}
