package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.internal.PlaceholderAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for a loaded native feed ad of the ad-mediation SDK (the SDK can't be
 * had): a placeholder image ad (plain texts, the placeholder image, no logo, no
 * video). Once its views are registered it marks the container with the word
 * "Ad", reports it shown when the container is on screen and a click on any
 * registered view, until it is destroyed.
 */
public class MMFeedAd {

    public interface FeedAdInteractionListener {
        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);

        void onAdShown(MMFeedAd ad);
    }

    public interface FeedAdVideoListener {
        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        void onVideoError(MMAdError error);

        void onVideoLoaded(int duration);

        void onProgressUpdate(long current, long duration);
    }

    private final String imageUrl;
    private final List<View> registered = new ArrayList<>();
    private View mark;
    private boolean shown;
    private boolean destroyed;

    MMFeedAd(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return "Placeholder ad";
    }

    public String getDescription() {
        return "A stand-in ad";
    }

    public String getCTAText() {
        return "Open";
    }

    public String getBrand() {
        return "Stand-in";
    }

    public MMAdImage getIcon() {
        return new MMAdImage(imageUrl);
    }

    public List<MMAdImage> getImageList() {
        return Collections.singletonList(new MMAdImage(imageUrl));
    }

    /** The stand-in has no logo of its own. */
    public Bitmap getAdLogo() {
        return null;
    }

    /** An image ad: no video view. */
    public View getVideoView(Context context) {
        return null;
    }

    public void registerView(Context context, final ViewGroup container, View customView, List<View> creativeViews,
                             List<View> clickViews, FrameLayout.LayoutParams logoParams,
                             final FeedAdInteractionListener listener, FeedAdVideoListener videoListener) {
        if (destroyed || container == null) {
            listener.onAdError(this, new MMAdError(PlaceholderAd.ERROR_CANNOT_SHOW, "cannot register"));
            return;
        }
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!destroyed) {
                    PlaceholderAd.log("feed click");
                    listener.onAdClicked(MMFeedAd.this);
                }
            }
        };
        List<View> views = new ArrayList<>();
        if (creativeViews != null) {
            views.addAll(creativeViews);
        }
        if (clickViews != null) {
            views.addAll(clickViews);
        }
        for (View view : views) {
            view.setOnClickListener(click);
            registered.add(view);
        }
        TextView word = new TextView(container.getContext());
        word.setText("Ad");
        container.addView(word, logoParams != null ? logoParams : new FrameLayout.LayoutParams(-2, -2));
        mark = word;
        Runnable impression = new Runnable() {
            @Override
            public void run() {
                if (!destroyed && !shown) {
                    shown = true;
                    listener.onAdShown(MMFeedAd.this);
                }
            }
        };
        if (container.isAttachedToWindow()) {
            PlaceholderAd.post(impression);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    PlaceholderAd.post(impression);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    public void destroy() {
        destroyed = true;
        for (View view : registered) {
            view.setOnClickListener(null);
        }
        registered.clear();
        if (mark != null && mark.getParent() instanceof ViewGroup) {
            ((ViewGroup) mark.getParent()).removeView(mark);
        }
        mark = null;
    }
}
