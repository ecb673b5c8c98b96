package com.google.android.gms.car.input;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import android.view.KeyEvent;

/**
 * Stand-in for the car host's binder of an editor on the car's screen. A car input method edits it
 * through these calls (RemoteProxyInputConnection makes an InputConnection of it).
 */
public interface IRemoteInputConnection extends IInterface {
    void setCarEditableListener(CarEditableCallbacks.UpdateSelectionListener listener) throws RemoteException;
    boolean beginBatchEdit() throws RemoteException;
    boolean endBatchEdit() throws RemoteException;
    boolean clearMetaKeyStates(int states) throws RemoteException;
    boolean commitText(CharSequence text, int newCursorPosition) throws RemoteException;
    boolean deleteSurroundingText(int beforeLength, int afterLength) throws RemoteException;
    boolean finishComposingText() throws RemoteException;
    int getCursorCapsMode(int reqModes) throws RemoteException;
    CharSequence getSelectedText(int flags) throws RemoteException;
    CharSequence getTextAfterCursor(int n, int flags) throws RemoteException;
    CharSequence getTextBeforeCursor(int n, int flags) throws RemoteException;
    boolean performContextMenuAction(int id) throws RemoteException;
    boolean performEditorAction(int editorAction) throws RemoteException;
    boolean performPrivateCommand(String action, Bundle data) throws RemoteException;
    boolean reportFullscreenMode(boolean enabled) throws RemoteException;
    boolean sendKeyEvent(KeyEvent event) throws RemoteException;
    boolean setComposingRegion(int start, int end) throws RemoteException;
    boolean setComposingText(CharSequence text, int newCursorPosition) throws RemoteException;
    boolean setSelection(int start, int end) throws RemoteException;
}
