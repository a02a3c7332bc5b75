/*
 * Proxy over a binder under the IMarkerDelegate descriptor: each call fills a request from t(),
 * sends it through a with a fixed code (17 or 16), reads one value from the reply and recycles the
 * reply.
 */
package com.google.android.gms.maps.model.a;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.bgw;
import com.google.android.gms.internal.bgy;

public final class f extends bgw implements d {
    f(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IMarkerDelegate");
    }

    @Override
    public final int a() {
        Parcel data = this.t();
        Parcel reply = this.a(17, data);
        int result = reply.readInt();
        reply.recycle();
        return result;
    }

    @Override
    public final boolean a(d other) {
        Parcel data = this.t();
        bgy.a(data, other);
        Parcel reply = this.a(16, data);
        boolean result = bgy.a(reply);
        reply.recycle();
        return result;
    }
}
