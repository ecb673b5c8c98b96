package com.google.android.apps.search.transcription.voiceime.settings;

import android.app.Activity;

/**
 * Stand-in for the voice-typing app's settings screen, another app's activity that the voice IME
 * settings redirect names. It is in no manifest here, so the platform leaves its intent
 * unresolved.
 */
public class VoiceImeSettingsActivity extends Activity {
}
