package com.google.android.gms.car;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the car host's binder that a projected car activity reports to: each step of the
 * projection is acknowledged (set up gP, started gM, new intent gN, stopped gO, focus gained gQ,
 * configuration changed gR, focus lost gS, touch gT, finishing gU), the state saved on pause, and
 * a crash.
 */
public interface ax extends IInterface {
    void gP() throws RemoteException;
    void gM() throws RemoteException;
    void gN() throws RemoteException;
    void gO() throws RemoteException;
    void gQ() throws RemoteException;
    void gR() throws RemoteException;
    void gS() throws RemoteException;
    void gT() throws RemoteException;
    void gU() throws RemoteException;
    void finish() throws RemoteException;
    void f(Bundle savedState) throws RemoteException;
    void onInputFocusChangeComplete() throws RemoteException;
    void onKeyEventComplete(boolean handled) throws RemoteException;
    void a(ExceptionParcel crash) throws RemoteException;
}
