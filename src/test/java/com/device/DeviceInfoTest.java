package com.device;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void eachDebugPanelValueIsReadWhereItIsStored() {
        // the setters in the order the debug panel saves its fields
        DeviceInfo.storeTextA("max");
        DeviceInfo.storeValue("d4b");
        DeviceInfo.storeSecondary("fkx");
        DeviceInfo.saveThirdValue("ea_");
        DeviceInfo.saveExtraValue("wz4");
        DeviceInfo.saveStorageKey("o1e");
        DeviceInfo.storeVersion("g7p");
        DeviceInfo.saveFlagValue("a9q");
        DeviceInfo.saveDeviceIdPref("k95");
        DeviceInfo.saveValue("fd1");
        DeviceInfo.storeInt(1);

        assertEquals("max", DeviceInfo.getStoredDeviceKey());
        assertEquals("d4b", DeviceInfo.readStoredTextB());
        assertEquals("fkx", DeviceInfo.getStoredValueOne());
        assertEquals("ea_", DeviceInfo.getStoredHash());
        assertEquals("wz4", DeviceInfo.getStoredValueThree());
        assertEquals("o1e", DeviceInfo.getStoredValueTwo());
        assertEquals("g7p", DeviceInfo.getStoredToken2());
        assertEquals("a9q", DeviceInfo.getStoredVersionCode());
        assertEquals("k95", DeviceInfo.getStoredValue());
        assertEquals("fd1", DeviceInfo.getStoredIdentifier());
        assertEquals(1, DeviceInfo.getStoredInt());
        // the ad SDK start reads the same switch
        assertEquals(1, DeviceInfo.readStoredInt());
    }
}
