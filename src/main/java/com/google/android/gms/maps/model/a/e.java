/*
 * Turns an IBinder into a d: a null binder gives null, a same-process object registered under the
 * IMarkerDelegate descriptor that implements d is returned as is, and any other binder is wrapped
 * in proxy f.
 */
package com.google.android.gms.maps.model.a;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.bgx;

public abstract class e extends bgx implements d {
    public static d a(IBinder binder) {
        d result;
        if(binder == null) {
            result = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
            if(localInterface instanceof d) {
                result = (d)localInterface;
            } else {
                result = new f(binder);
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
