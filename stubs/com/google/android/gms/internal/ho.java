/*
 * Stand-in for the Play services parcel creator of dh$a, which no registry serves under this name.
 * It writes the five fields in a plain order and reads them back in the same order.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ho implements Parcelable.Creator<dh$a> {

    static void a(dh$a value, Parcel parcel, int flags) {
        parcel.writeInt(value.e());
        parcel.writeString(value.a());
        parcel.writeList(value.d());
        parcel.writeInt(value.b());
        parcel.writeString(value.c());
    }

    @Override
    public dh$a createFromParcel(Parcel parcel) {
        int version = parcel.readInt();
        String name = parcel.readString();
        List items = new ArrayList();
        parcel.readList(items, getClass().getClassLoader());
        int count = parcel.readInt();
        String label = parcel.readString();
        return new dh$a(version, name, items, count, label);
    }

    @Override
    public dh$a[] newArray(int size) {
        return new dh$a[size];
    }
}
