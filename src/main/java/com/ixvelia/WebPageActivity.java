/*
 * Hosts a WebView screen that shows either HTML text read from a bundled asset or a URL passed in
 * the launching intent, and reports outcomes to the caller through activity result codes. onCreate
 * configures the settings, picks the content source, and installs the nested clients only when no
 * asset HTML was found. PageClient toggles loadingView and placeholderLayout and records failures
 * in errorState, which onPageFinished and the retry button read. ChromeClient parks the page's
 * file-chooser callback in fileCallback until onActivityResult answers it under request code
 * 0x9001. DownloadHandler asks for confirmation before queuing a DownloadManager task, and
 * JsBridge lets page script close the screen or set result codes 2 and 3.
 */
package com.ixvelia;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.xckp.mi.R;

import java.math.BigDecimal;
import java.util.List;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.bundle.security.service.task.DownloadInfo;
import app.ads.core.manager.media.EmptyHolder;
import app.bundle.security.storage.asset.AssetBundleLoader;
import app.bundle.security.storage.asset.Base64Codec;
import app.bundle.security.storage.asset.Logger;
import app.config.provider.ConfigProvider;
import app.download.cache.DownloadManager;
import app.report.AppHolder;

public class WebPageActivity extends Activity {

    /**
     * Assigned in onCreate; the nested clients reach it through getWebView.
     */
    public WebView webView;

    /**
     * Error panel with the retry button: hidden at start, shown by onReceivedError and by
     * onPageFinished after an error, hidden again when navigation starts or retry is tapped.
     */
    public RelativeLayout placeholderLayout;
    public TextView actionButton;


    /**
     * Pending callback from onShowFileChooser, answered and cleared in onActivityResult so a later
     * result cannot reach an already answered callback.
     */
    public ValueCallback<Uri[]> fileCallback;
    /**
     * Stays null if the layout lacks the view, so every use null-checks it.
     */
    public View loadingView = null;

    /**
     * Written on each progress change; nothing in this class reads it.
     */
    public int progress;
    /**
     * 0 means no error and 1 means the current load failed; only these two values are written.
     */
    public int errorState = 0;

    /**
     * Empty means no asset HTML was found; this decides both what is loaded and whether the
     * clients and JsBridge are installed.
     */
    public String htmlContent = "";


    /**
     * Builds a picker intent from decoded action, category and MIME type, wraps it in a chooser
     * with a decoded title, and starts it under 0x9001, the code onActivityResult matches.
     */
    public final void openFileChooser() {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 192));
        intent.addCategory(StringDecoder.decode(new byte[]{}, 245));
        intent.setType(StringDecoder.decode(new byte[]{}, 180));
        startActivityForResult(Intent.createChooser(intent, StringDecoder.decode(new byte[]{}, 53)), 0x9001);
    }

    /**
     * Completes the file request from ChromeClient.onShowFileChooser, since returning true there
     * leaves the WebView waiting for exactly this answer.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String message = StringDecoder.decode(new byte[]{}, 152) + requestCode + StringDecoder.decode(new byte[]{}, 251);
        Logger.log(StringDecryptor.decrypt(new byte[]{}, 29), message);

        if (resultCode == Activity.RESULT_OK) {
            // A success for another request, or with no pending callback, returns before the clear
            // below, so any held callback stays pending.
            if (requestCode != 0x9001 || null == fileCallback) {
                return;
            }
            // With a null intent the page gets an array holding one null Uri, not a null array.
            Uri uri = intent == null ? null : intent.getData();
            fileCallback.onReceiveValue(new Uri[]{uri});
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (null != fileCallback) {
                fileCallback.onReceiveValue(null);
            }
        } else {
            // Any other result code leaves the callback pending.
            return;
        }

        fileCallback = null;
    }

    /**
     * Finishes at once instead of stepping back through WebView history; the back key, the close
     * button and JsBridge.goback all end here.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    public void onCloseButtonClick(View view) {
        onBackPressed();
    }

    /**
     * Order matters: views are found before the WebView is configured, the content source is
     * chosen next, and the clients are installed last, and only for the URL path.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.flo);
        loadingView = findViewById(R.id.pwe);

        placeholderLayout = findViewById(R.id.j36);
        actionButton = findViewById(R.id.vak);
        placeholderLayout.setVisibility(View.GONE);

        TextView freeget = findViewById(R.id.ix7);
        // The view may be absent from the layout; its text is replaced when the device language
        // differs from a decoded code.
        if (null != freeget) {
            String language = getResources().getConfiguration().locale.getLanguage();
            if (!language.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 151))) {
                freeget.setText(StringDecryptor.decrypt(new byte[]{}, 212));
            }
        }

        webView = findViewById(R.id.glp);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);

        // Mixed content mode exists only from Lollipop, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(true);  // api 26
        }

        Intent intent = getIntent();
        // AdManager.openWebPage hands the page over as a holder, under the key it puts it in
        EmptyHolder holder = intent.getParcelableExtra(StringDecoder.decode(new byte[]{}, 152));
        // A holder extra wins for both url and title; mode is always read from a plain string
        // extra.
        String url = null != holder ? holder.url : intent.getStringExtra(StringDecryptor.decrypt(new byte[]{}, 129));
        String mode = intent.getStringExtra(StringDecryptor.decrypt(new byte[]{}, 148));
        String title = null != holder ? holder.label : intent.getStringExtra(StringDecoder.decode(new byte[]{}, 65));

        if (TextUtils.equals(mode, StringDecryptor.decrypt(new byte[]{}, 75))) {
            // Portrait is locked only for one decoded mode value; any exception is swallowed and
            // the screen keeps its orientation.
            try {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception e) {

            }
        }

        // Built-in zoom is enabled only for two specific titles; a null or empty title gets no
        // zoom.
        if (!TextUtils.isEmpty(title)) {
            if (title.equals(StringDecoder.decode(new byte[]{}, 94)) || title.equals(StringDecoder.decode(new byte[]{}, 172))) {
                settings.setBuiltInZoomControls(true);
            } else {
                settings.setBuiltInZoomControls(false);
            }
        } else {
            settings.setBuiltInZoomControls(false);
        }


        int ori = getResources().getConfiguration().orientation;
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            // 处理竖屏
            if (!TextUtils.isEmpty(title) && title.equals(StringDecoder.decode(new byte[]{}, 185))) {

                float screenWidthPx = getResources().getDisplayMetrics().widthPixels;
                BigDecimal widthRatio = new BigDecimal(screenWidthPx / 860f);
                // For 720px: 720/860 is about 0.837, rounded half-up to 0.84, giving 230*0.84 =
                // 193.2, set as 193; at 1080px the ratio 1.26 is capped to 1, giving 230.
                double ratio = widthRatio.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                double fontScale = Math.min(ratio, 1);
                double size = 230.0 * fontScale;
                settings.setTextZoom((int) (size));

            }
        }

        // Reset so the length log and the emptiness checks below see only what this lookup found.
        htmlContent = "";
        try {
            String targetHost = "";
            // Only two mode values select an asset name; for any other mode targetHost stays empty
            // and the asset lookup is skipped.
            if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 229), mode) || TextUtils.equals(StringDecryptor.decrypt(new byte[]{}, 35), mode)) {
                targetHost = StringDecoder.decode(new byte[]{}, 187);
            }

            Logger.info(StringDecoder.decode(new byte[]{}, 18), StringDecryptor.decrypt(new byte[]{}, 57) + targetHost);
            if (!TextUtils.isEmpty(targetHost)) {
                // The configured text maps the decoded name to an asset path, and only the first
                // loaded entry is used.
                String mapped = ConfigProvider.sharedInstance().readText(targetHost);

                String id = StringDecryptor.decrypt(new byte[]{}, 176);
                String message = StringDecoder.decode(new byte[]{}, 184) + mapped;
                Logger.info(id, message);

                List<String> contents = AssetBundleLoader.loadFileEntries(AppHolder.getInstance().getApplication(), "", mapped);
                if (null != contents && contents.size() > 0) {
                    htmlContent = contents.get(0);
                    // Unless the loader reports state 3, the entry is Base64-decoded twice; in
                    // state 3 it is used as stored.
                    if (AssetBundleLoader.getLoadState() != 3) {
                        htmlContent = Base64Codec.decodeToString(Base64Codec.decodeToString(contents.get(0)));
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        String message = StringDecryptor.decrypt(new byte[]{}, 218) + htmlContent.length();
        Logger.info(StringDecryptor.decrypt(new byte[]{}, 40), message);
        if (!TextUtils.isEmpty(htmlContent)) {
            // No PageClient is installed on this path, so the loader must be hidden here or it
            // would stay visible.
            if (null != loadingView) {
                loadingView.setVisibility(View.GONE);
            }
            webView.loadDataWithBaseURL("", htmlContent, StringDecryptor.decrypt(new byte[]{}, 249), StringDecoder.decode(new byte[]{}, 249), null);
        } else {
            if (null != url) {
                webView.loadUrl(url);
            } else {
                // With neither HTML nor URL, a localized toast is shown and the activity finishes;
                // finish only schedules closing, so the rest of onCreate still runs.
                String language = getResources().getConfiguration().locale.getLanguage();
                String tip;
                if (language.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 5))) {
                    tip = StringDecryptor.decrypt(new byte[]{}, 138);
                } else {
                    tip = StringDecryptor.decrypt(new byte[]{}, 201);
                }
                Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        String urlMessage = StringDecoder.decode(new byte[]{}, 89) + url;
        Logger.verbose(StringDecryptor.decrypt(new byte[]{}, 27), urlMessage);

        // Retry: fades the button in over 300ms, hides the error panel, and reloads url if it is
        // non-empty.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator.ofFloat(view, View.ALPHA, 0, 1).setDuration(300).start();
                if (null != getWebView()) {
                    getPlaceholderLayout().setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(url)) {
                        if (null != loadingView) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                        // Reset before reloading so onPageFinished does not re-show the panel from
                        // the previous failure.
                        setErrorState(0);
                        getWebView().loadUrl(url);
                    }
                }
            }
        });

        // The asset HTML path keeps WebView defaults: no error panel, no download prompt, no
        // script bridge, and links open inside the WebView.
        if (TextUtils.isEmpty(htmlContent)) {
            webView.setWebViewClient(new PageClient());
            webView.setWebChromeClient(new ChromeClient());
            webView.setDownloadListener(new DownloadHandler());
            webView.addJavascriptInterface(new JsBridge(), StringDecryptor.decrypt(new byte[]{}, 11));
        }

        if (null != title) {
            TextView titleTextView = findViewById(R.id.q1o);
            titleTextView.setText(title);
        }

        // When any mode is given, the ImageButton is removed and the WebView is stretched to fill
        // the parent below view f1z with no margins; this is skipped if the button is not in the
        // layout.
        if (null != mode) {
            ImageButton imageButton = findViewById(R.id.coi);
            if (null != imageButton) {
                ViewGroup parentView = (ViewGroup) imageButton.getParent();
                if (null != parentView) {
                    parentView.removeView(imageButton);
                }

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.f1z);
                layoutParams.setMargins(0, 0, 0, 0);
                webView.setLayoutParams(layoutParams);

            }
        }
    }

    /**
     * Sets result code 2 without data, the same code JsBridge.giveReward uses with a reward extra.
     */
    public void onFreegetButtonClick(View view) {
        setResult(2);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every download request from the page goes through a confirmation dialog before a task is
     * queued.
     */
    public class DownloadHandler implements DownloadListener {

        public Dialog downloadDialog;
        public String pendingUrl;

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            showDownloadDialog(url);
        }

        public final void showDownloadDialog(final String url) {
            // Updated on every request, so a second request while the dialog is open changes which
            // URL the download button queues, without opening a new dialog.
            this.pendingUrl = url;
            // A new dialog is built only when none is held; both button handlers clear the field
            // so the next request can build one.
            if (null == downloadDialog) {
                String title = StringDecryptor.decrypt(new byte[]{}, 97);
                String message = StringDecoder.decode(new byte[]{}, 88);
                String download = StringDecryptor.decrypt(new byte[]{}, 223);
                String cancel = StringDecryptor.decrypt(new byte[]{}, 221);

                String language = getResources().getConfiguration().locale.getLanguage();
                // All four dialog texts switch to alternates when the device language differs from
                // a decoded code.
                if (!language.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 198))) {
                    title = StringDecryptor.decrypt(new byte[]{}, 214);
                    message = StringDecryptor.decrypt(new byte[]{}, 33);
                    download = StringDecryptor.decrypt(new byte[]{}, 189);
                    cancel = StringDecoder.decode(new byte[]{}, 155);
                }

                downloadDialog = new AlertDialog.Builder(WebPageActivity.this)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(download, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startDownload(pendingUrl);
                                downloadDialog = null;
                            }
                        })
                        .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                downloadDialog = null;
                            }
                        })
                        .show();
                downloadDialog.setCanceledOnTouchOutside(false);
            }
        }

        /**
         * Of the filled DownloadInfo, only content and name reach the TaskOptions; the tag is a
         * decoded prefix plus the current time in milliseconds.
         */
        public final void startDownload(String url) {
            DownloadInfo info = new DownloadInfo();
            info.category = 0;
            info.priority = 0;
            info.type = 1;
            String language = getResources().getConfiguration().locale.getLanguage();
            if (language.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 243))) {
                info.name = StringDecryptor.decrypt(new byte[]{}, 56);
            } else {
                info.name = StringDecoder.decode(new byte[]{}, 221);
            }
            info.content = url;
            info.dbid = 0;
            DownloadManager manager = DownloadManager.getInstance(WebPageActivity.this);
            DownloadManager.TaskOptions task = new DownloadManager.TaskOptions(info.content);
            task.setName(info.name);
            task.setTag(StringDecoder.decode(new byte[]{}, 234) + System.currentTimeMillis());
            manager.addTask(task);
        }
    }

    public class PageClient extends WebViewClient {

        /**
         * Older error callback; it and the API 23 overload below do the same steps.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            String message = StringDecoder.decode(new byte[]{}, 203) + description;
            Logger.log(StringDecryptor.decrypt(new byte[]{}, 48), message);
            // Set first so the onPageFinished that follows the loads below re-shows the panel even
            // though onPageStarted hides it.
            setErrorState(1);
            if (null != loadingView) {
                loadingView.setVisibility(View.GONE);
            }
            // Loads two decoded URLs over the failed page, the second built from two decoded
            // parts.
            if (null != view) {
                view.loadUrl(StringDecryptor.decrypt(new byte[]{}, 166));
                getWebView().loadUrl(StringDecryptor.decrypt(new byte[]{}, 234) + StringDecryptor.decrypt(new byte[]{}, 118));
            }
            if (null != getPlaceholderLayout()) {
                getPlaceholderLayout().setVisibility(View.VISIBLE);
            }
        }


        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            String message = StringDecoder.decode(new byte[]{}, 157) + error;
            Logger.log(StringDecoder.decode(new byte[]{}, 62), message);
            setErrorState(1);
            if (null != loadingView) {
                loadingView.setVisibility(View.GONE);
            }
            if (null != view) {
                view.loadUrl(StringDecryptor.decrypt(new byte[]{}, 166));
                getWebView().loadUrl(StringDecryptor.decrypt(new byte[]{}, 84) + StringDecoder.decode(new byte[]{}, 44));
            }
            if (null != getPlaceholderLayout()) {
                getPlaceholderLayout().setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            Logger.log(StringDecoder.decode(new byte[]{}, 92), StringDecryptor.decrypt(new byte[]{}, 177));

            getPlaceholderLayout().setVisibility(View.GONE);

            if (null != loadingView) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.log(StringDecryptor.decrypt(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 38));

            if (null != loadingView) {
                loadingView.setVisibility(View.GONE);
            }

            if (getErrorState() == 1) {
                if (null != getPlaceholderLayout()) {
                    getPlaceholderLayout().setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.log(StringDecryptor.decrypt(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 239));

            getPlaceholderLayout().setVisibility(View.GONE);

            if (url.startsWith(StringDecoder.decode(new byte[]{}, 220))) {
                return false;
            }

            if (url.startsWith(StringDecryptor.decrypt(new byte[]{}, 254))) {
                return false;
            }

            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(StringDecryptor.decrypt(new byte[]{}, 239), uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    public class ChromeClient extends WebChromeClient {

        /**
         * Shows the page's alert text in a dialog with localized title and button, and returns
         * true so the WebView shows none of its own.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            String param = StringDecoder.decode(new byte[]{}, 70);
            String title = param + message;
            Logger.log(StringDecoder.decode(new byte[]{}, 234), title);
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            String tips = StringDecoder.decode(new byte[]{}, 91);
            String msg = StringDecryptor.decrypt(new byte[]{}, 112);

            String language = getResources().getConfiguration().locale.getLanguage();
            if (!language.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 227))) {
                tips = StringDecryptor.decrypt(new byte[]{}, 177);
                msg = StringDecoder.decode(new byte[]{}, 255);
            }
            b.setTitle(tips).setMessage(message).setPositiveButton(msg, null);
            // The key listener consumes every key and the dialog is not cancelable, so only the
            // button closes it.
            b.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    String str = StringDecoder.decode(new byte[]{}, 166) + keyCode + StringDecoder.decode(new byte[]{}, 112) + event;
                    Logger.warn(StringDecoder.decode(new byte[]{}, 97), str);
                    return true;
                }
            });
            b.setCancelable(false);
            b.create().show();
            // Confirmed right away, so the script resumes without waiting for the button.
            result.confirm();
            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            Logger.log(StringDecryptor.decrypt(new byte[]{}, 240), StringDecoder.decode(new byte[]{}, 223));
            setFileCallback(filePathCallback);
            WebPageActivity.this.openFileChooser();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            String message = StringDecryptor.decrypt(new byte[]{}, 232) + title;
            Logger.log(StringDecryptor.decrypt(new byte[]{}, 164), message);

            Intent intent = getIntent();
            String apptitle = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 41));
            TextView titleTextView = findViewById(R.id.q1o);
            if ((null == apptitle || apptitle.length() == 0)) {
                titleTextView.setText(title);
            }
        }


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            String message = StringDecryptor.decrypt(new byte[]{}, 217) + newProgress;
            Logger.log(StringDecoder.decode(new byte[]{}, 95), message);
            setLoadProgress(newProgress);

        }
    }

    /**
     * Methods the page script can call; it is installed only on the URL path.
     */
    public final class JsBridge {

        @JavascriptInterface
        public void goback() {
            onBackPressed();
        }

        @JavascriptInterface
        public void giveReward(String reward) {
            Intent intent = new Intent();
            intent.putExtra(StringDecryptor.decrypt(new byte[]{}, 88), reward);
            setResult(2, intent);
        }

        @JavascriptInterface
        public void jumpTo(String url) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(new byte[]{}, 19), url);
            setResult(3, intent);
        }

    }

    private WebView getWebView() {
        return this.webView;
    }

    private RelativeLayout getPlaceholderLayout() {
        return this.placeholderLayout;
    }

    private void setFileCallback(ValueCallback<Uri[]> cb) {
        fileCallback = cb;
    }


    private void setLoadProgress(int progress) {
        this.progress = progress;
    }

    private void setErrorState(int errorState) {
        this.errorState = errorState;
    }

    private int getErrorState() {
        return this.errorState;
    }

}
