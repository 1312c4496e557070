/*
 * Robolectric tests of WebPageActivity as reached through AdManager. launched() starts a plain
 * host activity, calls launchWebPage and builds the page from the intent the host started, idling
 * the main looper so the page's posted work runs. The tests then drive the page's WebViewClient,
 * WebChromeClient, script bridge and download listener through ShadowWebView. They check the
 * loaded URL, the placeholder layout, errorState, result codes and dialogs. Only the download test
 * starts a real local HttpServer.
 */
package com.ixvelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.yx.xckp.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import app.ads.core.manager.media.AdManager;
import app.download.cache.DownloadManager;

/**
 * The web page as the game opens it through AdManager. Its extra keys are hidden
 * strings and read "" here: launchWebPage's three extras land on one key, so the
 * page reads the last one (prefer) as its address, mode and title.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageActivityTest {
    /**
     * A loopback address on port 1. The shadow WebView records loaded URLs, so the address only
     * has to be compared, not served.
     */
    private static final String URL = "http://127.0.0.1:1/page.html";

    /**
     * A bare Activity used only as the launching context whose started intents shadowOf can read.
     */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static WebPageActivity open(Intent intent) {
        // Checks the intent targets WebPageActivity before building it, so a wrong target fails
        // here with a clear message.
        assertEquals(WebPageActivity.class.getName(), intent.getComponent().getClassName());
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
        // Runs work the page posted to the main looper during setup, such as its first load.
        ShadowLooper.idleMainLooper();
        return page;
    }

    private static WebPageActivity launched() {
        Activity host = host();
        AdManager.shared().launchWebPage(host, URL, "mode", URL);
        return open(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void launchWebPageLoadsTheAddressAndRetriesAfterAnError() {
        WebPageActivity page = launched();
        ShadowWebView web = shadowOf(page.webView);
        assertEquals(URL, web.getLastLoadedUrl());
        // The title view q1o shows URL, the last argument passed to launchWebPage.
        assertEquals(URL, ((TextView) page.findViewById(R.id.q1o)).getText().toString());
        assertNull("with a mode the close button goes", page.findViewById(R.id.coi));
        assertEquals(View.GONE, page.placeholderLayout.getVisibility());

        // Error code -2 for the loaded URL swaps in the placeholder and sets errorState to 1.
        web.getWebViewClient().onReceivedError(page.webView, -2, "offline", URL);
        assertEquals(View.VISIBLE, page.placeholderLayout.getVisibility());
        assertEquals(1, page.errorState);

        // The action button retries: the placeholder goes, errorState returns to 0 and the same
        // URL is loaded again.
        page.actionButton.performClick();
        assertEquals(View.GONE, page.placeholderLayout.getVisibility());
        assertEquals(0, page.errorState);
        assertEquals(URL, web.getLastLoadedUrl());

        // The prefixes of the links the page keeps are hidden and read "": every link stays in the page.
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(page.webView, "market://details?id=x"));
        // Returning false leaves the link to the WebView, and no outside activity is started for
        // it.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void openWebPageHandsItsHolderToThePage() {
        Activity host = host();
        AdManager.shared().openWebPage(host, URL, "Notice");
        // The looper is idled before the started intent is read, so a start that openWebPage posts
        // is also seen.
        ShadowLooper.idleMainLooper();
        WebPageActivity page = open(shadowOf(host).getNextStartedActivity());
        assertEquals(URL, shadowOf(page.webView).getLastLoadedUrl());
        // The title comes from the third argument, "Notice". No mode is passed, so the close
        // button coi remains.
        assertEquals("Notice", ((TextView) page.findViewById(R.id.q1o)).getText().toString());
        assertNotNull("without a mode the close button stays", page.findViewById(R.id.coi));
        assertFalse(page.isFinishing());
    }

    @Test
    public void withoutExtrasThePageSaysSoAndCloses() {
        // line 154 read the mode extra without a null check
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, new Intent()).setup().get();
        // With an empty intent the page finishes during setup and shows a toast.
        assertTrue(page.isFinishing());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void scriptBridgeSetsTheResults() {
        WebPageActivity page = launched();
        WebPageActivity.JsBridge bridge =
                (WebPageActivity.JsBridge) shadowOf(page.webView).getJavascriptInterface("");
        ShadowActivity shadow = shadowOf(page);

        // giveReward sets result code 2 and puts the reward in the result intent. jumpTo sets 3
        // and leaves the page open. goback finishes it.
        bridge.giveReward("gold");
        assertEquals(2, shadow.getResultCode());
        assertEquals("gold", shadow.getResultIntent().getStringExtra(""));
        bridge.jumpTo("http://127.0.0.1:1/next");
        assertEquals(3, shadow.getResultCode());
        assertFalse(page.isFinishing());
        bridge.goback();
        assertTrue(page.isFinishing());
    }

    @Test
    public void alertAndFileChooser() {
        WebPageActivity page = launched();
        WebChromeClient chrome = shadowOf(page.webView).getWebChromeClient();
        boolean[] confirmed = {false};
        // The receiver records getResult(). Since confirmed is true right after onJsAlert returns,
        // the handler confirms the result itself rather than waiting for a dialog button.
        JsResult result = new JsResult(r -> confirmed[0] = r.getResult());
        assertTrue(chrome.onJsAlert(page.webView, URL, "hello", result));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("hello", shadowOf(alert).getMessage().toString());
        assertTrue(confirmed[0]);

        // line 500 called WebChromeClient's own openFileChooser
        Uri[][] chosen = {null};
        // Returning true means the page takes over. It starts a chooser for result with request
        // code 0x9001, and a RESULT_OK reply hands that very Uri object to the callback as a
        // one-element array.
        assertTrue(chrome.onShowFileChooser(page.webView, uris -> chosen[0] = uris, null));
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(0x9001, asked.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, asked.intent.getAction());
        Uri file = Uri.parse("content://files/1");
        page.onActivityResult(0x9001, Activity.RESULT_OK, new Intent().setData(file));
        assertSame(file, chosen[0][0]);
    }

    @Test
    public void downloadAsksFirst() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        // Port 0 lets the system pick a free port. The handler counts requests, which shows
        // whether the file is ever fetched.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            asked.incrementAndGet();
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write(new byte[]{1, 2, 3, 4});
            exchange.close();
        });
        server.start();
        try {
            WebPageActivity page = launched();
            DownloadListener listener = shadowOf(page.webView).getDownloadListener();
            String file = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
            // A download start only shows a confirmation dialog; nothing is handed on before an
            // answer.
            listener.onDownloadStart(file, "", "", "", 4);
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(ask.isShowing());
            // Declining dismisses the dialog, and the download manager is either never created or
            // holds no entry for this URL.
            ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(ask.isShowing());
            assertTrue(DownloadManager.instance == null || !DownloadManager.instance.resumableFlags.containsKey(file));

            // The same download is started again, and this time confirmed with the positive
            // button.
            listener.onDownloadStart(file, "", "", "", 4);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The manager cuts the file name off at a hidden separator, read "" here: it fails there,
            // before it enqueues the job, so the file is never asked for.
            assertThrows(StringIndexOutOfBoundsException.class, ShadowLooper::idleMainLooper);
            // Even though the step failed, the URL was registered in resumableFlags, no task was
            // queued and the server got 0 requests.
            assertTrue("the confirmed download reached the manager", DownloadManager.instance.resumableFlags.containsKey(file));
            assertTrue(DownloadManager.instance.tasks.isEmpty());
            assertEquals(0, asked.get());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
