package com.google.android.gms.car.input;

import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.google.android.gms.car.CarActivityService;
import com.google.android.gms.car.CarLog;
import com.google.android.gms.car.MainThreadPoster;

import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A {@link CarActivityService} that receives editor input sessions and hands their
 * parameters and selection updates to its {@link CarInputMethodActivity}.
 */
public abstract class CarInputMethodService extends CarActivityService {
    /**
     * Holds at most the newest session: onStartInput clears before each put, so parameters the
     * activity never consumed are discarded.
     */
    final private BlockingQueue<EditorInputParams> inputParamsQueue =
            new LinkedBlockingQueue<EditorInputParams>();
    /**
     * Makes onStartInput's clear-then-put one step; awaitInputParams' take needs no lock.
     */
    final private Object queueLock = new Object();
    private CarEditableListener editableListener;
    /**
     * Concurrent because listener callbacks offer to it while drainSelectionUpdates polls on the
     * main thread.
     */
    private final ConcurrentLinkedQueue<SelectionUpdate> selectionQueue =
            new ConcurrentLinkedQueue<SelectionUpdate>();

    /**
     * Awaits input parameters from the car service. Intended to be called by
     * {@link CarInputMethodActivity}.
     */
    EditorInputParams awaitInputParams() {
        if (CarLog.isLoggable("CAR.CLIENT", Log.DEBUG)) {
            Log.d("CAR.CLIENT", "awaitInputParams");
        }

        // Waits with no timeout. An interrupt is rethrown unchecked.
        try {
            // Block for the next element, outside queueLock so that onStartInput can put it.
            return this.inputParamsQueue.take();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        } finally {
            if (CarLog.isLoggable("CAR.CLIENT", Log.DEBUG)) {
                Log.d("CAR.CLIENT", "/awaitInputParams");
            }
        }
    }

    /**
     * Gets the queue of pending selection updates. The queue is returned, not consumed.
     */
    Queue<SelectionUpdate> getSelectionQueue() {
        if (CarLog.isLoggable("CAR.CLIENT", Log.DEBUG)) {
            Log.d("CAR.CLIENT", "getUpdateSelectionValuesQueue");
        }

        return this.selectionQueue;
    }

    static class EditorInputParams {
        public final InputConnection connection;
        public final EditorInfo editorInfo;
        public final boolean restarting;
        public EditorInputParams(
                InputConnection connection,
                EditorInfo editorInfo,
                boolean restarting) {
            this.connection = connection;
            this.editorInfo = editorInfo;
            this.restarting = restarting;
        }
    }

    /**
     * A new listener is created for each input session. Once finished, its late callbacks are
     * dropped instead of reaching a later session.
     */
    private class CarEditableListener extends CarEditableCallbacks.UpdateSelectionListener {
        private boolean valid = true; // Becomes false once finish has been called.

        public void finish() {
            this.valid = false;
        }

        /**
         * Called if there is an update to the selection region.
         * Inserts this update into a Queue for consumption by the main thread.
         *
         * @param oldSelStart is the old start position of the selection.
         * @param oldSelEnd is the old end position of the selection.
         * @param newSelStart is the new start position of the selection.
         * @param newSelEnd is the new end position of the selection.
         */
        @Override
        public void onUpdateSelection(
                int oldSelStart,
                int oldSelEnd,
                int newSelStart,
                int newSelEnd) throws RemoteException {
            if (CarLog.isLoggable("CAR.CLIENT", Log.DEBUG)) {
                Log.d("CAR.CLIENT", "CarEditableListener#onUpdateSelection");
            }

            // Updates from a finished listener are logged only, never queued.
            if (!valid) {
                if (CarLog.isLoggable("CAR.CLIENT", Log.DEBUG)) {
                    Log.d("CAR.CLIENT", "This listener (" + this +
                            ") not valid.");
                }
            } else {
                // Put the new update into the queue.
                selectionQueue.offer(new SelectionUpdate(
                        oldSelStart, oldSelEnd, newSelStart, newSelEnd));

                // Let the activity consume the queued updates.
                MainThreadPoster.post(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing is delivered while the activity has no input connection; the
                        // updates stay queued.
                        CarInputMethodService.this.getActivityInstance().drainSelectionUpdates();
                    }
                });
            }
        }
    }

    /** Listens for the start and end of input sessions. */
    private final CarInputSessionListener.Stub inputListener =
            new CarInputSessionListener.Stub() {
        @Override
        public void onStartInput(
                IRemoteInputConnection ic,
                EditorInfo info, boolean restarting)
                throws RemoteException {
            if (CarLog.isLoggable("CAR.CLIENT", Log.DEBUG)) {
                Log.d("CAR.CLIENT", "onStartInput");
            }

            // The old listener is invalidated before the new one is installed, so its callbacks
            // cannot mix into the new session's queue.
            if (editableListener != null) {
                // Invalidate the previous listener.
                editableListener.finish();
            }

            editableListener = new CarEditableListener();
            // Registered before the parameters are queued, so updates may arrive before the
            // activity has a connection. startInput drains them once it does.
            ic.setCarEditableListener(editableListener);
            try {
                synchronized (queueLock) {
                    // Make sure the queue is empty.
                    inputParamsQueue.clear();
                    inputParamsQueue.put(
                            new EditorInputParams(new RemoteProxyInputConnection(ic), info, restarting));
                }
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }

            if (CarLog.isLoggable("CAR.CLIENT", Log.DEBUG)) {
                Log.d("CAR.CLIENT", "/onStartInput");
            }
        }

        @Override
        public void onEndInput() throws RemoteException {
            if (CarLog.isLoggable("CAR.CLIENT", Log.DEBUG)) {
                Log.d("CAR.CLIENT", "onEndInput");
            }

            // Pending updates belong to the ending session and must not reach the next one.
            selectionQueue.clear();
            editableListener.finish();
            editableListener = null;
        }
    };

    /** The car host binds with CarInputSessionListener's name to start and end input sessions. */
    @Override
    public IBinder onBind(Intent intent) {
        return CarInputSessionListener.class.getName().equals(intent.getAction()) ? inputListener : super.onBind(intent);
    }

    @Override
    protected CarInputMethodActivity getActivityInstance() {
        // The hosted activity must be a CarInputMethodActivity.
        return (CarInputMethodActivity) super.getActivityInstance();
    }

    /** Contains updates to the selection. */
    static class SelectionUpdate {
        public final int oldSelStart;
        public final int oldSelEnd;
        public final int newSelStart;
        public final int newSelEnd;

        public SelectionUpdate(
                int oldSelStart,
                int oldSelEnd,
                int newSelStart,
                int newSelEndindex) {
            this.oldSelStart = oldSelStart;
            this.oldSelEnd = oldSelEnd;
            this.newSelStart = newSelStart;
            this.newSelEnd = newSelEndindex;
        }
    }
}
