/*
 * Builds a full-screen splash advertisement view on top of BaseNativeAdView. resetLevel runs
 * first: it inflates one of two layouts according to the remote orientation setting, keeps
 * references to its child views and gives the interactive ids to a NativeAdHolder.Builder. When ad
 * data is present, it also fills in texts, the host app's name, version and icon, and the click
 * listeners, then attaches the layout. setImageViewParams or setMediaViewParams later places the
 * creative and the logo strip into adLabel, so they depend on fields that only resetLevel sets.
 * setTitle starts a four-second countdown that closes the ad, and close cancels it.
 */
package ads.feed.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ripple.ActionButton;
import com.widget.RatioFrameLayout;
import com.yx.xckp.mi.R;

import ad.mediation.base.AdCallback;
import ad.mediation.base.AdContainer;
import ad.mediation.base.nativead.NativeAdHolder;
import app.ads.core.image.cache.AdImageCache.ImageListener;
import app.bundle.security.storage.asset.Logger;
import app.settings.remote.SplashPage;
import ad.mediation.base.nativead.NativeAdView;
import adsdk.core.ad.nativead.view.BaseNativeAdView;
import app.codec.StringDecoder;
import app.codec.StringDecoder2;

public class SplashAdView extends BaseNativeAdView {
    /**
     * Countdown label inside the inflated layout; setListener makes a tap on it close the ad
     * early.
     */
    public TextView adTag;
    /**
     * Ratio-constrained container that receives the creative image or media view plus the logo
     * strip.
     */
    public RatioFrameLayout adLabel;
    /**
     * Horizontal logo strip, created in code rather than inflated, always added last to adLabel so
     * it draws above the creative.
     */
    public LinearLayout data;
    /**
     * Four-second timer created in resetLevel, started by setTitle and cancelled by close.
     */
    public CountDownTimer moveButton;
    /**
     * Root of the inflated layout, added to this view at the end of resetLevel.
     */
    public ViewGroup mode;

    public SplashAdView(Context context, NativeAdView ad) {
        super(context, ad);
    }

    private void setListener(final ActionButton actionButton) {
        // A listener that does nothing still marks this view clickable, so taps on the background
        // are handled here instead of reaching views underneath.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        adTag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
        setDownloadListener(actionButton.getButtonView());
    }


    /**
     * For a real bitmap, an ImageView is stacked under the logo strip; for null, the media is
     * marked not ready and the failure is recorded on adInfo either as a value or as a fallback
     * report.
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        if (bitmap != null) {
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageBitmap(bitmap);
            imageView.setId(R.id.diu);

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(-1, -1);
            p.gravity = Gravity.CENTER;

            // Tiny creatives keep their own pixel size instead of stretching, e.g. a 100x120
            // bitmap is laid out at exactly 100x120 and centred, while 1200x600 fills the
            // container.
            if (width < 150 || height < 150){
                p.width = width;
                p.height = height;
            }

            // Only landscape bitmaps change the aspect ratio; the float multiply avoids integer
            // division, so 1200x600 gives 1200.0f / 600 = 2.0.
            if (width > height) {
                adLabel.setRatio(width * 1.0f / height);
            }
            adLabel.addView(imageView, p);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
            params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            // Added after the image so the logo sits in the bottom-right corner on top of it.
            adLabel.addView(data, params);
            setGGLogo(data);
        } else {
            Logger.log(StringDecoder.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 146));
            // A status of -1 selects the fallback report path; any other status stores an empty
            // value instead.
            if (adInfo.getStatus() != -1) {
                adInfo.putValue(StringDecoder.decode(new byte[]{}, 105), "");
            } else {
                AdContainer.report(adInfo.getExtra(StringDecoder.decode(new byte[]{}, 220)),
                        AdContainer.Slot.fallback,
                        adInfo.getPlacement());
            }
            // Tells the base class that no media could be shown.
            mediaReady = false;
        }
    }

    /**
     * Video or other media gets a fixed 4:3 box (1.3333334f = 4 / 3), full width with wrapped
     * height.
     */
    @Override
    public void setMediaViewParams(View v) {
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(-1, -2);
        p.gravity = Gravity.CENTER;
        adLabel.setRatio(1.3333334f);
        Logger.log(StringDecoder.decode(new byte[]{}, 202), StringDecoder2.decode(new byte[]{}, 94) + 1.3333334f);

        // With a null bitmap this loads the ad's image URL; it runs before adding the media view
        // so the image and mask lie underneath it.
        addImageLayers(adLabel, null);
        adLabel.addView(v, p);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        adLabel.addView(data, params);
        setGGLogo(data);
    }

    /**
     * Shows the host app's own label, version name and launcher icon in the inflated layout; if
     * the package lookup fails, the trace is printed and the views keep their layout defaults.
     */
    public final void fillAppInfo() {
        TextView appName = mode.findViewById(R.id.app_name);
        TextView appVersion = mode.findViewById(R.id.app_version);
        ImageView appIcon = mode.findViewById(R.id.app_icon);

        try {
            PackageManager pm = getContext().getPackageManager();
            PackageInfo info = pm.getPackageInfo(getContext().getPackageName(), 0);
            int labelRes = info.applicationInfo.labelRes;
            appName.setText(getContext().getResources().getString(labelRes));
            appVersion.setText(info.versionName);
            appIcon.setImageDrawable(info.applicationInfo.loadIcon(pm));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Forces full-size centred layout params as a side effect and reports visible in every case.
     */
    @Override
    public boolean isVisible() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
        return true;
    }


    @Override
    public void close() {
        // Cancelling first stops a pending onFinish from calling close a second time after the ad
        // is gone.
        if (moveButton != null) {
            moveButton.cancel();
        }
        super.close();
    }

    @Override
    public void setTitle(AdCallback ad, String logo) {
        super.setTitle(ad, logo);
        // The timer exists only after resetLevel, so the null check lets setTitle run earlier
        // without starting anything.
        if (moveButton != null) {
            moveButton.start();
        }
    }

    /**
     * Stacks a full-size image and a full-size mask drawable over it; with a null bitmap the image
     * comes from the ad's URL, and nothing is added when that URL is empty.
     */
    public final void addImageLayers(RatioFrameLayout main, Bitmap bitmap) {
        if (bitmap != null) {

            ImageView mImageView = createImageView(getContext(), bitmap);
            main.addView(mImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            ImageView mMaskView = new ImageView(getContext());
            mMaskView.setScaleType(ImageView.ScaleType.FIT_XY);
            mMaskView.setImageResource(R.drawable.ef_);
            main.addView(mMaskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else { // 绑定的是url
            String url = getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                // Placeholder ImageView added right away so the layering is fixed; the downloaded
                // bitmap is filled in later by the listener.
                final ImageView mImageView = createImageView(getContext(), null);
                main.addView(mImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                ImageView mMaskView = new ImageView(getContext());
                mMaskView.setScaleType(ImageView.ScaleType.FIT_XY);
                mMaskView.setImageResource(R.drawable.ef_);
                main.addView(mMaskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                loadImage(url, new ImageListener() {
                    @Override
                    public void onPathReady(String url, String msg) {
                        Logger.log(StringDecoder.decode(new byte[]{}, 28),
                                StringDecoder.decode(new byte[]{}, 111) + msg);
                    }

                    @Override
                    public void onBitmapReady(String url, Bitmap bitmap) {
                        // If adInfo is gone by the time the download finishes, the bitmap is
                        // dropped rather than applied.
                        if (getAdLabel(SplashAdView.this) == null){
                            Logger.warn(StringDecoder.decode(new byte[]{}, 151),
                                    StringDecoder.decode(new byte[]{}, 3));
                            return;
                        }
                        if (bitmap != null) {
                            Logger.log(StringDecoder.decode(new byte[]{}, 199),
                                    StringDecoder.decode(new byte[]{}, 23));
                            mImageView.setImageBitmap(bitmap);
                        } else {
                            Logger.log(StringDecoder.decode(new byte[]{}, 248),
                                    StringDecoder2.decode(new byte[]{}, 38));
                        }
                    }
                });
            }
        }
        // Logged on every path, including when no layer was added.
        Logger.log(StringDecoder.decode(new byte[]{}, 96), StringDecoder2.decode(new byte[]{}, 195));
    }


    @Override
    public void resetLevel() {
        // Orientation 0 picks the first layout and also sets adLabel to orientation 0 below; any
        // other value uses the second layout and orientation 1.
        int type = SplashPage.getImagePath().getOrientation();
        if (type == 0) {
            mode = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.z0w, null);
        } else {
            mode = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.dmd, null);
        }

        TextView title = mode.findViewById(R.id.title_text);
        adTag = mode.findViewById(R.id.ffg);
        adLabel = mode.findViewById(R.id.dge);
        TextView desc = mode.findViewById(R.id.h3o);
        ActionButton actionButton = mode.findViewById(R.id.jx9);
        // Gives the button's inner view a fixed id so the holder's body id below can find it.
        actionButton.getButtonView().setId(R.id.a8i);
        data = new LinearLayout(getContext()); // 布局的Logo使用动态方式生成内容
        data.setOrientation(LinearLayout.HORIZONTAL);
        data.setId(R.id.e91);

        // 设置交互控件的id关系
        NativeAdHolder.Builder option = new NativeAdHolder.Builder(mode);
        option.setBodyId(R.id.a8i);
        option.setMainImageId(R.id.title_text);
        option.setCallToActionId(R.id.h3o);
        option.setHeadlineIdFluent(R.id.dge);
        option.setStoreId(R.id.e91);
        this.holderBuilder = option;

        // 存在横竖屏模式切换
        if (type == 0) {
            adLabel.setScreenOrientation(0);
        } else {
            adLabel.setScreenOrientation(1);
        }

        /**
         * 倒计时
         */
        moveButton = new CountDownTimer(4 * 1000, 100) {
            @Override
            public void onTick(long l) {
                // Whole seconds left, shown plus one: at l = 3950 this is 3, so the label shows 4,
                // and at l = 950 it shows 1; the check below skips a tick reporting a full 4000
                // ms.
                int increaseButtonLabel = (int) (l / 1000);
                if (SplashAdView.getAdTag(SplashAdView.this) != null && increaseButtonLabel < 4) {
                    SplashAdView.getAdTag(SplashAdView.this).setVisibility(View.VISIBLE);
                    SplashAdView.getAdTag(SplashAdView.this).setText(StringDecoder.decode(new byte[]{}, 7) + (increaseButtonLabel + 1)
                            + StringDecoder2.decode(new byte[]{}, 83));
                }
            }

            @Override
            public void onFinish() {
                close();
            }
        };

        // White, padding-free and margin-free logo area; the cast expects its parent to be a
        // FrameLayout.
        final View logo = mode.findViewById(R.id.mb8);
        logo.setBackgroundColor(Color.WHITE);
        logo.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) logo.getLayoutParams();
        frameLayoutParams.setMargins(0, 0, 0, 0);
        logo.setLayoutParams(frameLayoutParams);

        // Registered before the adData check, so it is tracked even when no ad data exists.
        viewList.add(logo);
        // Without ad data, texts, listeners and app info stay unset, and mode is never attached to
        // this view.
        if (adData == null) {
            return;
        }


        if (actionButton != null) {
            actionButton.setButtonColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 32)));
            actionButton.setRipplesColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 158)));
        }

        String appStore = "";
        String btnTxt = "";
        String desTxt = "";
        if (!TextUtils.isEmpty(adData.getStore())) {
            appStore = adData.getStore();
        }

        // Call-to-action text falls back to a built-in default, and the body text likewise below.
        if (!TextUtils.isEmpty(adData.getCallToAction())) {
            btnTxt = adData.getCallToAction();
        } else {
            btnTxt = StringDecoder.decode(new byte[]{}, 170);
        }

        if (!TextUtils.isEmpty(adData.getBody())) {
            desTxt = adData.getBody();
        } else {
            desTxt = StringDecoder2.decode(new byte[]{}, 133);
        }

        // The title view shows the call-to-action text.
        if (title != null && !TextUtils.isEmpty(btnTxt)) {
            title.setText(btnTxt);
        }
        // The description shows the store name, or the call-to-action text when no store is given.
        if (!TextUtils.isEmpty(appStore) || !TextUtils.isEmpty(btnTxt)) {
            if (TextUtils.isEmpty(appStore)) {
                appStore = btnTxt;
            }
            desc.setVisibility(View.VISIBLE);
            desc.setText(appStore);
        }

        viewList.add(adLabel);
        viewList.add(actionButton);

        // The button label carries the body text, not the call-to-action.
        actionButton.getButtonView().setText(desTxt);

        fillAppInfo();
        setListener(actionButton);
        Logger.log(StringDecoder.decode(new byte[]{}, 143), StringDecoder.decode(new byte[]{}, 215));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        // The inflated layout is attached last, filling this view, after all its children are
        // configured.
        addView(mode, params);
    }

    @Override
    public String getLabel() {
        return StringDecoder.decode(new byte[]{}, 109);
    }

    public static TextView getAdTag(SplashAdView splashAdView) {
        return splashAdView.adTag;
    }

    /**
     * Returns the adInfo field; the image listener uses it to check that the ad is still present.
     */
    public static AdContainer getAdLabel(SplashAdView splashAdView) {
        return splashAdView.adInfo;
    }
}
