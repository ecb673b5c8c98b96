/*
 * Defines a one-call Binder interface in the AIDL style for asking a service to start or stop
 * hotword detection. The Stub runs on the service side and decodes incoming transactions into
 * calls on requestHotwordDetection. The Proxy runs on the client side and writes the interface
 * token, the name string and a 1/0 flag into a Parcel. Both sides must keep the same transaction
 * code and field order.
 */
package com.google.android.katniss.hotword;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IHotwordService extends IInterface {
    public static abstract class Stub extends Binder implements IHotwordService {

        private static final String DESCRIPTOR = "com.google.android.katniss.hotword.IHotwordService";
        /**
         * The Proxy and onTransact must agree on this code.
         */
        static final int TRANSACTION_requestHotwordDetection = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }


        /**
         * Returns the local object when the binder lives in the same process, a Proxy otherwise,
         * and null for a null binder.
         */
        public static IHotwordService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IHotwordService) {
               return (IHotwordService) iin;
            } else {
                return new Proxy(obj);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;

                case TRANSACTION_requestHotwordDetection:
                    // This checks the caller's interface token, and the fields are then read in
                    // the order the Proxy wrote them: the string first, then the int.
                    data.enforceInterface(DESCRIPTOR);
                    String name = data.readString();
                    // Any nonzero int is read as true.
                    requestHotwordDetection(name, data.readInt() != 0);
                    reply.writeNoException();
                    return true;

                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IHotwordService {
            private IBinder mRemote;

            Proxy(IBinder obj) {
                mRemote = obj;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void requestHotwordDetection(String name, boolean start) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // The finally block recycles both pooled Parcels even when transact or
                // readException throws.
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(name);
                    data.writeInt(start ? 1:0);
                    mRemote.transact(TRANSACTION_requestHotwordDetection, data, reply, 0);
                    // This rethrows an exception the remote side wrote into the reply, and the
                    // Stub writes writeNoException on success.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }

    }

    /**
     * HotwordServiceClient passes its activity's package name as the name.
     */
    void requestHotwordDetection(String name, boolean start) throws RemoteException;

}
