package com.google.android.gms.maps.model.a;

import android.os.IInterface;

/**
 * The marker delegate (IMarkerDelegate) that e hands out.
 */
public interface d extends IInterface {
    /** The remote side's hash code. */
    int a();

    /** Whether the remote side counts other as equal to itself. */
    boolean a(d other);
}
