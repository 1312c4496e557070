/*
 * Runs as a JUnit test so that Robolectric builds the app. start picks the activity class, fills
 * an Intent, drives the activity to resumed, then prints its view tree and any dialog still
 * showing. print walks the tree depth first and writes one line for each TextView with text. It
 * skips the whole subtree of any view that is not VISIBLE.
 */
package app.report;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The program's start under Robolectric (see README): boots the application
 * from the manifest, launches the launcher activity or the one named by
 * -Dactivity (extras from -Dextras=key=value,key=value; a hidden key reads "",
 * so "=value" gives it) and prints the
 * activity and the text of its visible views.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // An absent or empty property means the launcher activity looked up below is used.
        String name = System.getProperty("activity", "");
        Intent intent = new Intent();
        if (name.isEmpty()) {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
            // The first MAIN/LAUNCHER match inside the app's own package is taken; if there is no
            // match, get(0) throws and the run ends.
            name = found.get(0).activityInfo.name;
        }
        intent.setClassName(app, name);
        // For -Dextras=a=1,b=x=y the pairs are a=1 and b=x=y, giving a→1 and b→x=y, because only
        // the first '=' splits. A pair without '=', such as the empty string from an absent
        // property, adds nothing.
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq >= 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        // asSubclass makes a named class that is not an Activity fail here with
        // ClassCastException.
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs anything the activity posted during startup, so views and dialogs it adds that way
        // are included in the print.
        ShadowLooper.idleMainLooper();
        System.out.println("activity: " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView(), "  ");
        // Only the most recent dialog is printed, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + dialog.getClass().getName());
            print(dialog.getWindow().getDecorView(), "  ");
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children get the same indent as their parent, so the output is a flat list, not
                // a nested one.
                print(group.getChildAt(i), indent);
            }
        }
    }
}
