/*
 * Writes an interface's binder into a parcel, or a null binder for null, and reads a boolean
 * stored as an int.
 */
package com.google.android.gms.internal;

import android.os.IInterface;
import android.os.Parcel;

/**
 * Parcel helpers shared by the proxies.
 */
public class bgy {
    public static void a(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    public static boolean a(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
