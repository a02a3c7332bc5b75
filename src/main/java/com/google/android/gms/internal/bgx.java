package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Base of the in-process delegates: the delegate is its own binder.
 */
public abstract class bgx extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
