/*
 * An activity that finishes as soon as it is created and shows nothing, so a caller that starts it
 * for a result gets RESULT_CANCELED at once.
 */
package com.google.android.apps.tvsearch.setup;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in: the Assistant's setup screens run on the Assistant settings server, which is not
 * rebuilt here. This screen only closes, so that the app's launch of it runs.
 */
public class AssistantDataSharingConsentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
