/*
 * Decides how to present an app update once the splash page is ready, and builds the update dialog
 * when needed. When not ready, it reschedules itself through a DeferredUpdateRunnable two seconds
 * later. When ready, it parses the update's type into an integer status: 0 only turns on the tip,
 * and other values go either to SplashPage.showImage, if a named resource exists, or to a custom
 * dialog. For statuses 1 and 2, the download button reflects whether a previously saved file for
 * the download URL still exists. Click listeners receive this runnable and the views they change,
 * an event with the status is reported, and the dialog is shown.
 */
package app.config.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yx.xckp.mi.R;
import com.report.EventReporter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.settings.remote.SplashPage;
import app.bundle.security.storage.asset.MainThreadPoster;
import app.bundle.security.storage.asset.PrefsUtil;
import app.ui.textfit.TextHelper;
import app.codec.StringDecoder2;
import app.codec.StringDecryptor;

/**
 * Meant to be posted and run once. All state comes in through the constructor and stays final, so
 * listeners created here can read it back through the runnable they are given.
 */
public class UpdateDialogRunnable implements Runnable {
    public final SplashPage page;
    /**
     * Chooses between building the dialog now and deferring by two seconds.
     */
    public final boolean ready;
    /**
     * Supplies the URL used as the preferences lookup key, and receives the downloaded flag set
     * below.
     */
    public final UpdateDownload download;
    public final Activity activity;

    public UpdateDialogRunnable(SplashPage splashPage, boolean ready, Activity activity, UpdateDownload download) {
        page = splashPage;
        this.ready = ready;
        this.activity = activity;
        this.download = download;
    }

    @Override
    public void run() {
        if (ready) {

            // With no update, or an update without a type, nothing happens at all, and the tip is
            // not enabled either.
            if (SplashPage.getUpdate(page) != null && SplashPage.getUpdate(page).getType() != null) {
                // The type string must hold a plain integer, because it is parsed as one.
                int status = Integer.parseInt(SplashPage.getUpdate(page).getType());
                if (status == 0) {
                    SplashPage.getImagePath().setShowTip(true);
                    return;
                } else {
                    //生成resId
                    Resources mResources = activity.getResources();
                    String packageName = activity.getPackageName();
                    // Both the resource name and its type come from decoded strings, and the
                    // lookup uses this app's package.
                    int resId = mResources.getIdentifier(StringDecoder2.decode(new byte[]{}, 43),
                            StringDecryptor.decrypt(new byte[]{}, 55), packageName);
                    // getIdentifier returns 0 when nothing matches. Any positive id hands the
                    // whole presentation to SplashPage.showImage, so no dialog is built.
                    if (resId > 0) {
                        SplashPage.showImage(page, activity, resId, download, status);
                        return;
                    }
                    //构造最新版弹框页面
                    LinearLayout customLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.lck, null);
                    //获取弹框显示内容：icon,标题,提示语，下载按钮，等；
                    ImageView imageView = customLayout.findViewById(R.id.ewj);
                    TextView tvTittle = customLayout.findViewById(R.id.tv_tittle);
                    TextView tvDesc = customLayout.findViewById(R.id.tv_desc);
                    TextView tvDownload = customLayout.findViewById(R.id.tv_left_btn);
                    TextView tvExit = customLayout.findViewById(R.id.tv_right_btn);
                    ProgressBar progressBar = customLayout.findViewById(R.id.tv_bar);
                    //设置弹框大小
                    Dialog dialog = new Dialog(activity, R.style.mxe);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // The dialog cannot be closed with the back key or by touching outside it, so
                    // closing depends on the button listeners.
                    dialog.setCancelable(false);
                    int dialogWidth = TextHelper.dpToPx(activity, 300f);//300dp
                    if (dialog.getWindow() != null) {
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        int screenWidth = displayMetrics.widthPixels;
                        // For example, 300dp at density 3 is 900px. On a 720px-wide screen that is
                        // too wide, so the width becomes 720 * 9 / 10 = 648px. Narrower targets
                        // keep the full 300dp.
                        if (dialogWidth > screenWidth) {
                            dialogWidth = screenWidth * 9 / 10;//dialog宽度为屏幕宽度的90%
                        }
                    }
                    // Only the width is fixed; the height follows the content.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER;//居中显示
                    dialog.setContentView(customLayout, layoutParams);
                    //填充最新版弹框页面
                    imageView.setImageDrawable(activity.getPackageManager().getApplicationIcon(activity.getApplicationInfo()));//显示应用图标
                    tvTittle.setText(StringDecoder2.decode(new byte[]{}, 112));//显示标题
                    // The description can be longer than its view, so it scrolls inside the dialog
                    // instead of stretching it.
                    tvDesc.setMovementMethod(ScrollingMovementMethod.getInstance());
                    tvDesc.setText(SplashPage.getUpdate(page).getDescription());
                    //判断是否已下载过该文件
                    if (status == 1) {
                        String defaultString = "";
                        String url = download.getUrl();
                        // The stored value is the saved file path for this URL, and an empty
                        // default means nothing was saved. A path counts only if the file still
                        // exists, so a deleted file falls back to the not-downloaded branch.
                        String path = PrefsUtil.getString(StringDecryptor.decrypt(new byte[]{}, 142), url, defaultString);
                        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                            download.setDownloaded(true);
                            tvDownload.setText(StringDecryptor.decrypt(new byte[]{}, 32));//更新显示按钮
                            // The button's tag carries the path only when the file was found; in
                            // the other branches the tag is left unset.
                            tvDownload.setTag(path);//记录文件的path
                            progressBar.setProgress(100);//更新进度
                        } else {
                            // While a download is active the button shows a different label, but
                            // the downloaded flag is cleared either way.
                            if (download.isActive()) {
                                download.setDownloaded(false);
                                tvDownload.setText(StringDecryptor.decrypt(new byte[]{}, 247));
                            } else {
                                download.setDownloaded(false);
                                tvDownload.setText(StringDecryptor.decrypt(new byte[]{}, 11));
                            }
                        }
                        // Status 1 uses a listener that also gets the title view, and the exit
                        // button gets an app-exit listener.
                        tvDownload.setOnClickListener(new DownloadActionClickListener(UpdateDialogRunnable.this, tvDownload, tvTittle, progressBar, status));
                        tvExit.setText(StringDecryptor.decrypt(new byte[]{}, 231));
                        tvExit.setOnClickListener(new ExitAppClickListener(UpdateDialogRunnable.this, status));
                    } else if (status == 2) {
                        String defaultString = "";
                        String url = download.getUrl();
                        String path = PrefsUtil.getString(StringDecryptor.decrypt(new byte[]{}, 181), url, defaultString);
                        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                            progressBar.setProgress(100);//更新进度
                            tvDownload.setText(StringDecoder2.decode(new byte[]{}, 57));//更新显示按钮
                            download.setDownloaded(true);
                            tvDownload.setTag(path);//记录文件的path
                        } else {
                            tvDownload.setText(download.isActive() ? StringDecoder2.decode(new byte[]{}, 42) : StringDecryptor.decrypt(new byte[]{}, 61));
                            download.setDownloaded(false);
                        }
                        tvDownload.setOnClickListener(new DialogDownloadClickListener(UpdateDialogRunnable.this, dialog, tvDownload, progressBar, status));
                        tvExit.setText(StringDecryptor.decrypt(new byte[]{}, 198));

                        tvExit.setOnClickListener(new CloseDialogClickListener(UpdateDialogRunnable.this, status, dialog));
                    } else {
                        // For any other status, the dialog built above is dropped without being
                        // shown, no event is reported and the tip stays off.
                        return;
                    }
                    // The report carries the status, so 1 and 2 can be told apart.
                    Map<String, Object> eventParams = new HashMap<>();
                    eventParams.put(StringDecoder2.decode(new byte[]{}, 128), status);
                    EventReporter.reportEventWithParams(StringDecoder2.decode(new byte[]{}, 213), eventParams);
                    dialog.show();
                    // Every dismissal of the dialog, by whichever listener, turns the tip on. This
                    // matches what status 0 does right away.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            SplashPage.getImagePath().setShowTip(true);
                        }
                    });
                }
            }

        } else {
            // Retries by posting a new DeferredUpdateRunnable that wraps this runnable, after a
            // 2000 ms delay.
            MainThreadPoster.postDelayed(new DeferredUpdateRunnable(UpdateDialogRunnable.this), 2000L);
        }

    }
}
