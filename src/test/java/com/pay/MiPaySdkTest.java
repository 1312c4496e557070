/*
 * Tests MiPaySdk against GameCenterSdk. setUp writes a fee file with two entries into the files
 * directory before init, so init can read it. It also collects finished orders through
 * setOnBasePayFinish. buy() fills an AdReporter, applies the sdk's pay info, pays from a plain
 * activity and idles the main looper so posted callbacks finish before the assertions. Each test
 * sets GameCenterSdk's login account and pay result to choose the path.
 */
package com.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.GameCenterSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.bundle.security.storage.asset.PrefsUtil;
import app.bundle.pay.order.PayRecords;
import app.pay.order.model.AdReporter;

@RunWith(RobolectricTestRunner.class)
public class MiPaySdkTest {
    private Application app;
    private Activity activity;
    private MiPaySdk sdk;
    private final List<AdReporter> finished = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Two entries: type 1 point 2 with price 600, and type 4 point 1 with no price. The file
        // must exist before init.
        Files.write(new File(app.getFilesDir(), MiPaySdk.FEE_INFO_FILE).toPath(),
                "<fees><fee type=\"1\" point=\"2\" price=\"600\"/><fee type=\"4\" point=\"1\"/></fees>".getBytes(StandardCharsets.UTF_8));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = new MiPaySdk();
        assertTrue(sdk.init(app));
        // Every finished order is added to the list; each purchase is expected to add exactly one.
        sdk.setOnBasePayFinish(finished::add);
    }

    private AdReporter buy(String tradeNo) {
        AdReporter order = new AdReporter();
        order.setText(tradeNo);
        order.applyPayInfo(sdk);
        sdk.pay(activity, order);
        shadowOf(Looper.getMainLooper()).idle();
        return order;
    }

    @Test
    public void feePointsAreReadFromTheFeeFile() {
        assertTrue(sdk.isInited());
        // One argument checks the type alone; two also need the point. Type 1 has only point 2, so
        // (1, 1) is false, and no entry has type 2.
        assertTrue(sdk.haveFeeItem(1) && sdk.haveFeeItem(1, 2) && sdk.haveFeeItem(4, 1));
        assertFalse(sdk.haveFeeItem(2) || sdk.haveFeeItem(1, 1));
        // findEntry returns the entry's attributes, so the price comes back as the string "600".
        assertEquals("600", sdk.getFeeInfo().findEntry(1, 2).get("price"));
    }

    // BasePayChannel lines 75 and 100: before the fee file was read they threw.
    @Test
    public void feeQuestionsBeforeTheFeeFileWasReadAnswerNone() {
        // A fresh instance without init answers no fee item and a null fee string instead of
        // throwing.
        MiPaySdk fresh = new MiPaySdk();
        assertFalse(fresh.haveFeeItem(1));
        assertNull(fresh.getFeeInfoString());
    }

    @Test
    public void buyLogsInRetriesOnceAndSubmitsThePaidOrder() {
        // With an account and a successful result: error 0, the order is submitted and its trade
        // number is kept in the PayRecords preferences.
        GameCenterSdk.getInstance().setLoginAccount("player-1");
        GameCenterSdk.getInstance().setPayResult(GameCenterSdk.PAY_SUCCESS);
        AdReporter order = buy("T-100");
        assertEquals(1, finished.size());
        assertEquals(0, order.getErrorCode());
        assertTrue(GameCenterSdk.getInstance().getSubmittedOrders().contains("T-100"));
        assertTrue(PrefsUtil.contains(PayRecords.FILE, "T-100"));
    }

    @Test
    public void nobodyLoggedInMeansUnpaid() {
        // With no account, the finish is still reported once, with error 1, and nothing is
        // submitted.
        GameCenterSdk.getInstance().setLoginAccount(null);
        GameCenterSdk.getInstance().setPayResult(GameCenterSdk.PAY_SUCCESS);
        AdReporter order = buy("T-101");
        assertEquals(1, finished.size());
        assertEquals(1, order.getErrorCode());
        assertFalse(GameCenterSdk.getInstance().getSubmittedOrders().contains("T-101"));
    }

    // MiPayResultListener: "not logged in" again after the one retry ended without any report.
    @Test
    public void stillNotLoggedInAfterTheRetryReportsAFailure() {
        GameCenterSdk.getInstance().setLoginAccount("player-1");
        // The result is fixed at PAY_NOT_LOGGED_IN, so the single retry sees it too and exactly
        // one finish is reported, with error 1.
        GameCenterSdk.getInstance().setPayResult(GameCenterSdk.PAY_NOT_LOGGED_IN);
        AdReporter order = buy("T-102");
        assertEquals(1, finished.size());
        assertEquals(1, order.getErrorCode());
    }
}
