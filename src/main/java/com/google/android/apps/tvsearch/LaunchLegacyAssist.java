/*
 * A broadcast receiver that removes the explicit component from each received intent and hands it
 * to SearchActivityService.forwardIntent. A null intent is ignored.
 */
package com.google.android.apps.tvsearch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.katniss.search.SearchActivityService;

public class LaunchLegacyAssist extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String valueOf = String.valueOf(intent.getAction());
            if (valueOf.length() != 0) {
                "forwarding intent action ".concat(valueOf);
            } else {
                new String("forwarding intent action ");
            }
            // Clearing the component drops the explicit target this broadcast was sent to, so the
            // forwarded intent no longer names this receiver.
            intent.setComponent(null);
            SearchActivityService.forwardIntent(context, intent);
        }
    }
}
