/*
 * Shows a developer panel for inspecting and overriding debug settings held by DeviceInfo, gated
 * behind an access-code dialog. The code expected is a decoded prefix plus the current time
 * formatted with a decoded pattern, computed once when onCreate runs. The DebugPanelState.unlocked
 * flag is static, so once it is set in a process, later launches skip the dialog. After the gate,
 * onCreate loads the stored values into the inputs and spinners, and the save button writes them
 * back through DeviceInfo. Read-only text views list device identifiers, build information and
 * several RemoteConfig lookups.
 */
package com.selvolio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.remoteconfig.RemoteConfig;
import com.device.DeviceInfo;
import com.yx.xckp.mi.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.holder.state.DebugPanelState;
import app.codec.StringDecryptor;
import app.codec.StringDecoder;
import app.bundle.security.storage.asset.Logger;
import app.bundle.app.ads.tags.TagStore;
import app.report.FeatureFlags;
import app.report.AppHolder;

/**
 * Every control is looked up in onCreate, and the click listeners read it later, so no field is
 * usable before setContentView has run.
 */
public class DebugCheckActivity extends Activity {

    /**
     * Each EditText and Spinner pairs with one getter and one store method on DeviceInfo. Text
     * inputs round-trip strings, and the flag spinners are shown by index but saved as their
     * selected item's text.
     */
    public EditText maxInput;
    public EditText d4bInput;
    public Spinner fkxSpinner;
    public Spinner eaSpinner;
    public EditText wz4Input;
    public Spinner o1eSpinner;
    public Spinner g7pSpinner;
    public Spinner a9qSpinner;
    public EditText k95Input;
    public Spinner ibpSpinner;
    public EditText fd1Input;
    public Spinner kx0Spinner;
    /**
     * Unlike the flag spinners, this one is saved as its position, and position 1 is treated as
     * on.
     */
    public Spinner debugSwitchSpinner;
    /**
     * Assigned only when the panel is locked, because the confirm listener is the only other code
     * that reads it.
     */
    public View rimView;
    public EditText u2lInput;
    public TextView infoText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbdebug);

        LayoutInflater inflater = getLayoutInflater();
        // The view is inflated with no parent because the AlertDialog builder attaches it.
        // ownInput is captured by the confirm lambda below.
        View dialogView = inflater.inflate(R.layout.s_9, null);
        EditText ownInput = dialogView.findViewById(R.id.own);

        // The panel stays hidden until the access code has been entered
        if (!DebugPanelState.unlocked) {
            rimView = findViewById(R.id.rim);
            rimView.setVisibility(View.INVISIBLE);

            // The expected code depends on the moment this runs. If the clock moves on past the
            // pattern's resolution while the dialog is open, the earlier value is still the one
            // compared.
            Locale locale = Locale.getDefault();
            String datePattern = StringDecryptor.decrypt(new byte[]{}, 202);
            SimpleDateFormat sdf = new SimpleDateFormat(datePattern, locale);
            String format = sdf.format(new Date());
            // The same formatted time is logged under a decoded tag, so the log shows which time
            // value the current code is built from.
            String logMessage = StringDecoder.decode(new byte[]{}, 78) + format;
            String logTag = StringDecoder.decode(new byte[]{}, 87);
            Logger.log(logTag, logMessage);

            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle(StringDecoder.decode(new byte[]{}, 89))
                    .setView(dialogView);
            // Cancelling closes the dialog and finishes the activity, so the panel is never
            // reachable without a correct code.
            final DialogInterface.OnClickListener cancelListener = (dialog, which) -> {
                dialog.dismiss();
                finish();
            };
            String negativeText = StringDecryptor.decrypt(new byte[]{}, 52);

            builder.setNegativeButton(negativeText, cancelListener);

            // The check concatenates a decoded prefix with the captured time string and needs an
            // exact, case-sensitive match of the whole input.
            DialogInterface.OnClickListener confirmListener = (dialog, which) -> {
                // Toggle a private flag of the dialog's superclass via reflection
                try {
                    // Sets a private field of the dialog's superclass, named by a decoded string,
                    // to false before checking. Any reflection failure is only printed, and the
                    // check still runs.
                    Class<?> dialogClass = dialog.getClass().getSuperclass();
                    Field field = dialogClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 41));
                    field.setAccessible(true);
                    field.set(dialog, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (ownInput.getText().toString().equals(StringDecoder.decode(new byte[]{}, 55)
                        + format)) {
                    // Static state, so this survives finishing the activity and lasts until the
                    // process dies.
                    DebugPanelState.unlocked = true;

                    // The panel is shown before the dialog closes, so it appears as soon as the
                    // code matches.
                    rimView.setVisibility(View.VISIBLE);
                    // Sets a second private superclass field to true once the code matches, then
                    // dismisses the dialog.
                    try {
                        Class<?> dialogClass = dialog.getClass().getSuperclass();
                        String fieldName = StringDecryptor.decrypt(new byte[]{}, 35);

                        Field field = dialogClass.getDeclaredField(fieldName);
                        field.setAccessible(true);
                        field.set(dialog, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }else {
                    // On a mismatch the dialog is not dismissed from here, and a toast reports the
                    // failure.
                    Toast.makeText(DebugCheckActivity.this, StringDecryptor.decrypt(new byte[]{}, 92), Toast.LENGTH_SHORT).show();
                }
            };
            String positiveText = StringDecoder.decode(new byte[]{}, 123);

            builder.setPositiveButton(positiveText, confirmListener);

            final AlertDialog alertDialog = builder.create();

            // Not cancellable, so back presses and outside taps cannot bypass the two buttons.
            alertDialog.setCancelable(false);

            alertDialog.show();
        }
        // These setup steps run whether or not the panel is unlocked, so the hidden panel is
        // already filled when it becomes visible.
        maxInput = findViewById(R.id.max);
        maxInput.setText(DeviceInfo.getDebugText1());


        d4bInput = findViewById(R.id.d4b);
        d4bInput.setText(DeviceInfo.getDebugText2());

        fkxSpinner = findViewById(R.id.fkx);
        // Index 0 is chosen only when the stored value equals the decoded string exactly. Any
        // other value, including an empty one, selects index 1. The same rule applies to the four
        // flag spinners below.
        if (DeviceInfo.getDebugFlag1().equals(StringDecoder.decode(new byte[]{}, 139))) {
            fkxSpinner.setSelection(0);
        } else {
            fkxSpinner.setSelection(1);
        }

        eaSpinner = findViewById(R.id.ea_);
        if (DeviceInfo.getDebugFlag2().equals(StringDecryptor.decrypt(new byte[]{}, 33))) {
            eaSpinner.setSelection(0);
        } else {
            eaSpinner.setSelection(1);
        }

        wz4Input = findViewById(R.id.wz4);
        wz4Input.setText(DeviceInfo.getDebugText3());

        o1eSpinner = findViewById(R.id.o1e);
        if (DeviceInfo.getDebugFlag3().equals(StringDecryptor.decrypt(new byte[]{}, 185))) {
            o1eSpinner.setSelection(0);
        } else {
            o1eSpinner.setSelection(1);
        }

        g7pSpinner = findViewById(R.id.g7p);
        if (DeviceInfo.getDebugFlag4().equals(StringDecryptor.decrypt(new byte[]{}, 28))) {
            g7pSpinner.setSelection(0);
        } else {
            g7pSpinner.setSelection(1);
        }
        a9qSpinner = findViewById(R.id.a9q);
        if (DeviceInfo.getDebugFlag5().equals(StringDecoder.decode(new byte[]{}, 241))) {
            a9qSpinner.setSelection(0);
        } else {
            a9qSpinner.setSelection(1);
        }
        k95Input = findViewById(R.id.k95);
        k95Input.setText(DeviceInfo.getDebugText4());

        // Choosing an item copies its text into k95Input, which is then saved as free text. The
        // spinner's own position is never stored.
        ibpSpinner = findViewById(R.id.ibp);
        ibpSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = String.valueOf(ibpSpinner.getItemAtPosition(position));
                k95Input.setText(item);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        fd1Input = findViewById(R.id.fd1);
        fd1Input.setText(DeviceInfo.getDebugText5());

        // Works like ibpSpinner, filling fd1Input from the chosen item.
        kx0Spinner = findViewById(R.id.kx0);
        kx0Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = String.valueOf(kx0Spinner.getItemAtPosition(position));

                fd1Input.setText(item);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        debugSwitchSpinner = findViewById(R.id.o81);
        // A stored value of 1 selects index 1 and applies a flag set right away. Any other stored
        // value selects index 0.
        if (DeviceInfo.getStoredInt() == 1) {
            debugSwitchSpinner.setSelection(1);
            // The built flags turn tracking and upload off and the cache on. Their tag is then
            // pushed to both TagStore and AppHolder.
            FeatureFlags.Builder flagsBuilder = new FeatureFlags.Builder();
            flagsBuilder.disableTracking();
            flagsBuilder.setCacheEnabled(true);
            flagsBuilder.disableUpload();
            FeatureFlags flags = flagsBuilder.build();
            if (flags != null) {
                TagStore.getInstance().setTag(flags.getTag());
            }
            AppHolder.getInstance().setTag(flags.getTag());
        } else {
            debugSwitchSpinner.setSelection(0);
        }


        // The save button writes all eleven controls in one go, with text inputs as typed and flag
        // spinners as item text. Nothing is validated, so empty inputs are stored as empty
        // strings.
        findViewById(R.id.x4l).setOnClickListener(v -> {
            DeviceInfo.storeDebugText1(maxInput.getText().toString());
            DeviceInfo.storeDebugText2(d4bInput.getText().toString());
            DeviceInfo.storeDebugFlag1(fkxSpinner.getSelectedItem().toString());
            DeviceInfo.storeDebugFlag2(eaSpinner.getSelectedItem().toString());
            DeviceInfo.storeDebugText3(wz4Input.getText().toString());
            DeviceInfo.storeDebugFlag3(o1eSpinner.getSelectedItem().toString());
            DeviceInfo.storeDebugFlag4(g7pSpinner.getSelectedItem().toString());
            DeviceInfo.storeDebugFlag5(a9qSpinner.getSelectedItem().toString());
            DeviceInfo.storeDebugText4(k95Input.getText().toString());
            DeviceInfo.storeDebugText5(fd1Input.getText().toString());
            int selectedItemPosition = debugSwitchSpinner.getSelectedItemPosition();
            // Only the stored int changes here. The flag set built during onCreate is applied
            // again only on a later launch that reads a value of 1.
            DeviceInfo.storeInt(selectedItemPosition);
            Toast.makeText(DebugCheckActivity.this, StringDecryptor.decrypt(new byte[]{}, 114), Toast.LENGTH_SHORT).show();
        });
        // Closes the panel without saving, discarding any unsaved edits.
        findViewById(R.id.fch).setOnClickListener(v -> finish());

        u2lInput = findViewById(R.id.u2l);
        infoText = findViewById(R.id.sss);
        // Looks up whatever key is typed and shows the result. Appending "" turns the returned
        // value into text, so null is shown as "null".
        findViewById(R.id.e0m).setOnClickListener(v -> {
            String input = u2lInput.getText().toString();
            infoText.setText(RemoteConfig.formatValue(input) + "");
        });


        ((TextView) findViewById(R.id.zeg)).setText(DeviceInfo.getDeviceIdentifier());
        ((TextView) findViewById(R.id.tuf)).setText(DeviceInfo.getHashedId());
        ((TextView) findViewById(R.id.bjs)).setText(DeviceInfo.getSerialNumber());
        ((TextView) findViewById(R.id.yg8)).setText(DeviceInfo.loadStoredId());
        ((TextView) findViewById(R.id.rg7)).setText(DeviceInfo.getOrCreateUniqueId());
        ((TextView) findViewById(R.id.fg0)).setText(DeviceInfo.getAppName());
        ((TextView) findViewById(R.id.n2v)).setText(DeviceInfo.getAndroidId());
        ((TextView) findViewById(R.id.pse)).setText(DeviceInfo.getDeviceName());
        ((TextView) findViewById(R.id.gkc)).setText(DeviceInfo.getVersionName() + StringDecryptor.decrypt(new byte[]{}, 236) + DeviceInfo.getVersionCode());

        ((TextView) findViewById(R.id.wj9)).setText(DeviceInfo.decryptValue(StringDecryptor.decrypt(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 6)));
        ((TextView) findViewById(R.id.g8w)).setText("" + AppHolder.getInstance().getSdkVersion());
        ((TextView) findViewById(R.id.wko)).setText(AppHolder.getInstance().getBuild() + "");
        ((TextView) findViewById(R.id.thr)).setText(RemoteConfig.formatValue(StringDecoder.decode(new byte[]{}, 110)) + "");
        ((TextView) findViewById(R.id.gp)).setText(RemoteConfig.formatValue(StringDecoder.decode(new byte[]{}, 231)) + "");
        ((TextView) findViewById(R.id.xdh)).setText(RemoteConfig.formatValue(StringDecryptor.decrypt(new byte[]{}, 123)) + "");
        ((TextView) findViewById(R.id.nha)).setText(RemoteConfig.formatValue(StringDecryptor.decrypt(new byte[]{}, 234)) + "");
        ((TextView) findViewById(R.id.exm)).setText(RemoteConfig.formatValue(StringDecryptor.decrypt(new byte[]{}, 81)) + "");
        ((TextView) findViewById(R.id.a4r)).setText(RemoteConfig.formatValue(StringDecoder.decode(new byte[]{}, 17)) + "");
        ((TextView) findViewById(R.id.z9a)).setText(RemoteConfig.formatValue(StringDecryptor.decrypt(new byte[]{}, 65)) + "");
        ((TextView) findViewById(R.id.n5l)).setText(RemoteConfig.formatValue(StringDecoder.decode(new byte[]{}, 11)) + "");
        ((TextView) findViewById(R.id.dmm)).setText(RemoteConfig.formatValue(StringDecryptor.decrypt(new byte[]{}, 23)) + "");
        ((TextView) findViewById(R.id.tw8)).setText(RemoteConfig.formatValue(StringDecryptor.decrypt(new byte[]{}, 41)) + "");
        ((TextView) findViewById(R.id.p7w)).setText(RemoteConfig.formatValue(StringDecryptor.decrypt(new byte[]{}, 250)) + "");
        ((TextView) findViewById(R.id.lp1)).setText(RemoteConfig.formatValue(StringDecoder.decode(new byte[]{}, 63)) + "");
    }
}
