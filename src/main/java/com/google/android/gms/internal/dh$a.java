package com.google.android.gms.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.ArrayList;
import java.util.List;

public final class dh$a
  implements SafeParcelable
{
  /**
   * Android looks up a static field named CREATOR to rebuild instances from a Parcel.
   */
  public static final ho CREATOR = new ho();
  private final int d;
  private final List c = new ArrayList();
  private final String e;
  private final String b;
  private final int a;
  
  dh$a(int version, String name, List items, int count, String label)
  {
    this.a = version;
    this.b = name;
    // Copies the caller's list so later changes to it don't reach this object; a null list throws
    // NullPointerException.
    this.c.addAll(items);
    this.d = count;
    this.e = label;
  }
  
  public String a()
  {
    return this.b;
  }
  
  public int b()
  {
    return this.d;
  }
  
  public String c()
  {
    return this.e;
  }
  
  // Returns a copy so callers cannot modify the internal list
  public List d()
  {
    return new ArrayList(this.c);
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  public int e()
  {
    return this.a;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    ho.a(this, parcel, flags);
  }
}
