/*
 * Clears both stored registration flags and then sends REGISTRATION_NEEDED directly to
 * GcmRegistrationReceiver. The flags must be cleared first, because the receiver skips scheduling
 * when both are true; with them cleared, this action schedules the registration job with no delay.
 */
package com.google.android.apps.tvsearch.gcm;

import android.content.ComponentName;
import android.content.Intent;

import unnamed.BaseUpdateService;
import unnamed.ComponentProvider;
import unnamed.GcmComponent;
import unnamed.GcmSettings;
import unnamed.Logger;

// Resets the stored GCM registration state and requests a new registration.
public class GcmUpdateService extends BaseUpdateService {
    public static final Logger logger = Logger.create("GcmUpdateService");

    public GcmSettings settings;

    @Override
    public final void onCreate() {
        super.onCreate();
        ((GcmComponent) ((ComponentProvider) getApplicationContext())
                .component()).inject(this);
    }

    @Override
    public final void onUpdate() {
        // Clear the stored registration state.
        settings.setTokenRegistered(false);
        settings.setServerUpdated(false);

        Intent registration = new Intent("com.google.android.apps.tvsearch.gcm.REGISTRATION_NEEDED");
        // Setting the component makes the broadcast explicit, so it reaches only this app's
        // receiver.
        registration.setComponent(new ComponentName(this, GcmRegistrationReceiver.class));
        sendBroadcast(registration);
    }
}
