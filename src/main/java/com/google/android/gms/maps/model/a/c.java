/*
 * Proxy holding a binder under the IBitmapDescriptorFactoryDelegate descriptor; b.a creates it
 * when no local implementation exists.
 */
package com.google.android.gms.maps.model.a;

import android.os.IBinder;

import com.google.android.gms.internal.bgw;

public final class c extends bgw implements a {
    c(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }
}
