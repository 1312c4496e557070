package com.xiaomi.ad.mediation;

/** Stand-in for an image of an ad of the ad-mediation SDK (the SDK can't be had): its address. */
public class MMAdImage {

    private final String url;

    public MMAdImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
