/*
 * Hosts a CarActivity inside an Android Service and draws it onto a virtual display whose surface
 * comes from a remote car service. Remote calls arrive on ProjectionBinder, which checks the
 * caller's permission and, for the event callbacks, hands the work as a Runnable to bf.c. The
 * handle methods then drive the activity through numbered states with moveActivityToState2 and
 * call back into the car service held in carService. The virtual display, the presentation built
 * on it, the activity and its saved Bundle are shared state: a display must exist before
 * attachPresentation, and the activity instance is dropped whenever its state falls below 2. Setup
 * must come first, because it stores carService and waits for the GoogleApiClient built in
 * onCreate to connect; most RemoteExceptions toward the car service, and the death of its binder,
 * run tearDown.
 */
package com.google.android.gms.car;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public abstract class CarActivityService extends Service {
    /**
     * Static so the flag spans every CarActivityService instance in the process; volatile so a
     * crash flagged on one thread is seen by a handler running on another.
     */
    private static volatile boolean sCrashing = false;
    private Intent intent;
    private ProjectionBinder projectionBinder;
    private CarActivity activity;
    private ax carService;
    private VirtualDisplayHolder virtualDisplayHolder;
    /**
     * Built by attachPresentation on the virtual display's Display; null before that and after
     * destroyPresentation.
     */
    private be presentation;
    private GoogleApiClient apiClient;
    /**
     * Last saved activity Bundle: set by handleProjectionStart and by onSaveInstanceState when the
     * state falls from 5, and fed back through e() and onRestoreInstanceState when the state rises
     * again.
     */
    private Bundle savedState;
    /**
     * Bit mask tested against the change mask in handleVideoConfigChanged; any shared bit lets the
     * activity keep running and receive onConfigurationChanged instead of being rebuilt.
     */
    private int ignoreConfigChanges;
    /**
     * Set by the first tearDown so that later calls, including ones that re-enter from inside
     * tearDown itself, do nothing.
     */
    private boolean tornDown;
    /**
     * Kept so that a rise above state 2 can re-add the same view to a freshly built presentation.
     */
    private View contentView;
    private DrawingSpec drawingSpec;
    private String logTag;
    private bd helper;
    /**
     * Starts with zero permits; onConnected releases one and waitForConnection takes it with a
     * timeout.
     */
    private final Semaphore connectionSemaphore;
    private final Runnable tearDownRunnable;
    private final IBinder.DeathRecipient deathRecipient;
    /**
     * Volatile because the connection listener writes it and waitForConnection reads it on
     * whatever thread made the setup call.
     */
    private volatile boolean connected;
    private final CrashHandler crashHandler;

    public CarActivityService() {
        this.connectionSemaphore = new Semaphore(0);
        this.tearDownRunnable = new Runnable() {
            @Override
            public void run() {
                CarActivityService.this.tearDown();
            }
        };
        // Runs when the car service binder linked in setup dies; tear-down is handed to bf.c
        // rather than run directly inside binderDied, and tearDown unlinks this recipient.
        this.deathRecipient = new IBinder.DeathRecipient() {
            @Override
            public void binderDied() {
                bf.c(CarActivityService.this.tearDownRunnable);
            }
        };
        this.connected = false;
        this.crashHandler = new CrashHandler();
    }

    /**
     * Loads the class by name and calls its no-argument constructor; any failure, including a
     * ClassCastException when the class is not a CarActivity, is rethrown unchecked with the class
     * name.
     */
    private static CarActivity instantiateActivity(final ClassLoader classLoader, final String s) {
        try {
            return (CarActivity) classLoader.loadClass(s).newInstance();
        }
        catch (Exception ex) {
            throw new RuntimeException("Exception while instantiating class " + s, ex);
        }
    }

    /**
     * n is the change mask from the configuration callback. With no client connection or no
     * activity, the call is dropped and nothing is reported back to the car service.
     */
    private void handleVideoConfigChanged(final int n, final DrawingSpec drawingSpec, final Configuration configuration) {
        if (this.apiClient.isConnected() && this.activity != null) {
            // A bit shared with ignoreConfigChanges keeps the current activity: the presentation
            // context's configuration takes only the new uiMode and is delivered through
            // onConfigurationChanged.
            if ((n & this.ignoreConfigChanges) != 0x0) {
                final Configuration configuration2 = this.presentation.getContext().getResources().getConfiguration();
                configuration2.uiMode = configuration.uiMode;
                this.activity.onConfigurationChanged(configuration2);
                try {
                    this.carService.gR();
                }
                catch (RemoteException ex2) {
                    this.tearDown();
                }
            }
            else {
                // Otherwise the activity is rebuilt. For example, from state 5 the drop to 0 saves
                // its state into savedState and calls fP, fQ and fR, then nulls the activity and
                // destroys the display; a fresh instance is then raised back to 5 and restores
                // from savedState on the new display.
                final int state = this.activity.getState();
                this.moveActivityToState2(0);
                final String shortString = this.intent.getComponent().toShortString();
                // A null spec ends with no activity and no display.
                if (drawingSpec == null) {
                    if (CarLog.isLoggable("CAR.PROJECTION", 3)) {
                        Log.d("CAR.PROJECTION", "Drawing spec is null, destroying virtual display for " + shortString + " old state is " + (String)CarActivity.sStateNameMap.get(state));
                    }
                    this.destroyPresentationAndVirtualDisplay2();
                }
                else {
                    // A false result means the current display already renders to this surface and
                    // was kept; the presentation is still dropped, so attachPresentation builds a
                    // new one against that display.
                    if (!this.createVirtualDisplay2(drawingSpec.width, drawingSpec.height, drawingSpec.dpi, drawingSpec.surface)) {
                        this.destroyPresentation();
                    }
                    this.activity = instantiateActivity(this.getClassLoader(), this.getCarActivity().getName());
                    this.activity.setIntent(this.intent);
                    // The Bundle needs this service's class loader to unparcel Parcelable types
                    // defined by the activity.
                    if (this.savedState != null) {
                        this.savedState.setClassLoader(this.getClassLoader());
                    }
                    this.moveActivityToState2(state);
                }
                try {
                    this.carService.gR();
                }
                catch (RemoteException ex) {
                    this.tearDown();
                }
            }
        }
    }

    /**
     * Keycode 4 is KEYCODE_BACK: only its ACTION_UP (1) reaches onBackPressed, and back events are
     * never passed to the presentation.
     */
    private void dispatchKeyEvent(final KeyEvent keyEvent) {
        if (this.apiClient.isConnected()) {
            if (keyEvent.getKeyCode() == 4) {
                if (keyEvent.getAction() == 1 && this.activity != null) {
                    this.activity.onBackPressed();
                }
            }
            else if (this.activity != null) {
                // ACTION_DOWN (0) goes to onKeyLongPress when FLAG_LONG_PRESS (0x80) is set, and
                // to onKeyDown otherwise; any action other than down or up reaches only the
                // presentation.
                if (keyEvent.getAction() == 0) {
                    if ((keyEvent.getFlags() & 0x80) == 0x0) {
                        this.activity.onKeyDown(keyEvent.getKeyCode(), keyEvent);
                    }
                    else {
                        this.activity.onKeyLongPress(keyEvent.getKeyCode(), keyEvent);
                    }
                }
                else if (keyEvent.getAction() == 1) {
                    this.activity.onKeyUp(keyEvent.getKeyCode(), keyEvent);
                }
                // Non-back events go to the presentation as well, after the activity has seen
                // them.
                if (this.presentation != null) {
                    this.presentation.b(keyEvent);
                }
            }
        }
    }

    /**
     * Records the intent and drawing spec, gets a display onto the spec's surface, then raises the
     * activity to state 3 and calls gM on the car service.
     */
    private void handleProjectionStart(final DrawingSpec drawingSpec, final Intent intent, final Bundle savedState) {
        if (this.apiClient.isConnected()) {
            this.intent = intent;
            this.drawingSpec = drawingSpec;
            // When bf.gX() is true and a display survives from an earlier stop, only its surface
            // is swapped, so the display and its presentation are reused; otherwise
            // createVirtualDisplay2 either reuses or rebuilds it.
            if (this.virtualDisplayHolder != null && bf.gX()) {
                this.virtualDisplayHolder.setSurface(this.drawingSpec.surface);
            }
            else {
                this.createVirtualDisplay2(drawingSpec.width, drawingSpec.height, drawingSpec.dpi, drawingSpec.surface);
            }
            this.savedState = savedState;
            if (this.savedState != null) {
                this.savedState.setClassLoader(this.getClassLoader());
            }
            // An activity left in state 2 by handleProjectionStop is kept; a new one is created
            // only when none exists.
            if (this.activity == null) {
                this.activity = instantiateActivity(this.getClassLoader(), this.getCarActivity().getName());
            }
            this.activity.setIntent(this.intent);
            // Raising from 0 to 3 attaches the presentation, calls e, calls onRestoreInstanceState
            // when a saved Bundle exists, sets the content view, calls fN and shows the
            // presentation.
            this.moveActivityToState2(3);
            try {
                this.carService.gM();
            }
            catch (RemoteException ex) {
                this.tearDown();
            }
        }
    }

    /**
     * Width, height and dpi come first, then the target surface. Returns true when a new display
     * was built and false when the current one already targets this surface; building a new one
     * first destroys the presentation and the old display, which also releases the old surface.
     */
    private boolean createVirtualDisplay2(final int n, final int n2, final int n3, final Surface surface) {
        if (CarLog.isLoggable("CAR.PROJECTION", 3)) {
            Log.d("CAR.PROJECTION", this.logTag + ".createVirtualDisplay()");
        }
        final DisplayManager displayManager = (DisplayManager)this.getSystemService("display");
        boolean b = true;
        if (this.virtualDisplayHolder == null || this.virtualDisplayHolder.getSurface() != surface) {
            this.destroyPresentationAndVirtualDisplay2();
            // The display is named after the package and the activity class; for example, package
            // p with class p.Main gives p/p.Main.
            this.virtualDisplayHolder = new VirtualDisplayHolder(displayManager, this.getPackageName() + "/" + this.getCarActivity().getName(), n, n2, n3, surface);
            b = true;
        }
        else {
            b = false;
        }
        return b;
    }

    /**
     * Moves the activity between numbered states 0 to 5, using switch fall-through so every step
     * between the current state and the target runs in order; a null activity makes the call a
     * no-op.
     */
    private void moveActivityToState2(final int n) {
        if (this.activity == null) {
            return;
        }
        final int state = this.activity.getState();
        if (CarLog.isLoggable("CAR.PROJECTION", 3)) {
            Log.d("CAR.PROJECTION", this.logTag + ".moveActivityToState() from: " + CarActivity.bN(state) + " to: " + CarActivity.bN(n));
        }
        // Rising from 0 to 5 runs attachPresentation and e(savedState); then
        // onRestoreInstanceState if a Bundle exists; then attachPresentation again (a no-op while
        // the display is unchanged), the content view and fN; then show, and fO because 5 is
        // greater than 4.
        if (state < n) {
            switch (state) {
                // attachPresentation throws when no display exists, so callers must create the
                // display before raising from 0.
                case 0: {
                    this.attachPresentation();
                    this.activity.e(this.savedState);
                }
                // fall through
                case 1: {
                    if (n > 2 && this.savedState != null) {
                        this.activity.onRestoreInstanceState(this.savedState);
                    }
                }
                // fall through
                case 2: {
                    if (n > 2) {
                        this.attachPresentation();
                        if (this.contentView != null) {
                            // A View can have only one parent, so it is detached from any earlier
                            // presentation's view tree before being set again.
                            final ViewParent parent = this.contentView.getParent();
                            if (parent instanceof ViewGroup) {
                                ((ViewGroup)parent).removeView(this.contentView);
                            }
                            this.setContentView(this.contentView);
                        }
                        this.activity.fN();
                    }
                    break;
                }
                // From 3 or 4 only the steps after the switch apply; for example, 4 to 5 calls
                // show and fO.
                case 3:
                case 4: {
                    break;
                }
                // An unknown starting state stops here without any call.
                default: {
                    return;
                }
            }
            if (n > 2) {
                this.presentation.show();
            }
            if (n > 4) {
                this.activity.fO();
            }
        }
        else if (state > n) {
            // Falling from 5 calls fP, replaces savedState with a fresh onSaveInstanceState Bundle
            // and sends it through f; any fall from 3, 4 or 5 to below 3 then calls fQ.
            switch (state) {
                case 5: {
                    if (n < 5) {
                        this.activity.fP();
                        final Bundle bundle = new Bundle();
                        this.activity.onSaveInstanceState(bundle);
                        this.savedState = bundle;
                        try {
                            this.carService.f(this.savedState);
                        }
                        catch (RemoteException ex) {
                            this.tearDown();
                        }
                    }
                }
                // fall through
                case 3:
                case 4: {
                    if (n < 3) {
                        this.activity.fQ();
                    }
                    break;
                }
                // States 1 and 2 have no step of their own; only the below-2 step after the switch
                // applies.
                case 1:
                case 2: {
                    break;
                }
                default: {
                    return;
                }
            }
            // Below 2 the activity is finished with fR and dropped, and the display goes with it,
            // so callers must create a new instance and display before raising again.
            if (n < 2) {
                this.activity.fR();
                this.activity = null;
                this.destroyPresentationAndVirtualDisplay2();
            }
        }
    }

    /**
     * Lowers the activity to 2, which keeps the instance and its display; when bf.gX() is true,
     * the display's surface is detached and released so the next start can hand it a new one.
     */
    private void handleProjectionStop() {
        if (this.apiClient.isConnected()) {
            this.moveActivityToState2(2);
            if (bf.gX()) {
                this.virtualDisplayHolder.setSurface(null);
            }
            try {
                this.carService.gO();
            }
            catch (RemoteException ex) {
                this.tearDown();
            }
        }
    }

    /**
     * Raises the activity to 5 from whatever state it is in, then calls gQ.
     */
    private void handleVideoFocusGained() {
        if (this.apiClient.isConnected()) {
            this.moveActivityToState2(5);
            try {
                this.carService.gQ();
            }
            catch (RemoteException ex) {
                this.tearDown();
            }
        }
    }

    /**
     * Only an activity in state 3 or 5 is moved to 4: from 5 this saves its state and calls fP,
     * from 3 it only shows the presentation. gS is called in every state.
     */
    private void handleVideoFocusLost() {
        if (this.apiClient.isConnected()) {
            if (this.activity.getState() == 3 || this.activity.getState() == 5) {
                this.moveActivityToState2(4);
            }
            try {
                this.carService.gS();
            }
            catch (RemoteException ex) {
                this.tearDown();
            }
        }
    }

    /**
     * The presentation is stopped before the display it was built on is released; both fields end
     * null so later calls rebuild them.
     */
    private void destroyPresentationAndVirtualDisplay2() {
        if (CarLog.isLoggable("CAR.PROJECTION", 3)) {
            Log.d("CAR.PROJECTION", this.logTag + ".destroyPresentationAndVirtualDisplay()");
        }
        this.destroyPresentation();
        if (this.virtualDisplayHolder != null) {
            this.virtualDisplayHolder.release();
            this.virtualDisplayHolder = null;
        }
    }

    private void destroyPresentation() {
        if (this.presentation != null) {
            this.presentation.stop();
            this.presentation = null;
        }
    }

    /**
     * Passes when bf.b accepts the calling uid or when checkCallingPermission returns 0
     * (PERMISSION_GRANTED). It reads Binder's calling identity, so it is called inside each
     * incoming binder method before any work is handed off.
     */
    private void enforceProjectionPermission() {
        if (!bf.b(this, Binder.getCallingUid()) && this.checkCallingPermission("android.permission.CAPTURE_VIDEO_OUTPUT") != 0) {
            throw new SecurityException("projection client manager does not have permssion:android.permission.CAPTURE_VIDEO_OUTPUT pid:" + Binder.getCallingPid() + " uid:" + Binder.getCallingUid());
        }
    }

    /**
     * A presentation built for another Display, for example after the display was recreated, is
     * stopped and replaced; the new one gets a ProjectionWindowCallback and is handed to the
     * activity through a(), so rebuilding needs a non-null activity.
     */
    private void attachPresentation() {
        if (this.virtualDisplayHolder == null) {
            throw new RuntimeException("attachPresentation virtual display is null");
        }
        if (this.presentation == null || this.presentation.getDisplay() != this.virtualDisplayHolder.getDisplay()) {
            this.destroyPresentation();
            this.presentation = new be(this, this.virtualDisplayHolder.getDisplay());
            this.presentation.getWindow().setCallback(new ProjectionWindowCallback(this));
            this.activity.a(this.presentation.getContext(), this, this.presentation.getLayoutInflater(), this.presentation.getWindow());
        }
    }

    /**
     * Blocks the calling thread for up to 2000 ms, starting a connection if none is under way; the
     * result is read from connected, so a timeout or an interrupt simply returns its current
     * value.
     */
    private boolean waitForConnection() {
        if (!this.connected) {
            if (!this.apiClient.isConnected() && !this.apiClient.isConnecting()) {
                this.apiClient.connect();
            }
            try {
                this.connectionSemaphore.tryAcquire(2000L, TimeUnit.MILLISECONDS);
            }
            catch (InterruptedException ex) {}
        }
        return this.connected;
    }

    /**
     * Forwarded only while connected and with an activity present; gN is then called on the car
     * service.
     */
    private void onNewIntent(final Intent intent) {
        if (this.apiClient.isConnected() && this.activity != null) {
            this.activity.onNewIntent(intent);
            try {
                this.carService.gN();
            }
            catch (RemoteException ex) {
                this.tearDown();
            }
        }
    }

    /**
     * The event goes to the presentation when one exists, and gT is called even when it does not.
     */
    private void onTouchEvent(final MotionEvent motionEvent) {
        if (this.apiClient.isConnected()) {
            if (this.presentation != null) {
                this.presentation.d(motionEvent);
            }
            try {
                this.carService.gT();
            }
            catch (RemoteException ex) {
                this.tearDown();
            }
        }
    }

    /**
     * The flag is set before the lowering, so a RemoteException from f inside
     * moveActivityToState2(0) that re-enters tearDown returns at once. Unlinking the death
     * recipient stops a later binder death from queuing another tear-down.
     */
    private void tearDown() {
        if (!this.tornDown) {
            this.tornDown = true;
            this.moveActivityToState2(0);
            this.destroyPresentationAndVirtualDisplay2();
            this.stopSelf();
            if (this.carService != null) {
                this.carService.asBinder().unlinkToDeath(this.deathRecipient, 0);
            }
        }
    }

    /**
     * Each field is copied to a local before the null check, so a field nulled while dump runs
     * cannot fail between the check and its use.
     */
    @Override
    protected void dump(final FileDescriptor fileDescriptor, final PrintWriter printWriter, final String[] array) {
        final CarActivity activity = this.activity;
        if (activity != null) {
            activity.dump(fileDescriptor, printWriter, array);
            printWriter.println("activity state:" + CarActivity.bN(activity.getState()));
            final Resources resources = activity.getResources();
            if (resources != null) {
                printWriter.println("configuration:" + resources.getConfiguration());
            }
        }
        final VirtualDisplayHolder virtualDisplayHolder = this.virtualDisplayHolder;
        if (virtualDisplayHolder != null) {
            printWriter.println("surface:" + virtualDisplayHolder.getSurface());
            printWriter.println("display:" + virtualDisplayHolder.getDisplay());
        }
        final be presentation = this.presentation;
        if (presentation != null) {
            printWriter.println("isShowing:" + presentation.isShowing());
            final Window window = presentation.getWindow();
            printWriter.println("window:" + window);
            if (window != null) {
                printWriter.println(" layout param:" + window.getAttributes());
            }
        }
    }

    /**
     * The work is posted to the front of the main looper's queue so it runs ahead of events
     * already waiting; every remote call ignores RemoteException so the later steps still run. The
     * order is gU, lowering to 0, finish on the car service, disconnect, dropping the binder, then
     * stopSelf.
     */
    public void finish() {
        if (CarLog.isLoggable("CAR.PROJECTION", 3)) {
            Log.d("CAR.PROJECTION", this.logTag + ".finish()");
        }
        new Handler(this.getMainLooper()).postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                try {
                    if (CarActivityService.this.carService != null) {
                        CarActivityService.this.carService.gU();
                    }
                }
                catch (RemoteException ex3) {}
                if (CarActivityService.this.activity != null) {
                    CarActivityService.this.moveActivityToState2(0);
                }
                try {
                    if (CarActivityService.this.carService != null) {
                        CarActivityService.this.carService.finish();
                    }
                }
                catch (RemoteException ex4) {}
                if (CarActivityService.this.apiClient != null && CarActivityService.this.apiClient.isConnected()) {
                    CarActivityService.this.apiClient.disconnect();
                }
                CarActivityService.this.projectionBinder = null;
                CarActivityService.this.stopSelf();
            }
        });
    }

    protected CarActivity getActivityInstance() {
        return this.activity;
    }

    /**
     * Supplies the activity class: its simple name becomes logTag in onCreate, its full name names
     * the virtual display, and instantiateActivity loads it by that name.
     */
    protected abstract Class<? extends CarActivity> getCarActivity();

    public be getPresentation() {
        return this.presentation;
    }

    /**
     * Each bind creates a new ProjectionBinder that holds this service only weakly; the client
     * connection is also started here if it is neither connected nor connecting.
     */
    @Override
    public IBinder onBind(final Intent intent) {
        if (CarLog.isLoggable("CAR.PROJECTION", 3)) {
            Log.d("CAR.PROJECTION", this.logTag + ".onBind()");
        }
        this.projectionBinder = new ProjectionBinder(this);
        if (!this.apiClient.isConnected() && !this.apiClient.isConnecting()) {
            this.apiClient.connect();
        }
        return this.projectionBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.logTag = this.getCarActivity().getSimpleName();
        if (CarLog.isLoggable("CAR.PROJECTION", 3)) {
            Log.d("CAR.PROJECTION", this.logTag + ".onCreate()");
        }
        // Each instance has its own CrashHandler, so a later service instance in the same process
        // replaces an earlier instance's handler.
        if (Thread.getDefaultUncaughtExceptionHandler() != this.crashHandler) {
            Thread.setDefaultUncaughtExceptionHandler(this.crashHandler);
        }
        this.apiClient = Car.buildGoogleApiClientForCar(this, new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(final ConnectionResult connectionResult) {
                Log.e("CAR.PROJECTION", CarActivityService.this.logTag + ".onConnectionFailed() with error " + connectionResult);
                // A null result, or an error code with no recovery intent, goes straight to
                // finish.
                final Intent gMSRecoveryIntent = (connectionResult == null) ? null : GooglePlayServicesUtil.getGooglePlayServicesAvailabilityRecoveryIntent(connectionResult.getErrorCode());
                if (gMSRecoveryIntent != null) {
                    // 0x10000000 is FLAG_ACTIVITY_NEW_TASK, which is required when starting an
                    // activity from a service context.
                    gMSRecoveryIntent.setFlags(gMSRecoveryIntent.getFlags() | 0x10000000);
                    CarActivityService.this.startActivity(gMSRecoveryIntent);
                }
                CarActivityService.this.finish();
            }
        }, new Car.CarConnectionListener() {
            @Override
            public void onConnected(final int n) {
                if (CarLog.isLoggable("CAR.PROJECTION", 3)) {
                    Log.d("CAR.PROJECTION", CarActivityService.this.logTag + ".onConnected()");
                }
                // connected is set before the permit is released, so a waiter that wakes up reads
                // true.
                CarActivityService.this.connected = true;
                CarActivityService.this.connectionSemaphore.release();
            }
            
            @Override
            public void onDisconnected() {
                if (CarLog.isLoggable("CAR.PROJECTION", 3)) {
                    Log.d("CAR.PROJECTION", CarActivityService.this.logTag + ".onDisconnected()");
                }
                // Draining leftover permits stops a later waitForConnection from returning early
                // on a stale release.
                CarActivityService.this.connectionSemaphore.drainPermits();
                CarActivityService.this.connected = false;
                CarActivityService.this.finish();
            }
        });
        this.apiClient.connect();
    }

    /**
     * Lowers any activity to 0, which saves and reports its state on the way down, then releases
     * the display and disconnects before dropping every reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (CarLog.isLoggable("CAR.PROJECTION", 3)) {
            Log.d("CAR.PROJECTION", this.logTag + ".onDestroy()");
        }
        if (this.helper != null) {
            this.helper.destroy();
        }
        if (this.activity != null) {
            this.moveActivityToState2(0);
        }
        this.destroyPresentationAndVirtualDisplay2();
        if (this.apiClient != null && this.apiClient.isConnected()) {
            this.apiClient.disconnect();
        }
        this.activity = null;
        this.carService = null;
        this.virtualDisplayHolder = null;
        this.presentation = null;
        this.apiClient = null;
        this.intent = null;
        this.savedState = null;
        this.contentView = null;
        this.drawingSpec = null;
        this.logTag = null;
        this.helper = null;
    }

    /**
     * Completion is reported even when the presentation is hidden and the focus change is not
     * delivered.
     */
    public void onInputFocusChange(final boolean b) {
        if (this.apiClient.isConnected()) {
            if (this.presentation.isShowing()) {
                this.presentation.onInputFocusChange(b);
            }
            this.onInputFocusChangeComplete();
        }
    }

    public void onInputFocusChangeComplete() {
        try {
            this.carService.onInputFocusChangeComplete();
        }
        catch (RemoteException ex) {
            this.tearDown();
        }
    }

    public void onKeyEventComplete(final boolean b) {
        try {
            this.carService.onKeyEventComplete(b);
        }
        catch (RemoteException ex) {
            this.tearDown();
        }
    }

    /**
     * Returning false means onRebind is not called for later binds; onBind runs again and creates
     * a new binder instead.
     */
    @Override
    public boolean onUnbind(final Intent intent) {
        if (CarLog.isLoggable("CAR.PROJECTION", 3)) {
            Log.d("CAR.PROJECTION", this.logTag + ".onUnbind()");
        }
        this.destroyPresentationAndVirtualDisplay2();
        if (this.apiClient != null && this.apiClient.isConnected()) {
            this.apiClient.disconnect();
        }
        this.projectionBinder = null;
        this.stopSelf();
        return false;
    }

    /**
     * Needs an existing presentation; the view is also kept in contentView so it can be
     * re-attached after the presentation is rebuilt.
     */
    public void setContentView(final View contentView) {
        this.contentView = contentView;
        this.presentation.setContentView(contentView);
    }

    public void setIgnoreConfigChanges(final int ignoreConfigChanges) {
        this.ignoreConfigChanges = ignoreConfigChanges;
    }
    
    /**
     * Owns one VirtualDisplay and the Surface it renders into; surface access is synchronized on
     * the holder, and any surface that is replaced or released is released here.
     */
    static class VirtualDisplayHolder
    {
        private Surface surface;
        private final VirtualDisplay virtualDisplay;
        
        public VirtualDisplayHolder(final DisplayManager displayManager, final String s, final int n, final int n2, final int n3, final Surface surface) {
            this.surface = surface;
            // Flags 10 combine VIRTUAL_DISPLAY_FLAG_PRESENTATION (2) and
            // VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY (8).
            this.virtualDisplay = displayManager.createVirtualDisplay(s, n, n2, n3, surface, 10);
        }
        
        public Display getDisplay() {
            return this.virtualDisplay.getDisplay();
        }
        
        public synchronized Surface getSurface() {
            return this.surface;
        }
        
        /**
         * Releases the display first, then the surface, and nulls the field so getSurface reports
         * null afterwards.
         */
        public synchronized void release() {
            this.virtualDisplay.release();
            if (this.surface != null) {
                this.surface.release();
                this.surface = null;
            }
        }
        
        public synchronized void setSurface(final Surface surface) {
            // The same surface is ignored; otherwise the display switches to the new one, which
            // may be null, before the old one is released.
            if (surface != this.surface) {
                if (CarLog.isLoggable("CAR.PROJECTION", 3)) {
                    Log.d("CAR.PROJECTION", "surface changed " + surface);
                }
                this.virtualDisplay.setSurface(surface);
                if (this.surface != null) {
                    this.surface.release();
                }
                this.surface = surface;
            }
        }
    }
    
    /**
     * Set as the process default handler in onCreate.
     */
    private class CrashHandler implements Thread.UncaughtExceptionHandler
    {
        @Override
        public void uncaughtException(final Thread thread, final Throwable t) {
            try {
                // Only the first crash is reported; the process is always killed afterwards.
                if (!CarActivityService.sCrashing) {
                    CarActivityService.sCrashing = true;
                    // The report has one line each for the thread, process and pid, for example
                    // FATAL EXCEPTION: main, then Process: name, then PID: 1234.
                    final StringBuilder append = new StringBuilder().append("FATAL EXCEPTION: ").append(thread.getName()).append("\n");
                    final ActivityManager activityManager = (ActivityManager)CarActivityService.this.getSystemService("activity");
                    final int pid = Process.myPid();
                    String processName = null;
                    // The process name comes from matching this pid in the running-process list;
                    // with no match, the Process line is left out.
                    for (final ActivityManager.RunningAppProcessInfo runningAppProcessInfo : activityManager.getRunningAppProcesses()) {
                        if (runningAppProcessInfo.pid == pid) {
                            processName = runningAppProcessInfo.processName;
                        }
                    }
                    if (processName != null) {
                        append.append("Process: ").append(processName).append("\n");
                    }
                    append.append("PID: ").append(pid).append("\n");
                    Log.e("CarProjectionService.UncaughtHandler", append.toString(), t);
                    // The throwable is sent to the car service wrapped in an ExceptionParcel.
                    if (CarActivityService.this.carService != null) {
                        CarActivityService.this.carService.a(new ExceptionParcel(t));
                    }
                    CarActivityService.this.apiClient.disconnect();
                }
            }
            catch (Throwable t2) {
                // A failure while reporting is logged, and a failure in that logging is swallowed,
                // so the finally block is always reached.
                try {
                    Log.e("CarProjectionService.UncaughtHandler", "Error reporting crash", t2);
                }
                catch (Throwable ignored) {}
            }
            finally {
                // Runs on every path, including a repeated crash that skips the report, so the
                // display is released before the process is killed.
                CarActivityService.this.destroyPresentationAndVirtualDisplay2();
                Process.killProcess(Process.myPid());
                System.exit(10);
            }
        }
    }
    
    /**
     * Binder entry points. Each one holds the service weakly, so calls made after the service is
     * collected do nothing, and each checks the caller's permission before acting.
     */
    static class ProjectionBinder extends aw.a
    {
        private final WeakReference<CarActivityService> serviceRef;
        
        public ProjectionBinder(final CarActivityService carActivityService) {
            this.serviceRef = new WeakReference<CarActivityService>(carActivityService);
        }
        
        @Override
        public void finish() throws RemoteException {
            final CarActivityService carActivityService = this.serviceRef.get();
            if (carActivityService != null) {
                carActivityService.enforceProjectionPermission();
                carActivityService.finish();
            }
        }
        
        @Override
        public void kill() {
            // Unlike finish, this skips lowering the activity: only the display is released before
            // the process is killed.
            final CarActivityService carActivityService = this.serviceRef.get();
            if (carActivityService != null) {
                if (CarLog.isLoggable("CAR.PROJECTION", 3)) {
                    Log.d("CAR.PROJECTION", carActivityService.logTag + ".kill()");
                }
                carActivityService.enforceProjectionPermission();
                carActivityService.destroyPresentationAndVirtualDisplay2();
                carActivityService.stopSelf();
                Process.killProcess(Process.myPid());
                System.exit(10);
            }
        }
        
        @Override
        public void gb() throws RemoteException {
            final CarActivityService carActivityService = this.serviceRef.get();
            if (carActivityService != null) {
                carActivityService.enforceProjectionPermission();
            }
            // helper.gV runs only when helper has been set.
            if (carActivityService != null && carActivityService.helper != null) {
                carActivityService.helper.gV();
            }
        }
        
        @Override
        public void onInputFocusChange(final boolean b) {
            // The flag b is captured by the runnable; both the delivery of the focus change and
            // its completion report happen in the handed-off work.
            final CarActivityService carActivityService = this.serviceRef.get();
            if (carActivityService != null) {
                if (CarLog.isLoggable("CAR.PROJECTION", 3)) {
                    Log.d("CAR.PROJECTION", carActivityService.logTag + ".onInputFocusChange(); hasFocus: " + b);
                }
                carActivityService.enforceProjectionPermission();
                bf.c(new Runnable() {
                    @Override
                    public void run() {
                        carActivityService.onInputFocusChange(b);
                    }
                });
            }
        }
        
        @Override
        public void onKeyEvent(final int n, final KeyEvent keyEvent) {
            // The int n is not used; only the KeyEvent is passed to dispatchKeyEvent.
            final CarActivityService carActivityService = this.serviceRef.get();
            if (carActivityService != null) {
                carActivityService.enforceProjectionPermission();
                bf.c(new Runnable() {
                    @Override
                    public void run() {
                        carActivityService.dispatchKeyEvent(keyEvent);
                    }
                });
            }
        }
        
        @Override
        public void onNewIntent(final Intent intent) {
            final CarActivityService carActivityService = this.serviceRef.get();
            if (carActivityService != null) {
                if (CarLog.isLoggable("CAR.PROJECTION", 3)) {
                    Log.d("CAR.PROJECTION", carActivityService.logTag + ".onNewIntent()");
                }
                carActivityService.enforceProjectionPermission();
                bf.c(new Runnable() {
                    @Override
                    public void run() {
                        carActivityService.onNewIntent(intent);
                    }
                });
            }
        }
        
        // Projection start.
        @Override
        public void a(final int n, final DrawingSpec drawingSpec, final Intent intent, final Bundle bundle) {
            // The leading int is ignored; the spec, intent and Bundle are captured for
            // handleProjectionStart.
            final CarActivityService carActivityService = this.serviceRef.get();
            if (carActivityService != null) {
                if (CarLog.isLoggable("CAR.PROJECTION", 3)) {
                    Log.d("CAR.PROJECTION", carActivityService.logTag + ".onProjectionStart()");
                }
                carActivityService.enforceProjectionPermission();
                bf.c(new Runnable() {
                    @Override
                    public void run() {
                        carActivityService.handleProjectionStart(drawingSpec, intent, bundle);
                    }
                });
            }
        }
        
        // Projection stop.
        @Override
        public void bP(final int n) {
            // The int argument is not used.
            final CarActivityService carActivityService = this.serviceRef.get();
            if (carActivityService != null) {
                if (CarLog.isLoggable("CAR.PROJECTION", 3)) {
                    Log.d("CAR.PROJECTION", carActivityService.logTag + ".onProjectionStop()");
                }
                carActivityService.enforceProjectionPermission();
                bf.c(new Runnable() {
                    @Override
                    public void run() {
                        carActivityService.handleProjectionStop();
                    }
                });
            }
        }
        
        @Override
        public void onTouchEvent(final int n, final MotionEvent motionEvent) {
            // The int argument is ignored; only the MotionEvent is passed on.
            final CarActivityService carActivityService = this.serviceRef.get();
            if (carActivityService != null) {
                carActivityService.enforceProjectionPermission();
                bf.c(new Runnable() {
                    @Override
                    public void run() {
                        carActivityService.onTouchEvent(motionEvent);
                    }
                });
            }
        }
        
        // Video configuration changed.
        @Override
        public void a(final int n, final int n2, final DrawingSpec drawingSpec, final Configuration configuration) {
            // n2 is the change mask that handleVideoConfigChanged tests against
            // ignoreConfigChanges; n is not used.
            final CarActivityService carActivityService = this.serviceRef.get();
            if (carActivityService != null) {
                if (CarLog.isLoggable("CAR.PROJECTION", 3)) {
                    Log.d("CAR.PROJECTION", carActivityService.logTag + ".onVideoConfigurationChanged()");
                }
                carActivityService.enforceProjectionPermission();
                bf.c(new Runnable() {
                    @Override
                    public void run() {
                        carActivityService.handleVideoConfigChanged(n2, drawingSpec, configuration);
                    }
                });
            }
        }
        
        // Video focus gained.
        @Override
        public void bQ(final int n) {
            final CarActivityService carActivityService = this.serviceRef.get();
            if (carActivityService != null) {
                if (CarLog.isLoggable("CAR.PROJECTION", 3)) {
                    Log.d("CAR.PROJECTION", carActivityService.logTag + ".onVideoFocusGained()");
                }
                carActivityService.enforceProjectionPermission();
                bf.c(new Runnable() {
                    @Override
                    public void run() {
                        carActivityService.handleVideoFocusGained();
                    }
                });
            }
        }
        
        // Video focus lost.
        @Override
        public void bR(final int n) {
            final CarActivityService carActivityService = this.serviceRef.get();
            if (carActivityService != null) {
                if (CarLog.isLoggable("CAR.PROJECTION", 3)) {
                    Log.d("CAR.PROJECTION", carActivityService.logTag + ".onVideoFocusLost()");
                }
                carActivityService.enforceProjectionPermission();
                bf.c(new Runnable() {
                    @Override
                    public void run() {
                        carActivityService.handleVideoFocusLost();
                    }
                });
            }
        }
        
        // Setup: stores the car service and waits for the API client connection.
        @Override
        public void a(final ax carServiceProxy, final z projectionSetup) {
            // carService is stored before the wait so the handlers and the crash handler can reach
            // it; a timeout ends in finish, and the binder is then never linked to death.
            final CarActivityService carActivityService = this.serviceRef.get();
            if (carActivityService != null) {
                if (CarLog.isLoggable("CAR.PROJECTION", 3)) {
                    Log.d("CAR.PROJECTION", carActivityService.logTag + ".setup()");
                }
                carActivityService.enforceProjectionPermission();
                carActivityService.carService = carServiceProxy;
                if (!carActivityService.waitForConnection()) {
                    Log.e("CAR.PROJECTION", "Unable to connect to Google Play Services - Car: time-out.");
                    carActivityService.finish();
                }
                else {
                    try {
                        // linkToDeath throws RemoteException when the remote binder is already
                        // dead, and the service then tears down.
                        carServiceProxy.asBinder().linkToDeath(carActivityService.deathRecipient, 0);
                    }
                    catch (RemoteException ex) {
                        carActivityService.tearDown();
                    }
                    // gP is called inside the work handed to bf.c, and a RemoteException there
                    // also tears down.
                    bf.c(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                carActivityService.carService.gP();
                            }
                            catch (RemoteException ex) {
                                carActivityService.tearDown();
                            }
                        }
                    });
                }
            }
        }
    }
}
