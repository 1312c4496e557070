package com.xiaomi.ad.mediation.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Part of the stand-in for the ad-mediation SDK (the SDK can't be had): the plain
 * placeholder each stand-in ad shows (a coloured panel with the word "Ad", a
 * click on it is the ad's click, and a "Close" button), its play time, and the
 * main thread the SDK answers on. Subclasses say what a click, the close button
 * and the end of the play time report.
 */
public class PlaceholderAd {

    /** Tag of the panel (a click on it is the ad's click) and of its close button. */
    public static final String AD_TAG = "mm_placeholder_ad";
    public static final String CLOSE_TAG = "mm_placeholder_close";
    /** Play time of a stand-in video or splash. */
    public static final long PLAY_MILLIS = 5000;

    public static final int ERROR_NO_AD_UNIT = -100;
    public static final int ERROR_NO_APP_ID = -101;
    public static final int ERROR_CANNOT_SHOW = -102;

    /** Set by the SDK's init from its config: the stand-in logs its events. */
    public static volatile boolean debug;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private View view;
    private boolean played;

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void log(String message) {
        if (debug) {
            Log.d("MMAdStandIn", message);
        }
    }

    /** The error of a request without an ad unit id, else null. */
    public static MMAdError checkAdUnit(String adUnitId) {
        if (adUnitId == null || adUnitId.length() == 0) {
            return new MMAdError(ERROR_NO_AD_UNIT, "empty ad unit id");
        }
        return null;
    }

    /** Address of the placeholder image (one grey PNG in the app's cache folder). */
    public static String imageUrl(Context context) {
        File file = new File(context.getCacheDir(), "mm_placeholder.png");
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GRAY);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                log("placeholder image " + e);
            }
        }
        return Uri.fromFile(file).toString();
    }

    /** The ad's panel was clicked. */
    protected void onClick() {
    }

    /** The close button was pressed. */
    protected void onClose() {
    }

    /** The play time is over. */
    protected void onPlayed() {
    }

    /** Puts the placeholder into a parent; the play time runs when it is above 0. */
    public void show(ViewGroup parent, ViewGroup.LayoutParams params, int color, long playMillis) {
        Context context = parent.getContext();
        FrameLayout panel = new FrameLayout(context);
        panel.setTag(AD_TAG);
        panel.setBackgroundColor(color);
        panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log("click");
                PlaceholderAd.this.onClick();
            }
        });
        TextView word = new TextView(context);
        word.setText("Ad");
        word.setTextColor(Color.WHITE);
        panel.addView(word, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        Button close = new Button(context);
        close.setTag(CLOSE_TAG);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log("close");
                PlaceholderAd.this.onClose();
            }
        });
        panel.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        parent.addView(panel, params);
        view = panel;
        if (playMillis > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    played = true;
                    log("played");
                    onPlayed();
                }
            }, playMillis);
        }
    }

    public boolean isShowing() {
        return view != null;
    }

    public boolean isPlayed() {
        return played;
    }

    /** Takes the placeholder off the screen and stops its play time. */
    public void remove() {
        handler.removeCallbacksAndMessages(null);
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
