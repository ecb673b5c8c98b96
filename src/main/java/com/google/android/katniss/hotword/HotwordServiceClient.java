/*
 * Binds an activity to the hotword service through an explicit intent and asks it to start or stop
 * hotword detection. A request made while unbound triggers a bind, and the requested state is kept
 * in mStart. onServiceConnected then replays that state once the binder arrives. Attaching to the
 * window rebinds only if a start is pending, and detaching unbinds and drops the binder.
 */
package com.google.android.katniss.hotword;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

public class HotwordServiceClient {
    private static final String TAG = HotwordServiceClient.class.getSimpleName();

    private final Activity mActivity;
    private final ServiceConnection mConnection;

    private IHotwordService mHotwordService;
    private boolean mIsBound = false;
    /**
     * This becomes false after a failed bindService and is never reset, so every later bind
     * attempt from this client is skipped.
     */
    private boolean mIsAvailable = true;
    /**
     * Remembers the last requested state so the connection callback can send it after binding
     * completes.
     */
    private boolean mStart = false;

    public HotwordServiceClient(Activity activity) {
        mActivity = activity;
        mConnection = new HotwordServiceConnection();
    }

    public final void onAttachedToWindow() {
        if (mStart) {
            internalBind();
        }
    }
    public final void stop() {
    }
    /**
     * mStart is kept here, so a later onAttachedToWindow rebinds if a start was pending.
     */
    public final void onDetachedFromWindow() {
        if (mIsBound) {
            mActivity.unbindService(mConnection);
            mIsBound = false;
            mHotwordService = null;
        }
    }


    private void internalBind() {
        if (mIsAvailable && !mIsBound) {
            Intent intent = new Intent("com.google.android.katniss.HOTWORD_SERVICE")
                    .setPackage("com.google.android.katniss");
            // bindService returns false when the service cannot be bound, and mIsBound mirrors
            // that result.
            mIsAvailable = mActivity.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
            mIsBound = mIsAvailable;
            if (!mIsAvailable) {
                Log.w(TAG, "Hotword service is not available.");
            }
        }
    }


    /**
     * There are three paths: unbound means bind and defer the request, bound without a binder yet
     * means the stored mStart is sent on connect, and bound with a binder means the request is
     * sent now.
     */
    void internalRequestHotword(boolean start) {
        mStart = start;
        try {
            if (!mIsBound) {
                internalBind();
            } else if (mHotwordService != null) {
                mHotwordService.requestHotwordDetection(mActivity.getPackageName(), start);
            }
        } catch (RemoteException e) {
            Log.w(TAG, "requestHotwordDetection - remote call failed", e);
        }
    }

    class HotwordServiceConnection implements ServiceConnection {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mIsBound = false;
            // Clearing the start flag stops a later window attach from rebinding until a new
            // request arrives.
            mStart = false;
            mHotwordService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mHotwordService = IHotwordService.Stub.asInterface(service);
            // mIsBound is already true here, so the replayed request takes the remote-call path.
            internalRequestHotword(mStart);
        }

    }

}
