/*
 * Binder interface for sending one log event, with a callback, to a logging service that may live
 * in another process. asInterface gives callers either the local implementation or a Proxy. The
 * Proxy packs the callback binder and the event into a parcel and sends transaction 1. On the
 * receiving side, onTransact unpacks the same layout and calls the implementing logEvent. Proxy
 * writes and Stub reads the fields in the same order, so a change to one needs the same change to
 * the other.
 */
package com.google.android.gms.clearcut.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.clearcut.LogEventParcelable;

public interface IClearcutLoggerService extends IInterface {

    public static abstract class Stub extends Binder implements IClearcutLoggerService {

        private static class Proxy implements IClearcutLoggerService {
            private IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void logEvent(IClearcutLoggerCallbacks callback, LogEventParcelable event) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.google.android.gms.clearcut.internal.IClearcutLoggerService");
                    // A null callback is sent as a null binder, which asInterface on the receiving
                    // side turns back into null.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (event != null) {
                        // The leading 1 or 0 tells onTransact whether an event parcel follows, so
                        // a null event arrives as null.
                        _data.writeInt(1);
                        event.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flag 1 is FLAG_ONEWAY, so the call returns without waiting and no reply
                    // parcel is needed.
                    this.remote.transact(1, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }
        }

        public static IClearcutLoggerService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.google.android.gms.clearcut.internal.IClearcutLoggerService");
            // queryLocalInterface finds an object only when the binder lives in this process; in
            // every other case calls go through a Proxy.
            if (iin == null || !(iin instanceof IClearcutLoggerService)) {
                return new Proxy(obj);
            }
            return (IClearcutLoggerService) iin;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            LogEventParcelable _arg1 = null;
            switch (code) {
                case 1:
                    // Rejects the call unless the parcel begins with the same descriptor token
                    // that the Proxy wrote.
                    data.enforceInterface("com.google.android.gms.clearcut.internal.IClearcutLoggerService");
                    IClearcutLoggerCallbacks _arg0 = IClearcutLoggerCallbacks.Stub.asInterface(data.readStrongBinder());
                    if (data.readInt() != 0) {
                        _arg1 = LogEventParcelable.CREATOR.createFromParcel(data);
                    }
                    logEvent(_arg0, _arg1);
                    return true;
                case 1598968902:
                    // Interface transaction: reply with the descriptor
                    reply.writeString("com.google.android.gms.clearcut.internal.IClearcutLoggerService");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    void logEvent(IClearcutLoggerCallbacks iClearcutLoggerCallbacks, LogEventParcelable logEventParcelable) throws RemoteException;
}
