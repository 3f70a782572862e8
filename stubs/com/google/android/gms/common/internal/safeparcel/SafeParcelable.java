/*
 * Stand-in for the Play services parcel interface, which no registry serves under this name.
 */
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

public interface SafeParcelable extends Parcelable {
}
