package ads.feed.nativead.template.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.yx.xckp.mi.R;

import app.bundle.security.storage.asset.Logger;
import ad.mediation.base.nativead.NativeAdHolder;
import ad.mediation.base.nativead.NativeAdView;
import adsdk.core.ad.nativead.view.BaseNativeAdView;
import app.ads.core.image.cache.AdImageCache.ImageListener;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class TemplateAdView extends BaseNativeAdView {
    private RelativeLayout moveButton;
    private ImageView adLabel;
    private ImageView actionButton;
    private FrameLayout mode;
    private Bitmap data;
    private View adTag;
    private static final String TAG = TemplateAdView.class.getSimpleName();
    private View.OnClickListener closeButton;
    public TemplateAdView(@NonNull Context context, NativeAdView baseNativeAd) {
        super(context, baseNativeAd);
    }


    @Override
    public void setImageViewParams(Bitmap originalBitmap) {
        ImageView mainImageView = new ImageView(getContext());
        mainImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mainImageView.setImageBitmap(originalBitmap);
        mainImageView.setId(R.id.ad_main_image);
        adLabel.setImageBitmap(originalBitmap);
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(-1, -1);
        mainParams.gravity = Gravity.CENTER;
        // Small images are shown at their own size instead of being stretched
        if(width < 150 || height < 150) {
            mainParams.width = width;
            mainParams.height = height;
        }
        data = originalBitmap.copy(Bitmap.Config.RGB_565, true);
        contentLayout(mode, data);
        mode.addView(mainImageView, mainParams);
    }


    private void contentLayout(FrameLayout container, Bitmap blurredBitmap) {
        if (blurredBitmap != null) {
            int originalWidth = blurredBitmap.getWidth();
            int originalHeight = blurredBitmap.getHeight();

            // Cropped copy of the image as background, covered by the mask drawable
            ImageView backgroundImage = createImageView(getContext(), blurredBitmap);
            backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(backgroundImage, bgParams);

            ImageView overlayImage = new ImageView(getContext());
            overlayImage.setScaleType(ImageView.ScaleType.FIT_XY);
            overlayImage.setImageResource(R.drawable.ad_image_mask);
            FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(overlayImage, overlayParams);
        }else {
            String imageUrl = getImageUrl();
            if (TextUtils.isEmpty(imageUrl)) {
                container.setBackgroundColor(Color.parseColor(StringDecryptor.decode(new byte[]{}, 38)));
            }else {
                // No bitmap yet: add an empty view and fill it once the image URL is loaded
                ImageView loadingImageView = createImageView(getContext(),null);
                FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                loadingParams.gravity = Gravity.CENTER;
                container.addView(loadingImageView, loadingParams);
                ImageView overlayImage = new ImageView(getContext());

                overlayImage.setScaleType(ImageView.ScaleType.FIT_XY);
                overlayImage.setImageResource(R.drawable.ad_image_mask);
                FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                container.addView(overlayImage, overlayParams);

                loadImage(imageUrl, new ImageListener() {
                    @Override
                    public void onPathReady(String imageUrl, String localPath) {
                        if (adInfo == null) {
                            Logger.warn(StringDecoder.decode(new byte[]{}, 39), StringDecryptor.decode(new byte[]{}, 237));
                            return;
                        }

                        Logger.info(TAG, StringDecoder.decode(new byte[]{}, 186) + localPath);
                        container.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 22)));
                    }

                    @Override
                    public void onBitmapReady(String imageUrl, Bitmap blurredBitmap) {
                        if (adInfo == null) {
                            Logger.warn(StringDecryptor.decode(new byte[]{}, 9), StringDecoder.decode(new byte[]{}, 135));
                        } else if (blurredBitmap == null) {
                            Logger.info(TAG, StringDecoder.decode(new byte[]{}, 240));
                            container.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 163)));
                        } else {
                            Logger.info(TAG, StringDecoder.decode(new byte[]{}, 3));
                            data = blurredBitmap;
                            loadingImageView.setImageBitmap(data);
                        }
                    }
                });
            }
        }

        Logger.info(TAG, StringDecoder.decode(new byte[]{}, 194));
    }

    public RelativeLayout getBottomView() {
        return moveButton;
    }

    @Override
    public void setMediaViewParams(View view) {
        mode.addView(view, new FrameLayout.LayoutParams(-1, -1));
        if (!TextUtils.isEmpty(getImageUrl())) {
            Glide.with(view.getContext()).load(getImageUrl()).into(adLabel);
        }
    }

    @Override
    public void close() {
        Logger.warn(TAG, StringDecoder.decode(new byte[]{}, 161) + adInfo.getAdId());
        super.close();
        if (data != null && !data.isRecycled()) {
            data.recycle();
            data = null;
        }
    }

    @Override
    public void resetLevel() {
        adTag = View.inflate(getContext(), R.layout.ad_native_template, null);
        NativeAdHolder.Builder builder = new NativeAdHolder.Builder(adTag);
        builder.setHeadlineIdFluent(R.id.ad_media_container);
        holderBuilder = builder;

        mode = adTag.findViewById(R.id.ad_media_container);
        actionButton = adTag.findViewById(R.id.ad_icon);


        moveButton = (RelativeLayout) View.inflate(getContext(), R.layout.ad_bottom_bar, null);
        TextView titleTextView = moveButton.findViewById(R.id.tv_tittle);
        adLabel = moveButton.findViewById(R.id.ad_bottom_image);
        holderBuilder.setMainImageId(R.id.tv_tittle);
        TextView descTextView = moveButton.findViewById(R.id.tv_desc);
        holderBuilder.setCallToActionId(R.id.tv_desc);
        TextView bodyTextView = moveButton.findViewById(R.id.tv_btn);
        holderBuilder.setBodyId(R.id.tv_btn);

        holderBuilder.setHeadlineIdFluent(R.id.ad_media_container);

        titleTextView.setText(adData.getCallToAction());
        descTextView.setText(adData.getStore());
        bodyTextView.setText(adData.getBody());

        viewList.add(titleTextView);
        viewList.add(descTextView);
        viewList.add(bodyTextView);


        if (adData.getIcon() != null) {
            actionButton.setImageBitmap(adData.getIcon());
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(adTag, params);
    }

    @Override
    public String getLabel() {
        return StringDecryptor.decode(new byte[]{}, 250);
    }

    @Override
    public boolean isVisible() {
        return true;
    }

}
