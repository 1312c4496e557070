/*
 * Builds one horizontal row of interstitial card views from the ad containers that the mediation
 * core lists for a group. Only ad data that is a NativeAdView gets a card. bindView gives each
 * card a callback that moves the card's view into this row at an equal share of the width, then
 * passes the row itself to the caller's callback under the group name. close closes every card,
 * empties the list, detaches the row and fires the close listener once. A click runs that close
 * half a second later through MainThreadPoster.
 */
package ads.feed.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ad.mediation.base.AdCallback;
import ad.mediation.base.AdContainer;
import ad.mediation.base.AdManagerHelper;
import ad.mediation.base.nativead.NativeAdData;
import ad.mediation.base.nativead.NativeAdView;
import ad.mediation.support.common.view.AdViewUtils;
import ad.nativeview.AdCloseListener;
import ad.nativeview.NativeAdViewApi;
import app.ads.nativead.view.feed.InterstitialAdView;
import app.bundle.security.storage.asset.MainThreadPoster;

/**
 * The native interstitial ads of one position shown side by side as two cards
 * (layout type 27); they close together.
 */
public class DualCardAdView extends LinearLayout implements NativeAdViewApi {
    /**
     * The position key. It is used both to look up the containers and as the type passed to the
     * outer callback's addView.
     */
    private final String group;
    private final List<NativeAdViewApi> cards = new ArrayList<>();
    private AdCloseListener closeListener;

    public DualCardAdView(Context context, String group) {
        super(context);
        this.group = group;
        setOrientation(HORIZONTAL);
        // Containers whose data is not a NativeAdView are skipped, so the row can hold fewer cards
        // than there are containers, or none at all.
        for (AdContainer container : AdManagerHelper.getInstance().getAdInfoList(group)) {
            NativeAdData data = AdManagerHelper.getInstance().getAdData(container);
            if (data instanceof NativeAdView) {
                cards.add(new InterstitialAdView(context, (NativeAdView) data));
            }
        }
    }

    @Override
    public void setOnCloseListener(AdCloseListener listener) {
        closeListener = listener;
    }

    @Override
    public void close() {
        for (NativeAdViewApi card : cards) {
            card.close();
        }
        cards.clear();
        AdViewUtils.removeView(this);
        if (closeListener != null) {
            closeListener.onClose();
            // Dropping the listener means a second close() call does not fire onClose again.
            closeListener = null;
        }
    }

    @Override
    public void onClick() {
        // The close is posted with a 500 ms delay, so it runs after the current click handling has
        // finished.
        MainThreadPoster.postDelayed(new Runnable() {
            @Override
            public void run() {
                close();
            }
        }, 500L);
    }

    @Override
    public void bindView(final AdCallback adCallback) {
        for (NativeAdViewApi card : cards) {
            card.bindView(new AdCallback() {
                @Override
                public Activity getActivity() {
                    return adCallback.getActivity();
                }

                @Override
                public void addView(View view, String type) {
                    // The card view is detached from any earlier parent first, because Android's
                    // addView throws if a child already has a parent.
                    AdViewUtils.removeView(view);
                    // A width of 0 with weight 1 gives every card an equal share of the row. For
                    // example, two cards each take half.
                    DualCardAdView.this.addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                }
            });
        }
        // The row is handed over only after every card has been bound, so the cards' views are
        // already in it.
        adCallback.addView(this, group);
    }
}
