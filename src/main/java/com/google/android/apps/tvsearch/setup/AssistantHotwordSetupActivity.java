/*
 * An activity that finishes in onCreate without setting a result, paired with a static helper that
 * reads the integer outcome from a result intent.
 */
package com.google.android.apps.tvsearch.setup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in: the Assistant's setup screens run on the Assistant settings server, which is not
 * rebuilt here. This screen only closes, so that the app's launch of it runs.
 */
public class AssistantHotwordSetupActivity extends Activity {
    /** The setup's outcome in its result data (2 or 7: the hotword is on); 0 without one. */
    public static int a(Intent data) {
        // Also returns 0 when the extra is absent from the data.
        return data == null ? 0 : data.getIntExtra("hotword_setup_result", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
