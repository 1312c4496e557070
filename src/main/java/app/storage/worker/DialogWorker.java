package app.storage.worker;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.yx.xckp.mi.R;

import app.bundle.security.storage.asset.Logger;
import app.bundle.security.storage.asset.UiThreadRunner;
import app.report.AppHolder;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class DialogWorker extends Worker {



    public DialogWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

        StringDecoder.decode(new byte[]{}, 155);
    }

    @NonNull
    @Override
    public Result doWork() {
        Logger.log(StringDecryptor.decrypt(new byte[]{}, 54), StringDecryptor.decrypt(new byte[]{}, 12));

        UiThreadRunner.runOnUiThread(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void run() {
                showDialog(AppHolder.getInstance().getApplication());
            }
        });

        return Result.success();
    }

    // Shows a non-cancelable dialog whose button terminates the process
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final void showDialog(Context ctx) {
        Activity act = AppHolder.getInstance().getTopActivity();

        if(act == null || act.isFinishing() || act.isDestroyed()){
            return;
        }

        Dialog dialog = new Dialog(act, R.style.m36);

        View dialogView = LayoutInflater.from(ctx).inflate(R.layout.vb4, null);
        TextView txtDialog = dialogView.findViewById(R.id.xfb);

        txtDialog.setText(ctx.getString(R.string.so4));

        dialogView.findViewById(R.id.yaf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f, 300f).start();

                System.exit(0);
            }
        });

        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (ctx.getResources().getDisplayMetrics().widthPixels * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
