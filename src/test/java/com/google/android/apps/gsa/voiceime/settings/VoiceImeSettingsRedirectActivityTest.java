/*
 * Checks VoiceImeSettingsRedirectActivity right after create: with no extra it opens
 * VoiceImeSettingsActivity, and with an EXTRA_INTENT it opens that intent instead. In both cases
 * the activity is already finishing.
 */
package com.google.android.apps.gsa.voiceime.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.google.android.apps.search.transcription.voiceime.settings.VoiceImeSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The voice IME settings redirect starts its target and finishes. */
@RunWith(RobolectricTestRunner.class)
public class VoiceImeSettingsRedirectActivityTest {
    @Test
    public void startsTheVoiceImeSettingsAndFinishes() {
        VoiceImeSettingsRedirectActivity activity =
                Robolectric.buildActivity(VoiceImeSettingsRedirectActivity.class).create().get();
        // Create alone is enough: the start and the finish both happen before resume.
        assertEquals(VoiceImeSettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startsTheRedirectIntentWhereOneIsGiven() {
        Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/help"));
        VoiceImeSettingsRedirectActivity activity = Robolectric.buildActivity(
                VoiceImeSettingsRedirectActivity.class, new Intent().putExtra(Intent.EXTRA_INTENT, redirect))
                .create().get();
        // Matched on the data URI alone, not on the intent instance or its action.
        assertEquals(redirect.getData(), shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(activity.isFinishing());
    }
}
