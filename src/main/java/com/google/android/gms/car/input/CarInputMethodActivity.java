package com.google.android.gms.car.input;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.google.android.gms.car.CarActivity;

/**
 * A car activity that is capable of receiving editor input.
 * Must be on a host that has a CarInputMethodService.
 */
public class CarInputMethodActivity extends CarActivity {
    private InputConnection inputConnection;

    /**
     * Called from onResume, so resuming does not finish until the service has queued input
     * parameters.
     */
    private void startInput() {
        // Sit and wait for input.
        CarInputMethodService.EditorInputParams params = getInputService().awaitInputParams();
        this.inputConnection = params.connection;
        onStartInputView(params.editorInfo, params.restarting);
        // Updates queued while inputConnection was null were skipped by earlier drains and are
        // delivered now.
        drainSelectionUpdates();
    }

    private void finishInput() {
        onFinishInputView();
        // Later drainSelectionUpdates calls do nothing until the next startInput.
        inputConnection = null;
    }

    /**
     * The cast holds because onCreate rejects any other service type.
     */
    private CarInputMethodService getInputService() {
        return (CarInputMethodService) getCarActivityService();
    }

    /**
     * Package-private so the service's posted runnable can call it. An empty queue delivers
     * nothing.
     */
    void drainSelectionUpdates() {
        // If we don't have an input connection, our activity is paused and we no longer care
        // about selection updates.
        if (inputConnection != null) {
            CarInputMethodService.SelectionUpdate update;
            while ((update = getInputService().getSelectionQueue().poll()) != null) {
                onUpdateSelection(update.oldSelStart, update.oldSelEnd,
                    update.newSelStart, update.newSelEnd);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Checked before super.onCreate so a wrong host fails before any creation work.
        if (getCarActivityService() instanceof CarInputMethodService) {
            setIgnoreConfigChanges(ActivityInfo.CONFIG_UI_MODE);
            super.onCreate(savedInstanceState);
        } else {
            throw new IllegalStateException(
                    CarInputMethodActivity.class.getSimpleName() +
                    " must be attached to a " +
                    CarInputMethodService.class.getSimpleName() + ". ");
        }
    }

    @Override
    protected void onPause() {
        // Input ends before the superclass pause, and starts only after the superclass resume.
        finishInput();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startInput();
    }

    /** The editor that the input session edits, from onStartInputView to onFinishInputView. */
    protected InputConnection getCurrentInputConnection() {
        return inputConnection;
    }

    /**
     * Attempts to start accepting editor input. This method will be called by {@link #onResume}.
     *
     * @see {@link InputMethodService#onStartInputView(EditorInfo, boolean)}
     */
    protected void onStartInputView(EditorInfo info, boolean restarting) {
    }

    /**
     * Ends an input view. This method will be called by {@link #onPause}.
     *
     * @see {@link InputMethodService#onFinishInputView(boolean)}
     */
    protected void onFinishInputView() {
    }

    /** @see {@link InputMethodService#onUpdateSelection}. */
    protected void onUpdateSelection(
            int oldSelStart,
            int oldSelEnd,
            int newSelStart,
            int newSelEnd) {
    }
}
