/*
 * Adapts an IRemoteInputConnection to the Android InputConnection interface so that a
 * CarInputMethodActivity can edit a remote editor through getCurrentInputConnection;
 * CarInputMethodService builds one on each onStartInput. Each forwarding method calls the remote
 * method of the same name with the same arguments and returns its answer. If that call throws
 * RemoteException, the method falls back to false, 0 or null. Completion, correction and
 * extracted-text requests never reach the remote and always report failure.
 */
package com.google.android.gms.car.input;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnectionWrapper;

public class RemoteProxyInputConnection extends InputConnectionWrapper {
    /**
     * Binder proxy supplied by the car host for one input session; every forwarded call goes
     * through it.
     */
    private final IRemoteInputConnection remote;

    public RemoteProxyInputConnection(IRemoteInputConnection connection) {
        // Passes a null target and mutable true; the overrides below call remote directly instead
        // of the wrapped target.
        super(null, true);
        this.remote = connection;
    }

    /**
     * Paired with endBatchEdit; if either remote call fails, false comes back and the caller
     * cannot tell a failure from a refusal.
     */
    @Override
    public boolean beginBatchEdit() {
        boolean result = false;
        try {
            result = remote.beginBatchEdit();
        } catch (RemoteException e) {
            // Remote failures are ignored; the default result is returned.
        }
        return result;
    }

    @Override
    public boolean clearMetaKeyStates(int states) {
        boolean result = false;
        try {
            result = remote.clearMetaKeyStates(states);
        } catch (RemoteException e) {
        }
        return result;
    }

    /**
     * Not forwarded: the completion is dropped, and false tells the caller it was not committed.
     */
    @Override
    public boolean commitCompletion(CompletionInfo text) {
        return false;
    }

    /**
     * Corrections are dropped in the same way.
     */
    @Override
    public boolean commitCorrection(CorrectionInfo correctionInfo) {
        return false;
    }

    /**
     * newCursorPosition is passed unchanged, so the remote editor reads it as InputConnection
     * defines it; for example, 1 places the cursor just after the committed text.
     */
    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        boolean result = false;
        try {
            result = remote.commitText(text, newCursorPosition);
        } catch (RemoteException e) {
        }
        return result;
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        boolean result = false;
        try {
            result = remote.deleteSurroundingText(beforeLength, afterLength);
        } catch (RemoteException e) {
        }
        return result;
    }

    @Override
    public boolean endBatchEdit() {
        boolean result = false;
        try {
            result = remote.endBatchEdit();
        } catch (RemoteException e) {
        }
        return result;
    }

    @Override
    public boolean finishComposingText() {
        boolean result = false;
        try {
            result = remote.finishComposingText();
        } catch (RemoteException e) {
        }
        return result;
    }

    /**
     * A failed call returns 0, which reads as no capitalization mode being active.
     */
    @Override
    public int getCursorCapsMode(int reqModes) {
        int result = 0;
        try {
            result = remote.getCursorCapsMode(reqModes);
        } catch (RemoteException e) {
        }
        return result;
    }

    /**
     * Extracted text is never requested from the remote; null tells the caller it is unavailable.
     */
    @Override
    public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
        return null;
    }

    /**
     * A failed call returns null, which is also the answer when nothing is selected, so the two
     * cases look alike.
     */
    @Override
    public CharSequence getSelectedText(int flags) {
        CharSequence result = null;
        try {
            result = remote.getSelectedText(flags);
        } catch (RemoteException e) {
        }
        return result;
    }

    /**
     * n is forwarded as is; the remote decides how many characters, up to n, it returns.
     */
    @Override
    public CharSequence getTextAfterCursor(int n, int flags) {
        CharSequence result = null;
        try {
            result = remote.getTextAfterCursor(n, flags);
        } catch (RemoteException e) {
        }
        return result;
    }

    @Override
    public CharSequence getTextBeforeCursor(int n, int flags) {
        CharSequence result = null;
        try {
            result = remote.getTextBeforeCursor(n, flags);
        } catch (RemoteException e) {
        }
        return result;
    }

    @Override
    public boolean performContextMenuAction(int id) {
        boolean result = false;
        try {
            result = remote.performContextMenuAction(id);
        } catch (RemoteException e) {
        }
        return result;
    }

    @Override
    public boolean performEditorAction(int editorAction) {
        boolean result = false;
        try {
            result = remote.performEditorAction(editorAction);
        } catch (RemoteException e) {
        }
        return result;
    }

    @Override
    public boolean performPrivateCommand(String action, Bundle data) {
        boolean result = false;
        try {
            result = remote.performPrivateCommand(action, data);
        } catch (RemoteException e) {
        }
        return result;
    }

    @Override
    public boolean reportFullscreenMode(boolean enabled) {
        boolean result = false;
        try {
            result = remote.reportFullscreenMode(enabled);
        } catch (RemoteException e) {
        }
        return result;
    }

    /**
     * The KeyEvent is sent as is; a failed call returns false, just as an unhandled key would.
     */
    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        boolean result = false;
        try {
            result = remote.sendKeyEvent(event);
        } catch (RemoteException e) {
        }
        return result;
    }

    @Override
    public boolean setComposingRegion(int start, int end) {
        boolean result = false;
        try {
            result = remote.setComposingRegion(start, end);
        } catch (RemoteException e) {
        }
        return result;
    }

    @Override
    public boolean setComposingText(CharSequence text, int newCursorPosition) {
        boolean result = false;
        try {
            result = remote.setComposingText(text, newCursorPosition);
        } catch (RemoteException e) {
        }
        return result;
    }

    @Override
    public boolean setSelection(int start, int end) {
        boolean result = false;
        try {
            result = remote.setSelection(start, end);
        } catch (RemoteException e) {
        }
        return result;
    }
}
