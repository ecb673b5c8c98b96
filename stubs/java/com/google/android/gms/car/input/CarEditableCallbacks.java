package com.google.android.gms.car.input;

import android.os.Binder;
import android.os.RemoteException;

/** Stand-in for the car host's callbacks from an editor on the car's screen to its input method. */
public interface CarEditableCallbacks {
    /** Told when the editor's selection moves. */
    abstract class UpdateSelectionListener extends Binder {
        public abstract void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd)
                throws RemoteException;
    }
}
