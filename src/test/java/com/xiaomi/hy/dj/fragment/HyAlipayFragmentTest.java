/*
 * Adds the Alipay payment fragment to an activity with a pay type and order info, then waits for
 * its result listener. The result arrives asynchronously, so the test polls for up to 100 rounds
 * of 50 ms and idles the main looper each round to run posted callbacks. It then checks that a
 * single ERROR code was reported, the dialog is closed and the fragment is removed.
 */
package com.xiaomi.hy.dj.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class HyAlipayFragmentTest {

    // The payment SDK's class name is a hidden string, so it is not found: the payment
    // ends with an error (it reported nothing, leaving the dialog up).
    @Test
    public void paymentWhoseSdkIsNotFoundEndsWithAnError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HyAlipayFragment fragment = new HyAlipayFragment();
        Bundle args = new Bundle();
        args.putString(BaseFragment.ARG_PAY_TYPE, "alipay");
        args.putString(BaseFragment.ARG_PAY_INFO, "order=1");
        fragment.setArguments(args);
        // A thread-safe list, because the listener may be called from a thread other than the
        // test's.
        List<Integer> codes = new CopyOnWriteArrayList<>();
        fragment.setPayResultListener(codes::add);
        // commitNow adds the fragment at once, so its start-up runs before the wait loop begins.
        activity.getFragmentManager().beginTransaction().add(fragment, "pay").commitNow();

        // The loop waits about five seconds at most and stops as soon as a code arrives.
        for (int i = 0; i < 100 && codes.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of(ErrorCode.ERROR), codes);
        assertFalse(fragment.dialog.isShowing());
        assertFalse(fragment.isAdded());
    }
}
