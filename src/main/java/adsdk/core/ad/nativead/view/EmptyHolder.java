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

import adsdk.core.ad.control.AdManager;
import adsdk.core.ad.control.AdShowListener;
import adsdk.core.ad.control.AdTracker;
import adsdk.core.ad.nativead.AdMaterial;
import adsdk.core.ad.nativead.AdViewBinder;
import ad.mediation.base.nativead.NativeAdData;
import adsdk.core.common.utils.display.DisplayUtil;
import adsdk.core.common.utils.image.ImageLoader;
import adsdk.core.common.utils.log.AdLog;
import app.codec.StringDecoder;
import app.codec.TextDecoder;

public abstract class EmptyHolder extends NativeAdLayout {
    public EmptyHolder(@NonNull Context context, NativeAdData adData) {
        this(context, null, adData);
    }

    public EmptyHolder(@NonNull Context context, @Nullable AttributeSet attrs, NativeAdData adData) {
        this(context, attrs, 0, adData);
    }

    public EmptyHolder(@NonNull Context context, @Nullable AttributeSet attrs, int i, NativeAdData adData) {
        super(context, attrs, i, adData);
        if (isPreloaded()) {
            setAdResources(null);
        }
    }


    public String getImageUrl() {
        if (identifier != null) {
            List<String> list = identifier.getImageUrls();
            if (list != null && list.size() > 0) {
                for (String url : list) {
                    if (!TextUtils.isEmpty(url)) {
                        return url;
                    }
                }
            }

            return identifier.getImageUrl();
        } else {
            return null;
        }
    }

    @Override
    public void setAdResources(final AdShowListener listener) {
        final View mediaViewOrVideoView = identifier.getMediaView();
        if (mediaViewOrVideoView != null) {
            ViewParent videoparent = mediaViewOrVideoView.getParent();
            if (videoparent != null) {
                ViewGroup viewGroup = (ViewGroup) videoparent;
                viewGroup.removeView(mediaViewOrVideoView);
            }

            body = true;
            setMediaViewParams(mediaViewOrVideoView);
        } else {
            String urlImage = getImageUrl();


            if (identifier.getPreloadedImage() != null) {
                body = true;
                //存在预加载
                setImageViewParams(identifier.getPreloadedImage());//预加载图片
            } else if (!TextUtils.isEmpty(urlImage)) {
                loadImage(urlImage, new ImageLoader.Callback() {
                    @Override
                    public void onFailure(String path, String mess) {
                        if (url == null) {
                            AdLog.info(StringDecoder.decode(new byte[]{}, 172), TextDecoder.decode(new byte[]{}, 89));
                            return;
                        }
                        int id = url.getReportMode();
                        if (id != -1) {
                            url.reportError(TextDecoder.decode(new byte[]{}, 101), mess, "", "");
                        } else {
                            AdTracker.report(url.getParam(StringDecoder.decode(new byte[]{}, 179)), AdTracker.ReportType.LOAD_FAILED, url.getExtras());
                        }


                    }

                    @Override
                    public void onSuccess(String path, Bitmap bitmap) {
                        if (url == null) {
                            AdLog.info(StringDecoder.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 136));
                            return;
                        }

                        if (bitmap == null) {
                            url.reportError(StringDecoder.decode(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 207), "", "");
                            return;
                        } else if (bitmap.isRecycled()) {
                            url.reportError(StringDecoder.decode(new byte[]{}, 198), TextDecoder.decode(new byte[]{}, 227), "", "");
                            return;
                        }

                        identifier.setPreloadedImage(bitmap);
                        body = true;
                        setImageViewParams(bitmap);
                        if (level != null) {
                            bindViews(level.getBinder());
                        }
                        performShow(listener, getShowData());
                    }
                });

            } else {
                if (url.getReportMode() != -1) {
                    url.reportError(StringDecoder.decode(new byte[]{}, 225), TextDecoder.decode(new byte[]{}, 86), "", "");
                } else {
                    AdTracker.report(url.getParam(StringDecoder.decode(new byte[]{}, 200)), AdTracker.ReportType.LOAD_FAILED, url.getExtras());
                }

            }
        }
    }

    public void setDownloadListener(TextView textView) {
        identifier.setDownloadListener(new AdMaterial.DownloadListener() {

        });
    }

    public void setGGLogo(LinearLayout typeNameContenar) {
        if (identifier == null) {
            return;
        }

        if (!TextUtils.isEmpty(identifier.getSource())) {
            TextView textView = new TextView(getContext());
            textView.setId(R.id.tv_source);
            textView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 98)));
            textView.setText(identifier.getSource());
            textView.setPadding(DisplayUtil.dp2px(getContext(), 5), 0, DisplayUtil.dp2px(getContext(), 5), 0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(10);
            textView.setText(identifier.getSource());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            typeNameContenar.addView(textView, params);
        }

        int h = DisplayUtil.dp2px(getContext(), 15);

        int w = 0;
        ImageView ggImage = new ImageView(getContext());
        if (identifier.getLogo() != null) {
            // keep the logo's aspect ratio at the given height
            w = identifier.getLogo().getWidth() * h / identifier.getLogo().getHeight();
            ggImage.setImageBitmap(identifier.getLogo());
        } else {
            w = DisplayUtil.dp2px(getContext(), 30);

            ggImage.setImageResource(R.drawable.sj2);
        }
        ggImage.setId(R.id.p_0);
        LinearLayout.LayoutParams ggparams = new LinearLayout.LayoutParams(w, DisplayUtil.dp2px(getContext(), 15));
        ggparams.leftMargin = DisplayUtil.dp2px(getContext(), 10);

        typeNameContenar.addView(ggImage, ggparams);
    }

    @Override
    public void tryShow(AdShowListener listener) {
        if (body) {
            if (level != null) {
                bindViews(level.getBinder());
            }

            performShow(listener, getShowData());
        }
    }

    @Override
    public void performShow(AdShowListener listener, String url) {


        if (this.url != null) {
            this.url.markShown();


            this.url.onShow();


            if (this.url.getReportMode() != -1) {
                if (!TextDecoder.decode(new byte[]{}, 35).equalsIgnoreCase(this.url.getParam(TextDecoder.decode(new byte[]{}, 103)))
                        && !TextDecoder.decode(new byte[]{}, 107).equalsIgnoreCase(this.url.getParam(TextDecoder.decode(new byte[]{}, 60)))) {
                    this.url.reportShow();
                }
            } else {
                AdTracker.report(this.url.getParam(TextDecoder.decode(new byte[]{}, 144)), AdTracker.ReportType.IMPRESSION, this.url.getExtras());
            }
        }


        try {
            if (listener != null) {
                listener.onAdShow(this, url);
            } else {
                AdManager.getInstance().onAdShow(this, url);
            }
        } catch (Exception e) {
            AdLog.error(TextDecoder.decode(new byte[]{}, 77), TextDecoder.decode(new byte[]{}, 18), e);
        }


    }

    public int getDuration(AdTracker tracker) {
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
            imageView.setBackgroundColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 161)));

        }
        return imageView;
    }

    @Override
    public void bindViews(AdViewBinder binder) {

        try {
            identifier.bindView(binder, config, (FrameLayout.LayoutParams) binder.getContainer().getLayoutParams());

        } catch (Exception e) {
            AdLog.error(TextDecoder.decode(new byte[]{}, 59), TextDecoder.decode(new byte[]{}, 206), e);
        }

        try {
            identifier.bindContainer((ViewGroup) binder.getContainer(), config, binder.getContainer().getLayoutParams());

        } catch (Exception e) {
            AdLog.error(TextDecoder.decode(new byte[]{}, 243), TextDecoder.decode(new byte[]{}, 90), e);
        }
    }

    public void loadImage(String url, ImageLoader.Callback callback) {
        ImageLoader.getInstance().load(getContext(), url, callback);
    }
}
