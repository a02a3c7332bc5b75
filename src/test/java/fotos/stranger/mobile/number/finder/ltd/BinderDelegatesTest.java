/*
 * Checks e.a and b.a against three kinds of input: a local delegate, null, and a RemoteMarker
 * binder that answers calls in the test process. The assertions require the local object back
 * unchanged, null for null, and otherwise instances of f and c whose calls travel through
 * RemoteMarker.onTransact.
 */
package fotos.stranger.mobile.number.finder.ltd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.maps.model.a.b;
import com.google.android.gms.maps.model.a.c;
import com.google.android.gms.maps.model.a.d;
import com.google.android.gms.maps.model.a.e;
import com.google.android.gms.maps.model.a.f;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A binder's in-process delegate, else a proxy that asks the remote side. */
@RunWith(RobolectricTestRunner.class)
public class BinderDelegatesTest {
    /**
     * RemoteMarker's enforceInterface checks each call's token against this string, and
     * attachInterface registers the local delegate under the same name.
     */
    static final String MARKER = "com.google.android.gms.maps.model.internal.IMarkerDelegate";

    /** A marker in another process: hash 4242 for transaction 17, equal only to itself for 16. */
    static class RemoteMarker extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(MARKER);
            reply.writeNoException();
            // Code 17 answers 4242. Any other code reads a binder and answers 1 only when it is
            // this very object, so a null or foreign binder gives 0.
            reply.writeInt(code == 17 ? 4242 : data.readStrongBinder() == this ? 1 : 0);
            return true;
        }
    }

    @Test
    public void localDelegateElseProxy() {
        e local = new e() {
            @Override
            public int a() {
                return 1;
            }

            @Override
            public boolean a(d other) {
                return false;
            }
        };
        // With attachInterface, queryLocalInterface(MARKER) on local returns local itself, which
        // the assertSame below relies on.
        local.attachInterface(local, MARKER);
        assertSame(local, e.a((IBinder) local));
        assertNull(e.a((IBinder) null));
        assertNull(b.a((IBinder) null));

        IBinder remote = new RemoteMarker();
        d proxy = e.a(remote);
        assertTrue(proxy instanceof f);
        assertSame(remote, proxy.asBinder());
        assertEquals(4242, proxy.a());
        // The proxy passes its own remote binder, so onTransact sees this object and answers 1; a
        // second RemoteMarker is a different binder and answers 0.
        assertTrue(proxy.a(proxy));
        assertFalse(proxy.a(e.a(new RemoteMarker())));
        // A null argument arrives as a null binder, which never equals this, so the result is
        // false.
        assertFalse(proxy.a((d) null));
        assertTrue(b.a(remote) instanceof c);
    }
}
