/*
 * Holds a version, name, item list, count and label for parcelling, read back through
 * single-letter getters. The constructor copies the given items into its own list, and d returns a
 * fresh copy, so the stored list object is never handed out.
 */
package com.google.android.gms.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.ArrayList;
import java.util.List;

public final class dh$a
  implements SafeParcelable
{
  public static final ho CREATOR = new ho();
  private final int count;
  private final List items = new ArrayList();
  private final String label;
  private final String name;
  private final int version;
  
  dh$a(int version, String name, List items, int count, String label)
  {
    this.version = version;
    this.name = name;
    // A null items list makes addAll throw NullPointerException.
    this.items.addAll(items);
    this.count = count;
    this.label = label;
  }
  
  public String a()
  {
    return this.name;
  }
  
  public int b()
  {
    return this.count;
  }
  
  public String c()
  {
    return this.label;
  }
  
  // Returns a copy so callers cannot modify the internal list
  public List d()
  {
    return new ArrayList(this.items);
  }
  
  @Override
  public int describeContents()
  {
    // Zero means the contents carry no special objects such as file descriptors.
    return 0;
  }
  
  public int e()
  {
    return this.version;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    ho.a(this, parcel, flags);
  }
}
