/*
 * Binder interface for two calls into the TV remote service: asking whether a search assistant is
 * set, and sending a key code. A client passes the service's IBinder to asInterface, which returns
 * the Stub itself when it is in the same process and otherwise a Proxy that writes each call into
 * a Parcel and transacts it. In the service, Stub.onTransact checks the interface token,
 * dispatches on the transaction code to the abstract methods and writes the reply. Both sides must
 * agree on the codes and on the order of values in each Parcel.
 */
package com.google.android.tv.remote.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The TV remote service's interface for the search assistant (AIDL: two calls). */
public interface IAtvSearchAssistantService extends IInterface {
    /**
     * Written as the token before every call and checked by onTransact; it also keys the
     * in-process lookup.
     */
    String DESCRIPTOR = "com.google.android.tv.remote.service.IAtvSearchAssistantService";

    boolean isSearchAssistantSet() throws RemoteException;

    void sendKeyCode(int keyCode) throws RemoteException;

    abstract class Stub extends Binder implements IAtvSearchAssistantService {
        static final int TRANSACTION_isSearchAssistantSet = IBinder.FIRST_CALL_TRANSACTION;
        /**
         * Codes are positional from FIRST_CALL_TRANSACTION, so renumbering breaks peers that use
         * the old numbers.
         */
        static final int TRANSACTION_sendKeyCode = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface finds it in the
            // same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IAtvSearchAssistantService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IAtvSearchAssistantService
                    ? (IAtvSearchAssistantService) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case TRANSACTION_isSearchAssistantSet:
                    // Throws SecurityException if the caller wrote a different token.
                    data.enforceInterface(DESCRIPTOR);
                    boolean set = isSearchAssistantSet();
                    reply.writeNoException();
                    // The boolean travels as an int, 1 or 0, and the Proxy reads any non-zero
                    // value as true.
                    reply.writeInt(set ? 1 : 0);
                    return true;
                case TRANSACTION_sendKeyCode:
                    data.enforceInterface(DESCRIPTOR);
                    sendKeyCode(data.readInt());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IAtvSearchAssistantService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isSearchAssistantSet() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isSearchAssistantSet, data, reply, 0);
                    // Rethrows an exception that the service wrote into the reply, before the
                    // result is read.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Recycled in finally so the pooled parcels are returned even when transact
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendKeyCode(int keyCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(keyCode);
                    remote.transact(TRANSACTION_sendKeyCode, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
