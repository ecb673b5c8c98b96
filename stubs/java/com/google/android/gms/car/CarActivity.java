package com.google.android.gms.car;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the car library's activity: a screen of a car app, shown on the car's display by a
 * {@link CarActivityService} (or on this screen by an {@link EmulatedCarActivity}), which drives
 * its lifecycle. Its states, in order: destroyed 0, created 1, stopped 2, started 3, paused 4,
 * resumed 5. The host names the lifecycle steps perform* or, on the projected path, e/fN/fO/fP/fQ/fR.
 */
public class CarActivity extends ContextWrapper {
    public static final Map<Integer, String> sStateNameMap = new HashMap<>();

    static {
        String[] names = {"DESTROYED", "CREATED", "STOPPED", "STARTED", "PAUSED", "RESUMED"};
        for (int i = 0; i < names.length; i++) {
            sStateNameMap.put(i, names[i]);
        }
    }

    private CarActivityService mService;
    private Intent mIntent;
    private int mState;

    public CarActivity() {
        super(null);
    }

    public static String bN(int state) {
        return sStateNameMap.get(state);
    }

    /** Joins the activity to the context and service that show it (views go to the service's window). */
    public void attach(Context context, CarActivityService service, LayoutInflater inflater, Window window) {
        // ContextWrapper accepts a base context only once and throws on a second attach, so one
        // already set is kept. The inflater and window are ignored in this stub.
        if (getBaseContext() == null) {
            attachBaseContext(context);
        }
        mService = service;
    }

    public void a(Context context, CarActivityService service, LayoutInflater inflater, Window window) {
        attach(context, service, inflater, window);
    }

    public void performCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState);
        mState = 1;
    }

    public void performStart() {
        onStart();
        mState = 3;
    }

    public void performResume() {
        onResume();
        mState = 5;
    }

    public void performPause() {
        onPause();
        mState = 4;
    }

    public void performStop() {
        onStop();
        mState = 2;
    }

    public void performDestroy() {
        onDestroy();
        mState = 0;
    }

    public void e(Bundle savedInstanceState) { performCreate(savedInstanceState); }
    public void fN() { performStart(); }
    public void fO() { performResume(); }
    public void fP() { performPause(); }
    public void fQ() { performStop(); }
    public void fR() { performDestroy(); }

    protected void onCreate(Bundle savedInstanceState) {}
    protected void onStart() {}
    protected void onResume() {}
    protected void onPause() {}
    protected void onStop() {}
    protected void onDestroy() {}

    public void onSaveInstanceState(Bundle outState) {}
    public void onRestoreInstanceState(Bundle savedInstanceState) {}
    public void onNewIntent(Intent intent) {}
    public void onConfigurationChanged(Configuration configuration) {}

    public boolean onKeyDown(int keyCode, KeyEvent event) { return false; }
    public boolean onKeyUp(int keyCode, KeyEvent event) { return false; }
    public boolean onKeyLongPress(int keyCode, KeyEvent event) { return false; }

    /** Back closes the activity. */
    public void onBackPressed() {
        finish();
    }

    public void finish() {
        mService.finish();
    }

    public int getState() {
        return mState;
    }

    public Intent getIntent() {
        return mIntent;
    }

    public void setIntent(Intent intent) {
        mIntent = intent;
    }

    public CarActivityService getCarActivityService() {
        return mService;
    }

    public void setContentView(View view) {
        mService.setContentView(view);
    }

    public void setIgnoreConfigChanges(int configChanges) {
        mService.setIgnoreConfigChanges(configChanges);
    }

    public void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        writer.println(getClass().getName() + " state:" + bN(mState));
    }
}
