package com.google.android.gms.car;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Stand-in for the car host's binder into a projected car app: set-up (a(ax, z)), projection start
 * (a(int, DrawingSpec, Intent, Bundle)) and stop (bP), video focus gained (bQ) and lost (bR),
 * configuration change, input, new intents, finish and kill.
 */
public interface aw extends IInterface {
    void a(ax carService, z projectionSetup) throws RemoteException;
    void a(int displayId, DrawingSpec drawingSpec, Intent intent, Bundle savedState) throws RemoteException;
    void a(int displayId, int configChanges, DrawingSpec drawingSpec, Configuration configuration) throws RemoteException;
    void bP(int displayId) throws RemoteException;
    void bQ(int displayId) throws RemoteException;
    void bR(int displayId) throws RemoteException;
    void onKeyEvent(int displayId, KeyEvent keyEvent) throws RemoteException;
    void onTouchEvent(int displayId, MotionEvent motionEvent) throws RemoteException;
    void onInputFocusChange(boolean hasFocus) throws RemoteException;
    void onNewIntent(Intent intent) throws RemoteException;
    void gb() throws RemoteException;
    void finish() throws RemoteException;
    void kill() throws RemoteException;

    /**
     * Unlike an AIDL-generated stub, this one has no onTransact or asInterface. The host's calls
     * can therefore only arrive as direct Java calls within this process.
     */
    abstract class a extends Binder implements aw {
        public a() {
            attachInterface(this, aw.class.getName());
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
