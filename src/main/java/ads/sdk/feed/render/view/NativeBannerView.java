/*
 * A banner-style native ad view. resetLevel inflates the layout at the bottom, adds a label row,
 * fills the texts from the ad data, prepares the holder builder and collects the views to
 * register. The base class then delivers media into the moveButton frame through
 * setImageViewParams or setMediaViewParams. Each of these lays a background image with an overlay
 * under the media and adds the advertiser and logo label. The height comes from the static
 * closeButton dp value, and the media frame is 16:9 to that height. setTitle starts an endlessly
 * repeating swing animation, and close recycles the bitmap this view holds.
 */
package ads.sdk.feed.render.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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

import androidx.annotation.NonNull;

import com.yx.xckp.mi.R;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.ads.core.image.cache.AdImageCache.ImageListener;
import app.bundle.security.storage.asset.Logger;
import app.ui.textfit.TextHelper;
import ad.mediation.base.AdCallback;
import ads.sdk.feed.render.AdDownload;
import ad.mediation.base.nativead.NativeAdHolder;
import ad.mediation.base.nativead.NativeAdView;
import adsdk.core.ad.nativead.view.BaseNativeAdView;

public class NativeBannerView extends BaseNativeAdView {
    /**
     * The banner height in dp. It is static, so a change affects every instance: it sets both the
     * view height in isVisible and the media width in resetLevel.
     */
    public static int closeButton = 100;
    public ViewGroup adTag;
    public RelativeLayout mode;
    public LinearLayout adLabel;
    public TextView nameText;
    public FrameLayout moveButton;
    /**
     * The bitmap this view owns and recycles on close. It is either the RGB_565 copy made in
     * setImageViewParams or the bitmap loaded in setupImage.
     */
    public Bitmap bitmap;

    static {
        StringDecryptor.decode(new byte[]{}, 40);
    }

    public NativeBannerView(@NonNull Context context, NativeAdView config) {
        super(context, config);
    }

    @Override
    public void setDownloadListener(TextView view) {
            // Replaces the base class's listener, which passes over every download step.
            adData.setDownloadListener(new AdDownload.Listener() {
                @Override
                public void onStartDownload() {
                    StringDecryptor.decode(new byte[]{}, 23);}

                @Override
                public void onDownloadProgress(int progress) {
                    StringDecryptor.decode(new byte[]{}, 81);}

                @Override
                public void onDownloadFinished(long totalBytes, String filePath, String name) {
                    StringDecoder.decode(new byte[]{}, 180);}

                @Override
                public void onDownloadFailed(long totalBytes, String filePath, String name) {
                    StringDecryptor.decode(new byte[]{}, 66);}

                @Override
                public void onInstalled(String s, String s1) {
                    StringDecryptor.decode(new byte[]{}, 168);}
            });
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
            // This image is added after setupImage's background and overlay, so it draws on top of
            // them inside moveButton.
            ImageView select = new ImageView(getContext());
            select.setScaleType(ImageView.ScaleType.FIT_CENTER);
            select.setImageBitmap(bitmap);
            select.setId(R.id.diu);
            FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            localLayoutParams.gravity = Gravity.CENTER;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Only small square bitmaps keep their own size. A 100x100 bitmap stays 100x100 and is
            // centred. A 200x200 or a 100x120 bitmap fills the frame, fitted by FIT_CENTER.
            if (width == height && (width < 150 || height < 150)) {
                localLayoutParams.width = width;
                localLayoutParams.height = height;
            }
            // The mutable RGB_565 copy feeds the background and is the bitmap that close recycles.
            // The original bitmap is the one shown by select.
            this.bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
            setupImage(moveButton, this.bitmap);
            moveButton.addView(select, localLayoutParams);
            setGGLogo(adLabel);
    }
    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A null main image makes setupImage fall back to loading the background from getImageUrl,
        // or to a plain colour when there is no URL.
        setupImage(moveButton, adData.getMainImage());
        moveButton.addView(mediaView, localLayoutParams);
        setGGLogo(adLabel);
    }

    @Override
    public boolean isVisible() {
        // Sizes the view to full width and closeButton dp height, then returns true in every case.
        // As a result, bindAd calls setAdResources whenever the media is not ready yet.
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(-1, TextHelper.dpToPx(getContext(), closeButton));
        setLayoutParams(params);
            return true;
    }

    @Override
    public void close() {
        super.close();
        // The guard stops a bitmap from being recycled twice. Nulling the field makes repeated
        // close calls do nothing here.
        if ((bitmap != null) && (!bitmap.isRecycled())) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void setTitle(AdCallback listener, String inflater) {
        super.setTitle(listener, inflater);
        AnimatorSet iconAnimator = new AnimatorSet();
        // Each cycle swings through 0, 15, 0 and -15 three times before ending at 0.
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(nameText, StringDecryptor.decode(new byte[]{}, 62), new float[]{0, 15, 0, -15, 0, 15, 0, -15, 0, 15, 0, -15, 0});
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // The duration set on the AnimatorSet applies to its child animators, so each swing cycle
        // lasts 1000 ms and repeats without end.
        iconAnimator.setDuration(1000);
        iconAnimator.play(rotateAnimator);
        // The animation is kept in the inherited animator field.
        this.animator = iconAnimator;
        iconAnimator.start();
    }

    public final void setupImage(FrameLayout container, Bitmap bitmap) {
        // There are three cases. A given bitmap gets an image plus an overlay. No bitmap but a URL
        // gets a placeholder image plus an overlay, then an asynchronous load. Neither case gets
        // only a background colour.
        if (bitmap != null) {
            ImageView imageView = createImageView(getContext(), bitmap);
            container.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            ImageView overlay = new ImageView(getContext());
            overlay.setScaleType(ImageView.ScaleType.FIT_XY);
            overlay.setImageResource(R.drawable.ef_);
            container.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            String backgroundUrl = getImageUrl();
            if (!TextUtils.isEmpty(backgroundUrl)) {
                ImageView imageView = createImageView(getContext(), null);
                container.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                ImageView overlay = new ImageView(getContext());
                overlay.setScaleType(ImageView.ScaleType.FIT_XY);
                overlay.setImageResource(R.drawable.ef_);
                container.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                loadImage(backgroundUrl, new ImageListener() {

                    @Override
                    public void onPathReady(String url, String message) {
                        // When adInfo is null by the time the load answers, nothing is applied to
                        // the view and only a warning is logged.
                        if (NativeBannerView.this.adInfo == null) {
                            Logger.warn(StringDecoder.decode(new byte[]{}, 3), StringDecryptor.decode(new byte[]{}, 13));
                        } else {
                            Logger.log(StringDecoder.decode(new byte[]{}, 40), StringDecoder.decode(new byte[]{}, 64) + message);
                            container.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 165)));
                        }
                    }

                    @Override
                    public void onBitmapReady(String url, Bitmap result) {
                        if (NativeBannerView.this.adInfo == null) {
                            Logger.warn(StringDecryptor.decode(new byte[]{}, 133), StringDecoder.decode(new byte[]{}, 248));
                        } else {
                            if (result == null) {
                                Logger.log(StringDecoder.decode(new byte[]{}, 129), StringDecryptor.decode(new byte[]{}, 2));
                                container.setBackgroundColor(Color.parseColor(StringDecryptor.decode(new byte[]{}, 231)));
                            } else {
                                Logger.log(StringDecryptor.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 108));
                                // The loaded bitmap replaces this.bitmap, so close recycles it as
                                // well.
                                NativeBannerView.this.bitmap = result;
                                imageView.setImageBitmap(NativeBannerView.this.bitmap);
                            }

                        }
                    }
                });
            } else {
                container.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 217)));
            }
        }
        Logger.log(StringDecryptor.decode(new byte[]{}, 40), StringDecoder.decode(new byte[]{}, 156));
    }

    @Override
    public void resetLevel() {
        // Inflated with a null root, so only adTagLayoutParams decide its size: full width,
        // content height, at the bottom.
        adTag = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.sxf, null);
        FrameLayout.LayoutParams adTagLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        adTagLayoutParams.gravity = Gravity.BOTTOM;
        addView(adTag, adTagLayoutParams);

        mode = findViewById(R.id.mb8);
        nameText = findViewById(R.id.a8i);
        TextView titleText = findViewById(R.id.title_text);
        TextView descText = findViewById(R.id.h3o);
        moveButton = findViewById(R.id.dge);
        ImageView closeBtn = findViewById(R.id.ffg);

        // The label row is built in code and pinned to the bottom-right of mode. setGGLogo fills
        // it once media arrives.
        adLabel = new LinearLayout(getContext());
        adLabel.setOrientation(LinearLayout.HORIZONTAL);
        adLabel.setId(R.id.e91);
        RelativeLayout.LayoutParams adLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adLabelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        adLabelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mode.addView(adLabel, adLabelParams);

        // Maps the holder's roles to ids in the inflated layout. Stored in holderBuilder, it lets
        // the base class bind the holder once media is ready.
        NativeAdHolder.Builder nativeOneBuilder = new NativeAdHolder.Builder(adTag);
        nativeOneBuilder.setBodyId(R.id.a8i);
        nativeOneBuilder.setHeadlineIdFluent(R.id.dge);
        nativeOneBuilder.setStoreId(R.id.e91);
        nativeOneBuilder.setMainImageId(R.id.title_text);
        nativeOneBuilder.setCallToActionId(R.id.h3o);
        holderBuilder = nativeOneBuilder;
        // Media area keeps a 16:9 ratio to the configured height
        ViewGroup.LayoutParams params = moveButton.getLayoutParams();
        // The width is the height in pixels times 16/9, using integer division. For example, 300
        // px gives 300*16/9 = 533.
        params.width = TextHelper.dpToPx(getContext(), closeButton) * 16 / 9;
        moveButton.setLayoutParams(params);

        // These four views go, together with the holder, to registerAd and
        // registerViewGroupWithParams in bindHolder.
        viewList.add(mode);
        viewList.add(moveButton);
        viewList.add(nameText);
        viewList.add(titleText);

        // The store text goes into descText. Without it, descText is made INVISIBLE, which keeps
        // its space in the layout, unlike GONE.
        String iconUrl = !TextUtils.isEmpty(adData.getStore()) ? adData.getStore() : "";
        if (!TextUtils.isEmpty(iconUrl)) {
            descText.setText(iconUrl);
        } else {
            descText.setVisibility(INVISIBLE);
        }

        // An empty body falls back to a fixed text, so nameText is never left blank.
        String name = adData.getBody();
        if (!TextUtils.isEmpty(name)) {
            nameText.setText(name);
        } else {
            nameText.setText(StringDecryptor.decode(new byte[]{}, 232));
        }
        // The call-to-action text goes into titleText, with a fixed fallback when it is empty.
        String desc = !TextUtils.isEmpty(adData.getCallToAction()) ? adData.getCallToAction() : StringDecoder.decode(new byte[]{}, 189);
        titleText.setText(desc);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing through the button also recycles the bitmap, via the override above.
                close();
            }
        });

        // Installed last, once nameText has been looked up.
        setDownloadListener(nameText);

    }

    @Override
    public String getLabel() {
        return StringDecoder.decode(new byte[]{}, 225);
    }
}
