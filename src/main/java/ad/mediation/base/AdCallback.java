package ad.mediation.base;

import android.app.Activity;
import android.view.View;

/**
 * What the host gives a platform handler that opens an ad: the activity to show
 * it on, and where to put the ad's view ({@code type} says what kind of ad).
 */
public interface AdCallback {
    Activity getActivity();

    void addView(View view, String type);
}
