/*
 * Adds setters that fill the fields of NativeAdData, so the code that loads an ad populates one
 * object that callers then read and register. Its overrides of getStore, getBody, getAdView and
 * getCallToAction return the same fields as the base getters.
 */
package ad.mediation.base.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import ad.mediation.base.AdContainer;

public class NativeAdView extends NativeAdData {
    public NativeAdView(Context context, AdContainer container) {
        super(context, container);
    }

    public void setExtraData(Object obj) {
        this.extraData = obj;
    }

    /**
     * Used only by registerViewGroup and registerViewGroupWithParams; registerAd uses the
     * registrar set by setNativeRegistrar.
     */
    public void setViewRegistrar(ViewRegistrar viewRegistrar) {
        this.viewRegistrar = viewRegistrar;
    }

    public void setBody(String str) {
        this.body = str;
    }

    /**
     * Writes body2, which the inherited getPrice returns.
     */
    public void setPrice(String str) {
        this.body2 = str;
    }

    public Object getExtraData() {
        return this.extraData;
    }

    public VideoListener getViewHolder() {
        return this.viewHolder;
    }

    /**
     * Returns the same reporter as the inherited getReporter.
     */
    public AdContainer getReporter2() {
        return this.reporter;
    }

    public void setStore(String str) {
        this.store = str;
    }

    public void setHeadline(String str) {
        this.headline = str;
    }

    public void setIcon(Bitmap bitmap) {
        this.iconImage = bitmap;
    }

    public void setCallToAction(String str) {
        this.callToAction = str;
    }

    @Override
    public String getStore() {
        return this.store;
    }

    public void addKeywords(List<String> list) {
        // Appends to the existing list, keeping duplicates and order; a null list makes addAll
        // throw NullPointerException.
        this.keywords.addAll(list);
    }

    public void setNativeRegistrar(NativeRegistrar nativeRegistrar) {
        this.nativeRegistrar = nativeRegistrar;
    }

    public void setAdView(View view) {
        this.adView = view;
    }

    @Override
    public String getBody() {
        return this.body;
    }

    @Override
    public View getAdView() {
        return this.adView;
    }

    @Override
    public String getCallToAction() {
        return this.callToAction;
    }
}
