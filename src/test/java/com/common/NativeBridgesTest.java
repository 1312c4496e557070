/*
 * Checks AppUtils start-up against the Robolectric application and the files directory. It also
 * checks the three native callback bridges: each static setListener holds one listener, and
 * dispatchResponse passes its three values to that listener. The recorded strings join those
 * values in call order, so a swapped argument or a bridge calling the wrong listener changes the
 * list.
 */
package com.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.cyvevia.CyveVia;
import com.device.DeviceInfo;
import com.eltevel.NativeStringProvider;
import com.norsarix.teswfs;
import com.telvirix.NativeBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeBridgesTest {

    @Test
    public void bridgesRunAndHandNativeResponsesToTheirListeners() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // After init, getContext returns the Robolectric application and getPid equals
        // DeviceInfo.getDeviceIdentifier().
        AppUtils.init("bridge");
        assertSame(app, AppUtils.getContext());
        assertEquals(DeviceInfo.getDeviceIdentifier(), AppUtils.getPid());
        // getData reads a file of the given name from the files directory as text: writing "cfg"
        // and reading it back gives "cfg".
        Files.write(new File(app.getFilesDir(), "bridge.cfg").toPath(), "cfg".getBytes(StandardCharsets.UTF_8));
        assertEquals("cfg", AppUtils.getData("bridge.cfg"));

        assertNull(NativeStringProvider.kkWFmt());

        List<String> heard = new ArrayList<>();
        // Each lambda concatenates its three arguments, so code 1 with "k" and "d" is recorded as
        // "1kd".
        CyveVia.setListener((code, key, data) -> heard.add(code + key + data));
        teswfs.setListener((code, message, extra) -> heard.add(code + message + extra));
        NativeBridge.setListener((response, code, result) -> heard.add(response + code + result));
        CyveVia.dispatchResponse(1, "k", "d");
        teswfs.dispatchResponse(2, "m", "e");
        NativeBridge.dispatchResponse("r", 3, 4);
        assertEquals(Arrays.asList("1kd", "2me", "r34"), heard);

        // With no listener a response is only logged.
        CyveVia.setListener(null);
        // A null listener is accepted, and the dispatch neither throws nor reaches the listener
        // set before it, so the size stays 3.
        CyveVia.dispatchResponse(0, "", "");
        assertEquals(3, heard.size());
    }
}
