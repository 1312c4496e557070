/*
 * Shows a message from the launching intent in a small window pinned to the top of the screen, and
 * closes it when the close view is tapped or a touch lands outside the window. onCreate first
 * reads the orientation from SplashPage and sets up the window attributes, and only then calls
 * super.onCreate and setContentView. It then fills the text view and stores a boolean flag through
 * PrefsUtil. In landscape the window spans the full width and the text is shrunk and laid out
 * again; in any other orientation the window is pushed down by getStatusBarHeight.
 */
package com.selnedor;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.yx.xckp.mi.R;

import app.ui.textfit.TextHelper;
import app.bundle.security.storage.asset.Logger;
import app.bundle.security.storage.asset.PrefsUtil;
import app.settings.remote.SplashPage;
import app.codec.StringDecoder2;
import app.codec.StringDecryptor;

public class NoticeActivity extends Activity {

    public String message;
    public TextView messageView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Only SCREEN_ORIENTATION_LANDSCAPE counts as landscape in both branches below, so every
        // other value, including sensor or reverse landscape, takes the portrait path.
        int landOrPor = SplashPage.getImagePath().getOrientation();
        // 目标 SDK ≥ 28 且系统为 Android 8.0/8.1 时不设置屏幕方向
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Logger.log(StringDecoder2.decodeStr(new byte[]{}, 15), StringDecoder2.decodeStr(new byte[]{}, 167));
        } else {
            setRequestedOrientation(landOrPor);
        }
        // FLAG_NOT_TOUCH_MODAL passes touches outside this window to the windows behind it, and
        // FLAG_WATCH_OUTSIDE_TOUCH makes the system still report them as ACTION_OUTSIDE.
        // onTouchEvent needs both flags to close on an outside tap. setFlags with the same mask
        // and value turns each flag on and leaves the others unchanged.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        Window window = getWindow();
        View decor = window.getDecorView();
        decor.setPadding(0, 0, 0, 0);
        // The attributes are changed on this object and only take effect at setAttributes below.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP;//设置重力
        params.horizontalMargin = 0.0f;    //设置横向边距为屏幕的百分之0，相对于程序窗体的宽
        int statusHeight = 0;
        if (landOrPor == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // Only landscape forces full width; otherwise the window keeps the width it already
            // had.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;//设置窗体宽度
            params.verticalMargin = 0.0f;
        } else {
            // A non-landscape window starts below the status bar instead of under it. For example,
            // a 24dp status bar at density 3 gives y = 72 pixels. In landscape statusHeight stays
            // 0, so the window sits at the very top.
            statusHeight = getStatusBarHeight();
        }
        params.y = statusHeight;
        window.setAttributes(params);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jbw);
        View closeView = findViewById(R.id.srr);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // If the extra is absent, message is null and setText leaves the view empty.
        message = getIntent().getStringExtra(StringDecryptor.decodeStr(new byte[]{}, 118));
        messageView = findViewById(R.id.vlm);
        // These new RelativeLayout params replace the ones from the layout file, so any rules set
        // there are dropped. The view becomes full width with 10dp side margins and a 2dp top
        // margin.
        if (landOrPor == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            Logger.log(StringDecryptor.decodeStr(new byte[]{}, 149), StringDecoder2.decodeStr(new byte[]{}, 230));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            messageView.setGravity(Gravity.LEFT);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = TextHelper.dpToPx(NoticeActivity.this, 10);
            layoutParams.rightMargin = TextHelper.dpToPx(NoticeActivity.this, 10);
            layoutParams.topMargin = TextHelper.dpToPx(NoticeActivity.this, 2);
            messageView.setLayoutParams(layoutParams);
        }
        messageView.setText(message);
        // The flag is written as true on every onCreate, including when the activity is recreated.
        PrefsUtil.putBoolean(StringDecoder2.decodeStr(new byte[]{}, 80), StringDecoder2.decodeStr(new byte[]{}, 252), true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 点击窗体外部时关闭
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * A zero identifier means the resource was not found and returns 0, not the 30dp fallback. The
     * fallback is used only when the lookup throws.
     */
    public int getStatusBarHeight() {
        int result = 0;
        try {
            int resourceId = getResources().getIdentifier(StringDecoder2.decodeStr(new byte[]{}, 63), StringDecryptor.decodeStr(new byte[]{}, 204), StringDecoder2.decodeStr(new byte[]{}, 84));
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            result = TextHelper.dpToPx(NoticeActivity.this, 30);
        }
        return result;
    }

}
