/*
 * Shows the terms-and-policy consent prompt as a centred, dialog-sized activity and reports the
 * user's choice to a shared PermissionHelper. If PermissionHelper says the prompt was already
 * shown, onCreate finishes at once. Otherwise it builds policy labels, a line of clickable links
 * and an age-mode badge, and routes button taps through onClick by view tag. The agreement code
 * from getAgreementFlag decides whether declining ends the prompt at once or first opens a
 * secondary confirm dialog. Accepting calls markShown and callback.size(); declining calls
 * clearShown and callback.identifier(); both then finish.
 */
package com.app.protocol;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.yx.xckp.mi.R;

import app.codec.StringDecoder2;
import app.codec.StringDecryptor;
import app.permission.PermissionHelper;
import app.permission.dialog.SizedDialog;
import app.bundle.security.storage.asset.Logger;
import app.bundle.security.storage.asset.AppUtils;
import app.api.request.RemoteConfig;
import app.report.ReportUploader;
import app.settings.remote.SplashPage;

public class ProtocolDialogActivity extends FragmentActivity implements View.OnClickListener {
    private View rootView = null;
    private Button closeBtn;
    private Button negativeBtn;
    private Button positiveBtn;
    /**
     * Age mode copied from SplashPage in onCreate; onClick passes it back to getAgeTip when the
     * badge image is tapped.
     */
    public int flag = 0;
    /**
     * Read from the launching intent (default 0) and passed to every link handler, so each page
     * opened matches that index.
     */
    public int companyIndex = 0;

    private final String TAG = StringDecoder2.decode(new byte[]{}, 211);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requested orientation is skipped on Android 8.x when targeting API 28+
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT
                < Build.VERSION_CODES.P ) {
            // On this platform range the requested orientation is not set; the case is only
            // logged.
            Logger.log(StringDecoder2.decode(new byte[]{}, 241), StringDecryptor.decrypt(new byte[]{}, 142));
        } else {
            setRequestedOrientation(SplashPage.getImagePath().getOrientation());
        }
        // Runs before super.onCreate and before the layout is inflated.
        SplashPage.getImagePath().applyFullscreen(this);
        super.onCreate(savedInstanceState);
        // Already shown: finish without inflating anything, giving the callback the same size()
        // call as the accept path.
        if (PermissionHelper.getInstance(this).isShown()) {
            if (PermissionHelper.getInstance(this).callback != null) {
                PermissionHelper.getInstance(this).callback.size();
            }
            finish();
            return;
        }
        setContentView(R.layout.activity_wb_protocol_dialog);
        rootView = findViewById(R.id.b7m);
        // Full width and content height, centred, so the activity sits like a dialog over whatever
        // is behind it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        TextView policy5 = findViewById(R.id.v3h);
        TextView policy8 = findViewById(R.id.b6);
        TextView policy12 = findViewById(R.id.qmr);
        // All three labels start hidden; only the ones whose marker appears in a policy page are
        // revealed below.
        policy5.setVisibility(View.GONE);
        policy8.setVisibility(View.GONE);
        policy12.setVisibility(View.GONE);

        String[] policyList = SplashPage.getImagePath().getPolicyPages();
        // With no policy pages, only policy8 is shown as a fallback.
        if (policyList == null||policyList.length==0){
            policy8.setVisibility(View.VISIBLE);
            policy8.setText(getResources().getString(R.string.xa6)+ getResources().getString(R.string.n25));
        }else {
            // Each page is tested against all three markers, so one page can reveal several
            // labels; a repeated match just sets the same text again.
            for (int i = 0; i < SplashPage.getImagePath().getPolicyPages().length; i ++){
                String policy = SplashPage.getImagePath().getPolicyPages()[i];
                if (policy.contains(StringDecoder2.decode(new byte[]{}, 120))){
                    policy8.setVisibility(View.VISIBLE);
                    policy8.setText(getResources().getString(R.string.xa6)+ getResources().getString(R.string.n25));
                }
                if (policy.contains(StringDecoder2.decode(new byte[]{}, 30))){
                    policy5.setVisibility(View.VISIBLE);
                    policy5.setText(getResources().getString(R.string.fez)+ getResources().getString(R.string.j));
                }
                if (policy.contains(StringDecoder2.decode(new byte[]{}, 246))){
                    policy12.setVisibility(View.VISIBLE);
                    policy12.setText(getResources().getString(R.string.jlu)+ getResources().getString(R.string.lyb));
                }
            }
        }
        companyIndex = getIntent().getIntExtra(StringDecoder2.decode(new byte[]{}, 185), 0);
        TextView mClickTv = findViewById(R.id.in8);
        // LinkMovementMethod is required for the ClickableSpans in the text to receive taps.
        mClickTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Code 0 selects the long form of the link text and its offsets.
        mClickTv.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);

        closeBtn = findViewById(R.id.oin);
        // Tags drive onClick: 1 is close, 2 is accept, 3 is the negative button; the badge image
        // has no tag and takes the other branch.
        closeBtn.setTag(1);
        negativeBtn = findViewById(R.id.h6u);
        negativeBtn.setTag(3);
        positiveBtn = findViewById(R.id.qp0);
        positiveBtn.setTag(2);

        ageAppropriateTips = findViewById(R.id.i1y);
        Logger.log(StringDecryptor.decrypt(new byte[]{}, 176), StringDecryptor.decrypt(new byte[]{}, 63)+
                SplashPage.getImagePath().getAgeMode());
        // Modes 1 to 3 each pick a badge drawable; any other value hides the badge.
        flag = SplashPage.getImagePath().getAgeMode();
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.qgj));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.d80));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.o2t));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }
        closeBtn.setOnClickListener(this);
        negativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);
        int code = getAgreementFlag();
        // The negative button appears only for codes 4, 5 and 6; a remote value of -1 counts as 6.
        if (code == 4 || code == 5 || code == 6) {
            negativeBtn.setVisibility(View.VISIBLE);
        } else {
            negativeBtn.setVisibility(View.GONE);
        }
        AppUtils.setFullScreen(this);
        ReportUploader.reportSimple(StringDecryptor.decrypt(new byte[]{}, 8));
    }

    private int getAgreementFlag() {
        // Maps -1 to 6; any other code passes through unchanged. For example -1 yields 6, which
        // shows the negative button and sends close through showCancelDialog.
        int code = RemoteConfig.obtain().getCode();
        if (code == -1) {
            code = 6;
        }
        return code;
    }

    /**
     * Opens the secondary confirm dialog and hides the main content while it is up. Back and
     * outside taps cannot dismiss it, so the user must pick a button to restore or end the prompt.
     */
    private void showCancelDialog(final int code) {
        ReportUploader.reportSimple(StringDecoder2.decode(new byte[]{}, 124));
        // The listeners read the cancelDialog field rather than a local; it is assigned here,
        // before show, so it is set by the time any button can be tapped.
        cancelDialog = createMyDialog(this, "", getString(R.string.j71),
                getString(R.string.tee),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ReportUploader.reportSimple(StringDecoder2.decode(new byte[]{}, 154));
                        cancelDialog.cancel();
                        // The positive button of the confirm dialog accepts, following the same
                        // steps as tag 2 in onClick.
                        PermissionHelper.getInstance(ProtocolDialogActivity.this).markShown();
                        if (PermissionHelper.getInstance(ProtocolDialogActivity.this).callback != null) {
                            PermissionHelper.getInstance(ProtocolDialogActivity.this).callback.size();
                        }
                        finish();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ReportUploader.reportSimple(StringDecryptor.decrypt(new byte[]{}, 27));
                        // For codes 3 and 6 the negative button declines outright; for other codes
                        // it only returns to the main prompt.
                        if (code == 3 || code == 6) {
                            cancelDialog.cancel();
                            closeDialog();
                        } else {
                            cancelDialog.cancel();
                            rootView.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ReportUploader.reportSimple(StringDecryptor.decrypt(new byte[]{}, 207));
                        cancelDialog.cancel();
                        rootView.setVisibility(View.VISIBLE);
                    }
                });
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // Hidden after show; every path out of the confirm dialog either makes it visible again or
        // finishes the activity.
        rootView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            // Assumes every tagged view holds an Integer; a tag of another type would throw
            // ClassCastException here.
            int tag = (Integer) v.getTag();
            switch (tag) {
                case 1:
                    ReportUploader.reportSimple(StringDecoder2.decode(new byte[]{}, 103));
                    int code = getAgreementFlag();
                    // Codes 2, 3, 5 and 6 ask for confirmation before closing; any other code, for
                    // example 4, declines at once through closeDialog.
                    if (code == 2 || code == 3
                            || code == 5 || code == 6) {
                        showCancelDialog(code);
                    } else {
                        closeDialog();
                    }
                    break;
                case 2:
                    ReportUploader.reportSimple(StringDecryptor.decrypt(new byte[]{}, 186));
                    // Accept: mark shown, notify through size(), finish.
                    PermissionHelper.getInstance(ProtocolDialogActivity.this).markShown();
                    if (PermissionHelper.getInstance(ProtocolDialogActivity.this).callback != null) {
                        PermissionHelper.getInstance(ProtocolDialogActivity.this).callback.size();
                    }
                    finish();
                    break;
                case 3:
                    ReportUploader.reportSimple(StringDecoder2.decode(new byte[]{}, 36));
                    int code2 = getAgreementFlag();

                    // Codes 5 and 6 confirm first; since the button is visible only for 4, 5 and
                    // 6, code 4 declines at once.
                    if (code2 != 5 && code2 != 6) {
                        closeDialog();
                    } else {
                        showCancelDialog(code2);
                    }
                    break;
            }
        } else {
            if (v.getId() == R.id.i1y) {
                // The badge tip dialog is shown only when a non-empty image name comes back for
                // the current age mode.
                String imageName = SplashPage.getImagePath().getAgeTip(this, flag);
                if (!TextUtils.isEmpty(imageName)) {
                    SplashPage.getImagePath().showDialog(this, imageName);
                }
            }
        }
    }

    private void closeDialog() {
        // Decline: the shown mark is cleared, the callback gets identifier() instead of size(),
        // and the activity finishes.
        PermissionHelper.getInstance(ProtocolDialogActivity.this).clearShown();
        if (PermissionHelper.getInstance(ProtocolDialogActivity.this).callback != null) {
            PermissionHelper.getInstance(ProtocolDialogActivity.this).callback.identifier();
        }
        finish();
    }

    private SpannableStringBuilder createSpannableString(int code) {
        // Whether a buy code is present picks one of two texts and decides whether a third link is
        // added.
        String buyCode = SplashPage.getImagePath().getBuyCode();
        String str = TextUtils.isEmpty(buyCode) ? getResources().getString(R.string.nhb) : getResources().getString(R.string.uxe);
        //起始点
        int xyStart = 7;
        // Code 0 link ranges, end exclusive, are [7,13), [14,20) and [21,29); code 1 gives [2,6),
        // [7,11) and [12,18). The second range reuses xyLen, not zbLen.
        int zcStart = 14;
        int bbStart = 21;
        int xyLen = 6;
        int zbLen = 8;
        // Code 1 is the short text used inside the confirm dialog.
        if (code == 1) {
            str = TextUtils.isEmpty(buyCode) ? getResources().getString(R.string.chm) : getResources().getString(R.string.sij);
            xyStart = 2;
            zcStart = 7;
            bbStart = 12;
            xyLen = 4;
            zbLen = 6;
        }

        // The offsets are fixed, so each string resource must be at least as long as its last
        // range; otherwise setSpan throws IndexOutOfBoundsException.
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(str);
        // Without a buy code only the first two ranges are coloured; with one, all three are.
        if (TextUtils.isEmpty(buyCode)) {
            spannable.setSpan(new ForegroundColorSpan(parseColor(StringDecoder2.decode(new byte[]{}, 55))),
                    xyStart, xyStart + xyLen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(parseColor(StringDecoder2.decode(new byte[]{}, 206))),
                    zcStart, zcStart + xyLen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            spannable.setSpan(new ForegroundColorSpan(parseColor(StringDecryptor.decrypt(new byte[]{}, 232))),
                    xyStart, xyStart + xyLen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(parseColor(StringDecoder2.decode(new byte[]{}, 215))),
                    zcStart, zcStart + xyLen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(parseColor(StringDecryptor.decrypt(new byte[]{}, 44))),
                    bbStart, bbStart + zbLen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // The first link logs the tap and then opens the main page for companyIndex.
        spannable.setSpan(new ClickableSpan() {
                              @Override
                              public void onClick(@NonNull View widget) {
                                  ReportUploader.reportSimple(StringDecryptor.decrypt(new byte[]{}, 88));
                                  RemoteConfig.obtain().openMainPage(ProtocolDialogActivity.this, companyIndex);
                              }

                              @Override
                              public void updateDrawState(@NonNull TextPaint ds) {
                                  super.updateDrawState(ds);
                                  ds.setColor(parseColor(StringDecoder2.decode(new byte[]{}, 170)));
                                  // The drawn colour comes from parseColor and the default
                                  // underline is removed.
                                  ds.setUnderlineText(false);
                              }
                          },
                xyStart, xyStart + xyLen, 0);
        // The second link opens the page before logging, the reverse order of the first link.
        spannable.setSpan(new ClickableSpan() {
                              @Override
                              public void onClick(@NonNull View widget) {
                                  RemoteConfig.obtain().openPage(ProtocolDialogActivity.this, companyIndex);
                                  ReportUploader.reportSimple(StringDecoder2.decode(new byte[]{}, 202));
                              }

                              @Override
                              public void updateDrawState(@NonNull TextPaint ds) {
                                  super.updateDrawState(ds);
                                  ds.setColor(parseColor(StringDecoder2.decode(new byte[]{}, 107)));
                                  ds.setUnderlineText(false);
                              }
                          },
                zcStart, zcStart + xyLen, 0);
        // The third link exists only when a buy code is set, matching the third coloured range
        // above.
        if (!TextUtils.isEmpty(buyCode)) {
            spannable.setSpan(new ClickableSpan() {
                                  @Override
                                  public void onClick(@NonNull View widget) {
                                      RemoteConfig.obtain().openAlternatePage(ProtocolDialogActivity.this, companyIndex);
                                      ReportUploader.reportSimple(StringDecryptor.decrypt(new byte[]{}, 19));
                                  }

                                  @Override
                                  public void updateDrawState(@NonNull TextPaint ds) {
                                      super.updateDrawState(ds);
                                      ds.setColor(parseColor(StringDecryptor.decrypt(new byte[]{}, 246)));
                                      ds.setUnderlineText(false);
                                  }
                              },
                    bbStart, bbStart + zbLen, 0);
        }
        return spannable;
    }

    private Dialog createMyDialog(Context context, String title, String positiveText, String negativeText,
                                  View.OnClickListener positiveListener, View.OnClickListener negativeListener, View.OnClickListener imageListener) {
        // The confirm dialog's body reuses the short link text, so its links behave like those on
        // the main prompt.
        Dialog myDialog = new SizedDialog(context, 330.0F, -2.0F, R.layout.y9d, R.style.bub);
        myDialog.setContentView(R.layout.y9d);
        TextView mClickTv = myDialog.findViewById(R.id.kaj);
        Button pos = myDialog.findViewById(R.id.btn_positive);
        Button nag = myDialog.findViewById(R.id.btn_negative);
        ImageView image = (AppCompatImageView) myDialog.findViewById(R.id.bhf);
        mClickTv.setMovementMethod(LinkMovementMethod.getInstance());
        // The confirm dialog text is built with code 1, so it needs the short-form string
        // resources.
        mClickTv.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        pos.setText(positiveText);
        nag.setText(negativeText);
        // Each listener is attached only when non-null; the caller is left to show the dialog.
        if (positiveListener != null) {
            pos.setOnClickListener(positiveListener);
        }
        if (negativeListener != null) {
            nag.setOnClickListener(negativeListener);
        }
        if (imageListener != null) {
            image.setOnClickListener(imageListener);
        }
        return myDialog;
    }


    private ImageView ageAppropriateTips;
    private Dialog cancelDialog;

    // The link colours are hidden strings: one that reads empty takes the link colour of the resources
    private int parseColor(String color) {
        // A non-empty value that Color.parseColor cannot read throws IllegalArgumentException.
        return TextUtils.isEmpty(color) ? getResources().getColor(R.color.protocol_link) : Color.parseColor(color);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed, so the prompt can only be left through its buttons or links.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false without calling super, so the Activity's own close-on-outside-touch
        // handling never runs.
        return false;
    }
}
