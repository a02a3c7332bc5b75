/*
 * Turns an IBinder into an a: a null binder gives null, a same-process object registered under the
 * IBitmapDescriptorFactoryDelegate descriptor that implements a is returned as is, and any other
 * binder is wrapped in proxy c.
 */
package com.google.android.gms.maps.model.a;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.bgx;

public abstract class b extends bgx implements a {
    public static a a(IBinder binder) {
        a result;
        if(binder == null) {
            result = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
            if(localInterface instanceof a) {
                result = (a)localInterface;
            } else {
                result = new c(binder);
            }
        }

        return result;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // Every incoming transaction throws NoSuchMethodError.
        throw new NoSuchMethodError();
    }
}
