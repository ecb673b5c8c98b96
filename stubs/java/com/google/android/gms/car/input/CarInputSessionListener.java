package com.google.android.gms.car.input;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.view.inputmethod.EditorInfo;

/**
 * Stand-in for the car host's binder by which it tells a car input method that an editor on the
 * car's screen starts or ends taking input. The host reaches it by binding to the input method
 * service with this interface's name as the action.
 */
public interface CarInputSessionListener extends IInterface {
    void onStartInput(IRemoteInputConnection connection, EditorInfo info, boolean restarting) throws RemoteException;

    void onEndInput() throws RemoteException;

    /**
     * Unlike an AIDL stub, it has no onTransact, so calls only arrive in-process.
     */
    abstract class Stub extends Binder implements CarInputSessionListener {
        public Stub() {
            attachInterface(this, CarInputSessionListener.class.getName());
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
