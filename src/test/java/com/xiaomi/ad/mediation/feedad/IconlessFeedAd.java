package com.xiaomi.ad.mediation.feedad;

import com.xiaomi.ad.mediation.MMAdImage;

/** A stand-in feed ad delivered without an icon, as the SDK may deliver one. */
public class IconlessFeedAd extends MMFeedAd {
    public IconlessFeedAd(String imageUrl) {
        super(imageUrl);
    }

    @Override
    public MMAdImage getIcon() {
        return null;
    }
}
