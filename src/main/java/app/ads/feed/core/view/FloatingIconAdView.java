/*
 * Lays out a native ad as a small floating card whose position and size come from the ad's extras.
 * resetLevel creates the three containers, gives them ids and points a NativeAdHolder builder's
 * headline and store slots at them. isVisible then arranges the containers and places the whole
 * view, while the image or media setters fill adTag. Those methods use fields that stay null until
 * resetLevel has run, so resetLevel must be called first.
 */
package app.ads.feed.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import ad.mediation.base.nativead.NativeAdHolder;
import ad.mediation.base.nativead.NativeAdView;
import adsdk.core.ad.nativead.view.BaseNativeAdView;
import app.ui.textfit.TextHelper;

import com.yx.xckp.mi.R;

import pl.droidsonroids.gif.GifImageView;

public class FloatingIconAdView extends BaseNativeAdView {

    /**
     * Outer frame holding, in draw order, the ad slot, the logo row, the GIF border and the close
     * button.
     */
    public FrameLayout data;
    /**
     * Slot that receives the image or media view.
     */
    public FrameLayout adTag;
    /**
     * Horizontal row that setGGLogo fills, placed at the bottom-right.
     */
    public LinearLayout mode;

    public FloatingIconAdView(@NonNull Context context, @NonNull NativeAdView adView) {
        super(context, adView);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // Each call adds another child, so calling both setters, or one setter twice, stacks views
        // inside adTag.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        adTag.addView(imageView, lp);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        adTag.addView(mediaView, lp);
    }

    @Override
    public boolean isVisible(){
        // The four extras are used directly as left margin, top margin, width and height in
        // pixels. Integer.parseInt throws NumberFormatException when one of them is missing or not
        // an integer.
        int xpos = Integer.parseInt(adInfo.getExtra(app.codec.StringDecryptor.decode(new byte[]{}, 94)));
        int ypos = Integer.parseInt(adInfo.getExtra(app.codec.StringDecryptor.decode(new byte[]{}, 9)));
        int width = Integer.parseInt(adInfo.getExtra(app.codec.StringDecoder.decode(new byte[]{}, 74)));
        int height = Integer.parseInt(adInfo.getExtra(app.codec.StringDecryptor.decode(new byte[]{}, 20)));
        int margin = TextHelper.dpToPx(getContext(), 2.0F);
        int padding = TextHelper.dpToPx(getContext(), 15.0F);

        //广告
        FrameLayout.LayoutParams params_ad = new FrameLayout.LayoutParams(width, width * 6 / 5);
        params_ad.gravity = Gravity.CENTER;
        params_ad.setMargins(margin, margin, margin, margin);
        data.addView(adTag, params_ad);

        //图标
        FrameLayout.LayoutParams params_gg = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_gg.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        data.addView(mode, params_gg);
        setGGLogo(mode);

        //动效
        GifImageView gif = new GifImageView(getContext());
        gif.setScaleType(ImageView.ScaleType.FIT_XY);
        gif.setBackgroundResource(R.drawable.native_msg_gif_border);
        ViewGroup.LayoutParams mbparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        data.addView(gif, mbparams);

        //关闭
        ImageView close = new ImageView(getContext());
        close.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(padding, padding);
        closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
        closeParams.setMargins(margin, margin, margin, margin);
        data.addView(close, closeParams);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        // Margins place the view at (xpos, ypos) inside its parent. The method always returns
        // true.
        FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(width, height);
        mParams.topMargin = ypos;
        mParams.leftMargin = xpos;
        setLayoutParams(mParams);
        setBackgroundColor(Color.WHITE);
        return true;
    }

    @Override
    public String getLabel() {
        return app.codec.StringDecoder.decode(new byte[]{}, 79);
    }

    @Override
    public void resetLevel() {
        // Each call creates new containers and adds another data frame to this view.
        data = new FrameLayout(getContext());
        adTag = new FrameLayout(getContext());
        mode = new LinearLayout(getContext());
        mode.setOrientation(LinearLayout.HORIZONTAL);

        data.setId(R.id.mb8);
        adTag.setId(R.id.dge);
        mode.setId(R.id.e91);

        addView(data);
        viewList.add(data);
        // The holder resolves the headline to adTag's id and the store to mode's id inside data.
        NativeAdHolder.Builder adview = new NativeAdHolder.Builder(data);
        adview.setHeadlineIdFluent(R.id.dge);
        adview.setStoreId(R.id.e91);
        holderBuilder = adview;
    }
}
