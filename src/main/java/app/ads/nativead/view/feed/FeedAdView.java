/*
 * Native ad view whose structure depends on the layout type read from adInfo. resetLevel runs
 * first: types 9, 10 and 11 get a code-built frame that wraps the ad's own view with a close
 * button, and every other type inflates an XML layout and fills its texts; both paths set
 * holderBuilder. bindAd then calls isVisible, which sizes the view and returns false only for
 * types 9 to 11. Those types bypass super.bindAd, bind the holder directly and start the pulse
 * animation. Images go into adLabel through bindImage, and a bitmap kept in adType is recycled in
 * close.
 */
package app.ads.nativead.view.feed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.widget.RatioFrameLayout;
import com.yx.xckp.mi.R;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.bundle.security.storage.asset.Logger;
import app.ui.textfit.TextHelper;
import app.ads.core.image.cache.AdImageCache.ImageListener;
import ad.mediation.base.nativead.NativeAdHolder;
import ad.mediation.base.nativead.NativeAdView;
import ad.mediation.base.AdContainer;
import ad.mediation.base.AdCallback;
import adsdk.core.ad.nativead.view.BaseNativeAdView;

/**
 * Native ad view that builds one of several layouts chosen by the ad's level.
 */
public class FeedAdView extends BaseNativeAdView {

    /**
     * Layout type from adInfo; it picks the build path in resetLevel and the size in isVisible.
     */
    public int contentLayout;
    public TextView adTag;
    public TextView mode;
    /**
     * Call-to-action button. Only setupViews assigns it, so it stays null for types 9 to 11, and
     * setTitle and setupListeners then skip it.
     */
    public TextView data;
    public ImageView moveButton;
    /**
     * Row passed to setGGLogo and registered as the holder's body id; only setupViews assigns it.
     */
    public LinearLayout closeButton;
    /**
     * View height in pixels, computed by isVisible.
     */
    public int mediaView;
    public ViewGroup actionButton;
    public RatioFrameLayout adLabel;
    /**
     * Bitmap this view owns and recycles in close.
     */
    public Bitmap adType;

    public FeedAdView(Context context, NativeAdView adView) {
        super(context, adView);
        StringDecoder.decode(new byte[]{}, 93);
    }

    @Override
    public String getLabel() {
        return StringDecoder.decode(new byte[]{}, 231);
    }

    @Override
    public void close() {
        super.close();
        // Nulling the field after recycling makes a second close skip the recycle.
        if (adType != null && !adType.isRecycled()) {
            adType.recycle();
            adType = null;
        }
    }

    // Line counts and view height (dp) per layout style
    @Override
    public boolean isVisible() {
        // Types 9 to 11 are built by setupCloseButton, which never assigns adTag or mode, so their
        // cases must not call setLines. They return false, which sends bindAd down its own path.
        // Type 11 keeps the 100 dp default, and unknown types get one line each and 50 dp.
        boolean hasSmall = false;
        int height = 100;
        switch (contentLayout) {
            case 1:
                mode.setLines(2);
                height = 80;
                hasSmall = true;
                break;
            case 2:
                mode.setLines(2);
                hasSmall = true;
                break;
            case 3:
                mode.setLines(3);
                height = 120;
                hasSmall = true;
                break;
            case 4:
                mode.setLines(3);
                height = 150;
                hasSmall = true;
                break;
            case 9:
                height = 50;
                break;
            case 10:
                height = 80;
                break;
            case 11:
                break;
            default:
                hasSmall = true;
                adTag.setLines(1);
                mode.setLines(1);
                height = 50;
                break;
        }
        // For example, type 3 sets 120 dp, which is converted to pixels here; the width always
        // matches the parent.
        mediaView = TextHelper.dpToPx(getContext(), height);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, mediaView));
        return hasSmall;
    }

    /**
     * Runs after the views are built because it reads moveButton and data. The empty listener on
     * the view itself makes it clickable, so taps that reach it are consumed without any action.
     */
    public final void setupListeners() {
        if (moveButton != null) {
            moveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    close();
                }
            });
        }
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        if (data != null) {
            setDownloadListener(data);
        }
    }

    /**
     * The layout is inflated without a parent and then added to fill this view, after which
     * findViewById can find its children.
     */
    public final void setupViews() {
        actionButton = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.f_v, null);
        addView(actionButton, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        adTag = (TextView) findViewById(R.id.yva);
        mode = (TextView) findViewById(R.id.xx3);//副标题
        moveButton = (ImageView) findViewById(R.id.fgk);//关闭
        closeButton = (LinearLayout) findViewById(R.id.e91);
        adLabel = (RatioFrameLayout) findViewById(R.id.dge);// 图片
        View containerView = findViewById(R.id.o7i);
        NativeAdHolder.Builder builder = new NativeAdHolder.Builder(actionButton);
        builder.setIconId(R.id.dge);
        builder.setBodyId(R.id.e91);
        holderBuilder = builder;
        // The button text defaults to a fixed string and is replaced by the ad body when there is
        // one.
        String callToAction = StringDecoder.decode(new byte[]{}, 193);
        if (!TextUtils.isEmpty(adData.getBody())) {
            callToAction = adData.getBody();
        }
        if (!TextUtils.isEmpty(adData.getCallToAction())) {
            adTag.setVisibility(View.VISIBLE);
            adTag.setText(adData.getCallToAction());
        } else {
            adTag.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(adData.getStore())) {
            mode.setVisibility(View.VISIBLE);
            mode.setText(adData.getStore());
        } else {
            mode.setVisibility(View.GONE);
        }
        // When the ad has no call-to-action, adTag is shown again with a fixed text, so adTag ends
        // up visible in every case.
        if (TextUtils.isEmpty(adData.getCallToAction())) {
            adTag.setVisibility(View.VISIBLE);
            adTag.setText(StringDecoder.decode(new byte[]{}, 14));
        }
        ViewGroup.LayoutParams params = containerView.getLayoutParams();
        // Type 4 uses a separate full-width button, and other types use a wrap-content one. The
        // holder's call-to-action id follows whichever button is chosen.
        if (contentLayout == 4) {
            data = (TextView) findViewById(R.id.mfw);
            builder.setCallToActionId(R.id.mfw);
            params.width = LayoutParams.MATCH_PARENT;
        } else {
            data = (TextView) findViewById(R.id.a8i);
            builder.setCallToActionId(R.id.a8i);
            params.width = LayoutParams.WRAP_CONTENT;
        }
        data.setVisibility(View.VISIBLE);
        data.setText(callToAction);
        containerView.setLayoutParams(params);
        String cid = adInfo.getUrl();
        if (!TextUtils.isEmpty(cid)) {
            // When the ad's URL equals a fixed value, the close icon gets RelativeLayout rule 11
            // (ALIGN_PARENT_RIGHT). The cast succeeds only if the icon's parent in the layout is a
            // RelativeLayout.
            if (StringDecoder.decode(new byte[]{}, 201).equals(cid)) {
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) moveButton.getLayoutParams();
                params2.addRule(11, moveButton.getId());
            }
        }
    }

    @Override
    public void resetLevel() {
        // The layout type must be read before either build path and before isVisible, because both
        // switch on it.
        contentLayout = adInfo.getLayoutType();
        if (contentLayout == 9 ||
                contentLayout == 10 ||
                contentLayout == 11) {
            setupCloseButton();
        } else {
            setupViews();
        }
        viewList.add(this);
        setupListeners();

    }



    @Override
    public void setMediaViewParams(View view) {
        // Uses a fixed 1.6 ratio, in the same width-over-height form that setImageViewParams
        // computes from a bitmap. The main image and its overlay go in first, and the media view
        // is added after them, so it draws on top.
        adLabel.setRatio(1.6f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.rightMargin = TextHelper.dpToPx(getContext(), 4.0f);
        params.gravity = Gravity.CENTER;
        Bitmap bitmap = adData.getMainImage();
        bindImage(adLabel, bitmap);
        adLabel.addView(view, params);
        Logger.log(StringDecryptor.decrypt(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 83));
        setGGLogo(closeButton);

    }

    @Override
    public void setImageViewParams(Bitmap icon) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(icon);
        imageView.setId(R.id.diu);
        // The float cast avoids integer division: a 1200×628 icon gives 1200 / 628 ≈ 1.91.
        float ratio = (float) icon.getWidth() / icon.getHeight();
        adLabel.setRatio(ratio);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // An RGB_565 copy is kept in adType for bindImage's background image and is recycled in
        // close. The icon itself is shown in a separate view added on top.
        adType = icon.copy(Bitmap.Config.RGB_565, true);
        Bitmap bitmap = adType;
        bindImage(adLabel, bitmap);
        adLabel.addView(imageView, params);
        int childCount = adLabel.getChildCount();
        Logger.log(StringDecryptor.decrypt(new byte[]{}, 184), StringDecryptor.decrypt(new byte[]{}, 158) + childCount);
        setGGLogo(closeButton);
    }

    /**
     * Handles three cases. A bitmap is shown directly. With no bitmap but an image URL, a blank
     * view is added and filled once loadImage reports back. With neither, the container gets a
     * plain background color. The first two cases add a stretched overlay above the image.
     */
    public final void bindImage(final RatioFrameLayout container, Bitmap bitmap) {
        if (bitmap != null) {
            Logger.log(StringDecoder.decode(new byte[]{}, 61), StringDecoder.decode(new byte[]{}, 90));
            bitmap.getWidth();
            bitmap.getHeight();
            ImageView imageView = createImageView(getContext(), bitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // overlay stretched over the image
            ImageView overlayView = new ImageView(getContext());
            overlayView.setScaleType(ImageView.ScaleType.FIT_XY);
            overlayView.setImageResource(R.drawable.ef_);
            container.addView(overlayView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                Logger.log(StringDecryptor.decrypt(new byte[]{}, 202), StringDecoder.decode(new byte[]{}, 191));
                final ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                container.addView(imageView, params);
                // overlay stretched over the image
                ImageView overlayView = new ImageView(getContext());
                overlayView.setScaleType(ImageView.ScaleType.FIT_XY);
                overlayView.setImageResource(R.drawable.ef_);
                container.addView(overlayView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                loadImage(imageUrl, new ImageListener() {
                    @Override
                    public void onPathReady(String url, String error) {
                        // Callbacks stop when adInfo is null; otherwise a failure leaves the blank
                        // view in place and colors the container's background.
                        if (FeedAdView.getUrl(FeedAdView.this) == null) {
                            Logger.error(StringDecryptor.decrypt(new byte[]{}, 139), StringDecoder.decode(new byte[]{}, 49));
                            return;
                        }
                        Logger.info(StringDecoder.decode(new byte[]{}, 214), StringDecryptor.decrypt(new byte[]{}, 191) + error);
                        container.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 91)));
                    }

                    @Override
                    public void onBitmapReady(String url, Bitmap loaded) {
                        if (FeedAdView.getUrlAlt(FeedAdView.this) == null) {
                            Logger.error(StringDecoder.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 144));
                            return;
                        }
                        if (loaded == null) {
                            Logger.info(StringDecoder.decode(new byte[]{}, 32), StringDecryptor.decrypt(new byte[]{}, 186));
                            container.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 38)));
                            return;
                        }
                        Logger.info(StringDecryptor.decrypt(new byte[]{}, 130), StringDecoder.decode(new byte[]{}, 239));
                        // The loaded bitmap becomes adType, so close() recycles it.
                        FeedAdView.setAdType(FeedAdView.this, loaded);
                        imageView.setImageBitmap(FeedAdView.getAdType(FeedAdView.this));
                    }
                });
            } else {
                Logger.log(StringDecryptor.decrypt(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 178));
                container.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 225)));
            }
        }
        Logger.info(StringDecryptor.decrypt(new byte[]{}, 0), StringDecryptor.decrypt(new byte[]{}, 215));
    }

    /**
     * Build path for types 9 to 11. The ad's own view gets the id that the holder uses as its icon
     * id. It is inset by buttonW / 2 on the left and top, so the close button, pinned at top-left
     * and added last, overlaps its corner.
     */
    public final void setupCloseButton() {
        actionButton = new FrameLayout(getContext());
        addView(actionButton, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        NativeAdHolder.Builder builder = new NativeAdHolder.Builder(actionButton);
        builder.setIconId(R.id.dge);
        holderBuilder = builder;
        int id = R.id.dge;
        int buttonW = TextHelper.dpToPx(getContext(), 18.0f);
        if (adData.getAdView() != null) {
            View adView = adData.getAdView();
            try {
                // A View can have only one parent, and addView throws IllegalStateException
                // otherwise, so the view is detached first.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            FrameLayout frameLayout = new FrameLayout(getContext());
            frameLayout.setId(id);
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            frameLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            frameLayoutParams.leftMargin = buttonW / 2;
            frameLayoutParams.topMargin = buttonW / 2;
            frameLayout.addView(adView);
            actionButton.addView(frameLayout, frameLayoutParams);
        }
        moveButton = new ImageView(getContext());
        moveButton.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(buttonW, buttonW);
        layoutParams2.gravity = Gravity.TOP | Gravity.LEFT;
        actionButton.addView(moveButton, layoutParams2);
    }


    @Override
    public void setTitle(AdCallback request, String dataKey ) {
        super.setTitle(request, dataKey);
        if (data == null) {
            return;
        }
        // Pulses data on two properties from 1.0 to 0.8 and back, 1000 ms per cycle, repeating
        // forever, and keeps the set in animator. Nothing runs for types 9 to 11, where data is
        // null.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(data, StringDecoder.decode(new byte[]{}, 219), new float[]{1.0f, 0.8f, 1.0f});
        ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(data, StringDecryptor.decrypt(new byte[]{}, 252), new float[]{1.0f, 0.8f, 1.0f});
        firstAnimator.setRepeatCount(-1);
        secondAnimator.setRepeatCount(-1);
        animatorSet.setDuration(1000);
        animatorSet.play(firstAnimator).with(secondAnimator);
        animator = animatorSet;
        animatorSet.start();
    }

    @Override
    public void bindAd(AdCallback request) {
        // A view already attached to a parent is not bound again; the error is logged and reported
        // through adInfo.
        if (getParent() != null) {
            Logger.error(StringDecoder.decode(new byte[]{}, 181), StringDecryptor.decrypt(new byte[]{}, 129) + this);
            adInfo.reportError(StringDecryptor.decrypt(new byte[]{}, 41), StringDecryptor.decrypt(new byte[]{}, 88), "", "");
            return;
        }
        // isVisible also sets the layout params, so it must run on every bind. For types 9 to 11
        // it returns false, and then mediaReady is set, the holder is bound straight from
        // holderBuilder and setTitle starts the animation.
        if (isVisible()) {
            super.bindAd(request);
        } else {
            mediaReady = true;
            NativeAdHolder.Builder builder = holderBuilder;
            if (builder != null) {
                bindHolder(builder.build());
            }
            setTitle(request,getLabel());
        }
    }

    /**
     * Static accessors used by the anonymous ImageListener; getUrl and getUrlAlt both return
     * adInfo.
     */
    public static Bitmap setAdType(FeedAdView emptyHolder, Bitmap bitmap) {
        emptyHolder.adType = bitmap;
        return bitmap;
    }

    public static Bitmap getAdType(FeedAdView emptyHolder) {
        return emptyHolder.adType;
    }

    public static AdContainer getUrl(FeedAdView holder) {
        return holder.adInfo;
    }

    public static AdContainer getUrlAlt(FeedAdView holder) {
        return holder.adInfo;
    }

}
