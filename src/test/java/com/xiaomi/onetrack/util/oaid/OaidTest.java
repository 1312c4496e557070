/*
 * Fetches the OAID through OaidManager from a device id service that Robolectric hands to
 * bindService, and calls the binder proxies directly. The first test clears the manager's static
 * instance, registers the service by an intent filter on the IDeviceIdService name, and asks three
 * times from one worker thread while the test thread idles the main looper. The call count shows
 * that a null answer is asked again and a found OAID is then kept. The second test needs no
 * binding: it drives proxies over in-process binders and checks how asInterface tells a local stub
 * from a remote one.
 */
package com.xiaomi.onetrack.util.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Parcel;

import com.xiaomi.onetrack.util.oaid.a.IOaidProvider;
import com.xiaomi.onetrack.util.oaid.a.IOaidSupportService;
import com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService;
import com.xiaomi.onetrack.util.oaid.aidl.IOaidTrackingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/** OAID lookup through a device id service bound on this machine, and the binder proxies. */
@RunWith(RobolectricTestRunner.class)
public class OaidTest {

    /** A device id service: no OAID on its first call, then "oaid-1". */
    static class DeviceIdService extends IDeviceIdService.Stub {
        /**
         * Counts getOaid calls; the first test expects 2 after three lookups, so the third lookup
         * took the kept value without asking the service.
         */
        final AtomicInteger calls = new AtomicInteger();

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public String getOaid() {
            // incrementAndGet gives 1 only on the first call, so only that call answers null.
            return calls.incrementAndGet() == 1 ? null : "oaid-1";
        }

        @Override
        public String getVaid() {
            return null;
        }

        @Override
        public boolean isLimitTrackingEnabled() {
            return false;
        }

        @Override
        public String getIdByKey(String key) {
            // The prefix echoes the key, so the proxy test can see that the key reached this
            // method through the transaction.
            return "id:" + key;
        }

        @Override
        public String getAaidByKey(String key) {
            return "aaid:" + key;
        }
    }

    /**
     * getOaid runs on the worker while this thread idles the main looper every 10 ms, so a service
     * connection posted to the main looper can be delivered while the lookup waits; the answer is
     * returned once the future is done.
     */
    private static String oaidOffMainThread(ExecutorService worker, Application app) throws Exception {
        OaidManager manager = OaidManager.getInstance();
        Future<String> result = worker.submit(() -> manager.getOaid(app));
        long deadline = System.currentTimeMillis() + 10_000;
        while (!result.isDone()) {
            // fail throws an AssertionError, which ends the loop and the test after 10 seconds.
            if (System.currentTimeMillis() > deadline) {
                fail("no OAID answer within 10 s");
            }
            ShadowLooper.idleMainLooper(); // delivers the service binding
            Thread.sleep(10);
        }
        return result.get();
    }

    @Test
    public void oaidComesFromTheDeviceServiceAndIsKeptAfterAFailedTry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the static instance makes getInstance build a fresh manager, so no OAID kept by
        // another test is returned.
        Field instance = OaidManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        DeviceIdService service = new DeviceIdService();
        // The component is registered and given an intent filter on the IDeviceIdService class
        // name, and the shadow application hands this service object to a bindService for that
        // component.
        ComponentName component = new ComponentName(app.getPackageName(), "test.DeviceIdService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForService(component,
                new IntentFilter(IDeviceIdService.class.getName()));
        shadowOf(app).setComponentNameAndServiceForBindService(component, service);

        // One thread runs the three lookups strictly one after another.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            assertNull(oaidOffMainThread(worker, app));        // the service had none yet
            assertEquals("oaid-1", oaidOffMainThread(worker, app)); // tried again
            assertEquals("oaid-1", oaidOffMainThread(worker, app)); // kept
            assertEquals(2, service.calls.get());
        } finally {
            // shutdownNow interrupts a lookup that is still waiting when an assertion fails.
            worker.shutdownNow();
        }
    }

    @Test
    public void binderProxiesSendTheKeyUseTheirOwnCodesAndFindLocalServices() {
        DeviceIdService service = new DeviceIdService();
        IDeviceIdService proxy = IDeviceIdService.Stub.asInterface(service);
        assertEquals("id:k", proxy.getIdByKey("k"));
        assertEquals("aaid:a", proxy.getAaidByKey("a"));

        // code 1 answers the OAID, code 2 whether tracking by it is limited (0: not limited)
        Binder tracking = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // The no-exception header is written first because an AIDL proxy reads it before
                // the reply value.
                reply.writeNoException();
                if (code == 1) {
                    reply.writeString("oaid-2");
                } else if (code == 2) {
                    reply.writeInt(0);
                }
                // Every code returns true, so a code other than 1 or 2 gets a reply holding only
                // the header.
                return true;
            }
        };
        IOaidTrackingService trackingProxy = new IOaidTrackingService.OaidTrackingProxy(tracking);
        // Code 2 answers 0, which this proxy reads as tracking enabled.
        assertTrue(trackingProxy.isOaidTrackingEnabled());
        assertEquals("oaid-2", trackingProxy.getOaid());
        assertFalse(new IOaidSupportService.Stub.Proxy(tracking).isSupported()); // code 2's 0 read as the id service's support flag: false

        IOaidProvider.Stub local = new IOaidProvider.Stub() {
            @Override
            public String getOaid() {
                return "local";
            }

            @Override
            public android.os.IBinder asBinder() {
                return this;
            }
        };
        // asInterface on the stub's own binder finds the local interface and returns the stub
        // itself; a plain Binder has no local interface, so a Proxy is built around it.
        assertSame(local, local.asInterface(local));
        IOaidProvider remote = local.asInterface(new Binder());
        assertTrue(remote instanceof IOaidProvider.Proxy);
        assertFalse(remote == local);
    }
}
