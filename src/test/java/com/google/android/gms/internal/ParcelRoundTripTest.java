/*
 * Checks that a dh$a written to a Parcel and read back through CREATOR keeps all five constructor
 * values, and that its list is the one given at construction: the later add of "c" must not reach
 * the copy.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ParcelRoundTripTest {

    @Test
    public void fieldsSurviveAParcelAndTheListIsCopied() {
        List<String> items = new ArrayList<String>(Arrays.asList("a", "b"));
        dh$a value = new dh$a(2, "name", items, 7, "label");
        items.add("c");

        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Rewinds so CREATOR reads from the first byte written.
        parcel.setDataPosition(0);
        dh$a copy = dh$a.CREATOR.createFromParcel(parcel);

        assertEquals(2, copy.e());
        assertEquals("name", copy.a());
        assertEquals(Arrays.asList("a", "b"), copy.d());
        assertEquals(7, copy.b());
        assertEquals("label", copy.c());
    }
}
