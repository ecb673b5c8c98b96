/*
 * Receives a broadcast addressed to this receiver. For the update action only, it notifies
 * observers of the widget-info content URI so that they query it again.
 */
package com.google.android.apps.tvsearch.providers.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Tells the launcher that the search widget's info changed, so that it reads it again. */
public class WidgetInfoUpdateReceiver extends BroadcastReceiver {
    public static final String ACTION_UPDATE_WIDGET_INFO =
        "com.google.android.apps.tvsearch.providers.launcher.UPDATE_WIDGET_INFO";
    public static final Uri WIDGET_INFO_URI =
        Uri.parse("content://com.google.android.apps.tvsearch.providers.launcher/widget_info");

    public static Intent createIntent(Context context) {
        // setClass makes the intent explicit, so it is delivered only to this receiver.
        return new Intent(ACTION_UPDATE_WIDGET_INFO).setClass(context, WidgetInfoUpdateReceiver.class);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with any other action are ignored.
        if (ACTION_UPDATE_WIDGET_INFO.equals(intent.getAction())) {
            context.getContentResolver().notifyChange(WIDGET_INFO_URI, null);
        }
    }
}
