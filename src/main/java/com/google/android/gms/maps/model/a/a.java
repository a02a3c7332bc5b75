package com.google.android.gms.maps.model.a;

import android.os.IInterface;

/**
 * The bitmap descriptor factory delegate (IBitmapDescriptorFactoryDelegate) that b hands out.
 */
public interface a extends IInterface {
}
