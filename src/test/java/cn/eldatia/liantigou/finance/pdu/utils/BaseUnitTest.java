/*
 * Under Robolectric, writes a Startup_first into a Parcel, rewinds it and reads it back. The test
 * checks that the two fields it set and the values the unit gives itself all survive the trip.
 */
package cn.net.eldatia.liantigou.finance.pdu.utils;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.eldatia.liantigou.finance.units.startup_first.Startup_first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseUnitTest {

    @Test
    public void aUnitCrossesAParcelWhole() {
        Startup_first unit = new Startup_first();
        unit.constructParam = "{\"no\":\"7\"}";
        unit.unitDataUpdatdPack = "pack";
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(unit, 0);
        // Without rewinding, reading would start at the end of the written data.
        parcel.setDataPosition(0);
        // The subclass's class loader lets the reader resolve the written class by name.
        BaseUnit read = parcel.readParcelable(Startup_first.class.getClassLoader());
        assertTrue(read instanceof Startup_first);
        assertEquals("startup_first", read.unitKey);
        assertEquals(null, read.containerKey);
        assertTrue(read.rootstack && read.animat);
        assertEquals("Server", read.construct);
        assertEquals("{\"no\":\"7\"}", read.constructParam);
        assertEquals("Async", read.constructMode);
        assertEquals("pack", read.unitDataUpdatdPack);
    }
}
