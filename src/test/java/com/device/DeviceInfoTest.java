/*
 * Writes a distinct three-letter value through each DeviceInfo debug setter, then reads every
 * value back through its matching getter. Because no two values are equal, a getter wired to the
 * wrong storage slot fails its assertion instead of passing by coincidence. The final int switch
 * is written last and checked last.
 */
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
        DeviceInfo.storeDebugText1("max");
        DeviceInfo.storeDebugText2("d4b");
        DeviceInfo.storeDebugFlag1("fkx");
        DeviceInfo.storeDebugFlag2("ea_");
        DeviceInfo.storeDebugText3("wz4");
        DeviceInfo.storeDebugFlag3("o1e");
        DeviceInfo.storeDebugFlag4("g7p");
        DeviceInfo.storeDebugFlag5("a9q");
        DeviceInfo.storeDebugText4("k95");
        DeviceInfo.storeDebugText5("fd1");
        // Written after all the strings, so a store that overwrote a string slot would show up in
        // the assertions below.
        DeviceInfo.storeInt(1);

        // Each getter must return exactly the value given to its own setter, whatever the write
        // order was.
        assertEquals("max", DeviceInfo.getDebugText1());
        assertEquals("d4b", DeviceInfo.getDebugText2());
        assertEquals("fkx", DeviceInfo.getDebugFlag1());
        assertEquals("ea_", DeviceInfo.getDebugFlag2());
        assertEquals("wz4", DeviceInfo.getDebugText3());
        assertEquals("o1e", DeviceInfo.getDebugFlag3());
        assertEquals("g7p", DeviceInfo.getDebugFlag4());
        assertEquals("a9q", DeviceInfo.getDebugFlag5());
        assertEquals("k95", DeviceInfo.getDebugText4());
        assertEquals("fd1", DeviceInfo.getDebugText5());
        // the debug panel's switch, which the ad SDK start reads too
        assertEquals(1, DeviceInfo.getStoredInt());
    }
}
