/*
 * Binds on creation to the remote search assistant service and relays key codes to it. Clients
 * reach this service through the binder returned by onBind. scheduleKeyEvent queues a code on the
 * handler as a message carrying the code in arg1, and sendKeyEvent forwards a code over the remote
 * interface once remoteService is set. Binding in onCreate and unbinding in onDestroy both go
 * through the application context, so the two calls pair up on the same context.
 */
package com.google.android.apps.tvsearch.shared.mediacontrol.keycodeinjector;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.google.android.tv.remote.service.IAtvSearchAssistantService;

import unnamed.KeyCodeBinder;
import unnamed.KeyCodeHandler;
import unnamed.KeyCodeServiceConnection;
import unnamed.Logger;

/**
 * Service that forwards key codes to the ATV search assistant service.
 */
public class KeyCodeInjectorService extends Service {
  public static final Logger logger = Logger.create("KeyCodeInjectorService");

  private static final String REMOTE_SERVICE_INTENT =
      "com.google.android.tv.remote.service.AtvSearchAssistantService";
  private static final String REMOTE_SERVICE_PACKAGE =
      "com.google.android.tv.remote.service";
  private static final String REMOTE_SERVICE_CLASS =
      "com.google.android.tv.remote.service.AtvSearchAssistantService";

  public final IBinder binder = new KeyCodeBinder(this);
  /**
   * Stays null until something assigns the bound interface; while it is null, sendKeyEvent drops
   * every key without logging.
   */
  public IAtvSearchAssistantService remoteService = null;

  public final Handler handler = new KeyCodeHandler(this);

  public final ServiceConnection serviceConnection =
      new KeyCodeServiceConnection(this);

  @Override
  public final void onCreate() {
    super.onCreate();

    ComponentName name = new ComponentName(REMOTE_SERVICE_PACKAGE, REMOTE_SERVICE_CLASS);
    Intent intent = new Intent();
    intent.setAction(REMOTE_SERVICE_INTENT);
    intent.setComponent(name);

    try {
      // BIND_AUTO_CREATE starts the remote service if it is not already running, and
      // BIND_IMPORTANT raises its importance to match this client's.
      getApplicationContext().bindService(intent, serviceConnection,
          Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
    } catch (SecurityException e) {
      // A refused bind is only logged, so this service keeps running with remoteService still null
      // and later key codes go nowhere.
      logger.atError().withCause(e)
          .withInjectedLogSite("com/google/android/apps/tvsearch/shared/mediacontrol/keycodeinjector/KeyCodeInjectorService",
              "bindToRemoteService", 116, "KeyCodeInjectorService.java")
          .log("ATV Search assistant bind service failure");
    }
  }

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    // START_STICKY asks the system to recreate the service after it is killed; the start intent
    // itself is ignored.
    return START_STICKY;
  }

  @Override
  public final void onDestroy() {
    if (serviceConnection != null) {
      getApplicationContext().unbindService(serviceConnection);
    }

    super.onDestroy();
  }

  @Override
  public final IBinder onBind(Intent intent) {
    return binder;
  }

  /** Posts the key code to the handler, which sends it after a short delay. */
  public final void scheduleKeyEvent(int keyCode) {
    Message message = handler.obtainMessage(3, keyCode, 0);
    handler.sendMessageDelayed(message, 500);
  }

  public final void sendKeyEvent(int keyCode){
    try {
      if (remoteService != null){
        // A key is sent only when the remote side reports an assistant as set; otherwise a warning
        // is logged and the key is discarded.
        if (remoteService.isSearchAssistantSet()){
          remoteService.sendKeyCode(keyCode);
        }else{
          logger.atWarning()
              .withInjectedLogSite("com/google/android/apps/tvsearch/shared/mediacontrol/keycodeinjector/KeyCodeInjectorService",
                  "sendKeyEventToAtvService", 132, "KeyCodeInjectorService.java")
              .log("Search assistant not set");
        }
      }
    } catch (RemoteException e) {
      logger.atWarning().withCause(e)
          .withInjectedLogSite("com/google/android/apps/tvsearch/shared/mediacontrol/keycodeinjector/KeyCodeInjectorService",
              "sendKeyEventToAtvService", 135, "KeyCodeInjectorService.java")
          .log("ATV Search assistant service failure");
    }
  }
}
