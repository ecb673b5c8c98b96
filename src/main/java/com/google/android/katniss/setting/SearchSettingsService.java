/*
 * Offers itself to clients in the same process through a local binder, but only for bind intents
 * with the action "SearchSettingsServiceBind".
 */
package com.google.android.katniss.setting;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/** The search settings, bound with the action "SearchSettingsServiceBind". */
public class SearchSettingsService extends Service {
    /** Hands the bound caller this service. */
    public class LocalBinder extends Binder {
        public SearchSettingsService getService() {
            return SearchSettingsService.this;
        }
    }

    private final IBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        // A bind with any other action gets a null binder, and no connection is made.
        return "SearchSettingsServiceBind".equals(intent.getAction()) ? binder : null;
    }
}
