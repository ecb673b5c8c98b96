/*
 * Handles each start of the voice interaction service in one pass. It briefly runs in the
 * foreground under a low-importance notification and, for an assist key press, has the application
 * open keyboard search. It then removes the notification and stops for that start.
 */
package com.google.android.katniss.search.serviceapi;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.service.voice.VoiceInteractionService;

import com.google.android.katniss.R;
import com.google.android.katniss.TvSearchApp;

/**
 * The app's voice interaction service. Started with the assist key (KEY_EVENT 219), it opens the
 * search screen to listen.
 */
public class KatnissVoiceInteractionService extends VoiceInteractionService {
    private static final String CHANNEL_ID = "voice";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Re-creating a channel with an id that already exists adds no second channel, so doing
        // this on every start is harmless.
        getSystemService(NotificationManager.class).createNotificationChannel(
            new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN));
        // Id 1 is reused on every start, so a later start replaces this notification instead of
        // adding another.
        startForeground(1, new Notification.Builder(this, CHANNEL_ID).setSmallIcon(android.R.drawable.ic_search_category_default).build());
        // A null intent, or one without the extra (read as 0), skips the search and goes straight
        // to stopping.
        if (intent != null && intent.getIntExtra("android.intent.extra.KEY_EVENT", 0) == 219) {
            ((TvSearchApp) getApplication()).startKeyboardSearch(
                new Intent(Intent.ACTION_ASSIST).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        stopForeground(STOP_FOREGROUND_REMOVE);
        // Stops only if no newer start id has arrived, so a start that comes in meanwhile keeps
        // the service alive.
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
