/*
 * A dialog for entering a redeem code. onCreate builds the view through initView, wires the close
 * and confirm images to this dialog's onClick, and sizes the window to 90% of the screen width.
 * Confirming with non-empty text passes the code to the registered CdKeyListener, empty text shows
 * a toast instead, and close dismisses. Without a listener, confirming only plays the click
 * animation.
 */
package app.feed.model;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.StringDecoder.config.CodeHelper.StringDecoder.StringDecoder2;

import com.yx.xckp.mi.R;

/**
 * 兑换码弹窗
 */
public class CdKeyDialog extends Dialog implements View.OnClickListener {
    public ImageView closeButton; // 关闭按钮
    public EditText cdKeyInput; // CD-Key输入框
    public ImageView confirmButton; // 确认按钮
    public LayoutInflater inflater; // 布局加载器
    /**
     * Stays null until setListener is called; onClick checks it before use.
     */
    public CdKeyListener listener;

    /**
     * Only the theme is applied here; the view fields stay null until onCreate runs initView.
     */
    public CdKeyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Every click, including close, first runs a 300 ms fade from alpha 0 to 1 on the clicked
     * view. Then the view id picks the action, and ids other than the two buttons do nothing more.
     */
    @Override
    public void onClick(View view) {
        // 点击动画效果
        ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)
                .setDuration(300)
                .start();
        if (view.getId() == R.id.nup) {
            String cdKey = cdKeyInput.getText().toString();
            // The text is not trimmed, so whitespace such as "  " is not empty and reaches the
            // listener.
            if (TextUtils.isEmpty(cdKey)) {
                Toast.makeText(getContext(), StringDecoder2.decode(new byte[]{}, 225), Toast.LENGTH_SHORT).show();
                // Returning keeps the dialog open and skips the callback.
                return;
            }
            if (listener != null) {
                // onClick never dismisses after the callback, so the dialog stays open unless the
                // listener closes it.
                listener.startUseCDKey(cdKey); // 触发回调
            }
        } else if (view.getId() == R.id.u7g) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setWidthRatio(0.9f); // 设置弹窗宽度为屏幕的90%
        setCanceledOnTouchOutside(true); // 允许点击外部关闭弹窗
    }

    /**
     * 初始化布局和控件
     */
    public void initView() {
        Context context = getContext();
        context.getPackageName();
        inflater = (LayoutInflater) context.getSystemService(StringDecoder2.decode(new byte[]{}, 74));
        // Inflating with a null root means no parent layout params are applied to the root view,
        // so the width comes only from setWidthRatio.
        ViewGroup loadView = (ViewGroup) inflater.inflate(R.layout.m55, null);

        // These ids must exist in the layout, or the setOnClickListener calls below fail on a null
        // view.
        closeButton = loadView.findViewById(R.id.u7g);
        cdKeyInput = loadView.findViewById(R.id.px);
        confirmButton = loadView.findViewById(R.id.nup);

        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        setContentView(loadView);
        // The transparent window background lets only the inflated layout's own drawing show.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent); // 移除默认背景
    }

    /**
     * 设置弹窗宽度比例
     *
     * @param widthRatio 宽度比例（0-1）
     */
    public void setWidthRatio(float widthRatio) {
        // Width is screen width times the ratio, truncated by the int cast: 1080 px × 0.9 = 972.0
        // gives 972, and 1080 × 0.333 = 359.64 gives 359. The ratio is not range-checked, so
        // values above 1 make the window wider than the screen.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        double getScreenWidth;
        getScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;

        params.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应内容
        params.width = (int) (getScreenWidth * widthRatio);
        window.setAttributes(params);
    }

    /**
     * 设置CD-Key提交监听器
     *
     * @param listener 监听器实例
     */
    public void setListener(CdKeyListener listener) {
        this.listener = listener;
    }

    /**
     * CD-Key提交回调接口
     */
    public interface CdKeyListener {
        /**
         * 开始使用CD-Key（点击确认且输入不为空时触发）
         *
         * @param cdKey 输入的CD-Key
         */
        void startUseCDKey(String cdKey);
    }
}
