package com.google.android.tv.remote.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the TV remote service, another app on the device, which injects the key codes
 * that the search assistant sends it. This one is always set as the search assistant and keeps
 * the key codes it is sent.
 */
public class AtvSearchAssistantService extends Service {
    public static final List<Integer> keyCodes = new CopyOnWriteArrayList<>();

    public static final IBinder binder = new IAtvSearchAssistantService.Stub() {
        @Override
        public boolean isSearchAssistantSet() {
            return true;
        }

        @Override
        public void sendKeyCode(int keyCode) {
            keyCodes.add(keyCode);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
