/*
 * A short-lived foreground service that passes an intent on to the app's keyboard search.
 * forwardIntent routes a caller's intent through the application object to start this service.
 * onStartCommand posts a minimum-importance notification to enter the foreground, rebuilds the
 * search intent for the action it got, hands it to the app, and then leaves the foreground and
 * stops itself.
 */
package com.google.android.katniss.search;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.katniss.R;
import com.google.android.katniss.TvSearchApp;

/**
 * Runs briefly in the foreground to hand a forwarded search intent to the keyboard search screen:
 * "start" carries the whole intent, "send" only its extras.
 */
public class SearchActivityService extends Service {
    private static final String CHANNEL_ID = "search";

    /** Forwards an assist or search intent to this service through the app. */
    public static void forwardIntent(Context context, Intent intent) {
        ((TvSearchApp) context.getApplicationContext()).startSearchActivityService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = getSystemService(NotificationManager.class);
        manager.createNotificationChannel(
            new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN));
        // The id extra is offset by one because startForeground needs a non-zero id, so a missing
        // extra gives 1.
        startForeground(intent.getIntExtra("id", 0) + 1,
            new Notification.Builder(this, CHANNEL_ID).setSmallIcon(android.R.drawable.ic_search_category_default).build());
        Intent search = null;
        if ("start".equals(intent.getAction())) {
            // The forwarded intent is copied, so the flags added below do not change the parcelled
            // original.
            search = new Intent((Intent) intent.getParcelableExtra("android.intent.extra.INTENT"));
        } else if ("send".equals(intent.getAction())) {
            Bundle data = intent.getBundleExtra("data");
            // A missing bundle gives an intent with empty extras instead of failing on null.
            search = new Intent().putExtras(data == null ? new Bundle() : data);
        }
        // Any other action starts nothing, but the service still stops.
        if (search != null) {
            // NEW_TASK is needed to start an activity from a service context. SINGLE_TOP reuses
            // the screen if it is already on top.
            search.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            ((TvSearchApp) getApplication()).startKeyboardSearch(search);
        }
        stopForeground(STOP_FOREGROUND_REMOVE);
        // stopSelf(startId) stops the service only if no later start has arrived since.
        // START_NOT_STICKY keeps the system from restarting it after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
