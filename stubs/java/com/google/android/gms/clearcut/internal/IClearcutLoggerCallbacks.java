package com.google.android.gms.clearcut.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Stand-in for Play services' binder by which the Clearcut service calls a logger back. */
public interface IClearcutLoggerCallbacks extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.clearcut.internal.IClearcutLoggerCallbacks";

    abstract class Stub extends Binder implements IClearcutLoggerCallbacks {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** The local callbacks behind {@code binder}, or a handle on remote ones. */
        public static IClearcutLoggerCallbacks asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // Play services' AIDL stubs return a proxy that forwards calls to a remote binder;
            // this bare handle forwards nothing and only returns the binder.
            return local instanceof IClearcutLoggerCallbacks ? (IClearcutLoggerCallbacks) local : () -> binder;
        }
    }
}
