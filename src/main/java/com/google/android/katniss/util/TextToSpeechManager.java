/*
 * Speaks text through a lazily created TextToSpeech engine held in a process-wide singleton. The
 * first speak call builds the engine and defers the utterance to the init callback. Once init
 * succeeds, later calls set the current locale and speak at once, flushing any queued speech. A
 * progress listener asks the app for audio focus when an utterance starts and gives it up on done
 * or error. speak and stop synchronize on the single instance.
 */
package com.google.android.katniss.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.katniss.TvSearchApp;

import java.util.Locale;

public final class TextToSpeechManager {

    private final Context mContext;
    private TextToSpeech mTts;
    private static TextToSpeechManager sInstance;
    private final TvSearchApp mTvSearchApp;
    /**
     * Set only by the init callback, so while it stays false each speak call builds a fresh
     * engine.
     */
    private boolean mTtsInitSucceed;

    private TextToSpeechManager(Context context) {
        mContext = context;
        mTvSearchApp = TvSearchApp.instance;
    }

    public static synchronized TextToSpeechManager getInstance(Context context) {
        if (sInstance == null) {
            // Keeps the application context, not the caller's context, for reading the locale and
            // building the engine.
            sInstance = new TextToSpeechManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public synchronized void speak(final String ttsText) {
        if (TextUtils.isEmpty(ttsText)) {
            return;
        }

        // Get current locale.
        final Locale currentLocale = mContext.getResources().getConfiguration().locale;

        // Before init has succeeded, the text is spoken from the callback rather than here.
        if (!mTtsInitSucceed) {
            // create the listener.
            TextToSpeech.OnInitListener listener = new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        mTtsInitSucceed = true;

                        mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                            @Override
                            public void onDone(String utteranceId) {
                                mTvSearchApp.abandonAudioFocus();
                            }

                            @Override
                            public void onError(String utteranceId) {
                                mTvSearchApp.abandonAudioFocus();
                            }

                            @Override
                            public void onStart(String utteranceId) {
                                mTvSearchApp.requestAudioFocus();
                            }
                        });

                        // Get current locale.
                        Locale currentLocale = mContext.getResources().getConfiguration().locale;

                        mTts.setLanguage(currentLocale);
                        // Speaks the text captured from the speak call that created this engine.
                        mTts.speak(ttsText, TextToSpeech.QUEUE_FLUSH, SearchUtils.getTTSParams());
                    } else {
                        mTtsInitSucceed = false;
                        Log.e("TextToSpeechManager", "TextToSpeech initialization error.");
                    }
                }
            };

            // build the TTS object.
            mTts = new TextToSpeech(mContext, listener);
            // Set before init completes; the callback sets the language again before speaking.
            mTts.setLanguage(currentLocale);
        } else {
            mTts.setLanguage(currentLocale);
            mTts.speak(ttsText, TextToSpeech.QUEUE_FLUSH, SearchUtils.getTTSParams());
        }
    }

    public synchronized void stop() {
        // Does nothing when no engine exists yet or nothing is being spoken.
        if (mTts != null && mTts.isSpeaking()) {
            mTts.stop();
        }
    }
}
