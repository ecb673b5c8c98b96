/*
 * Runs voice search sessions on a Recognizer. startListening requests audio focus, builds session
 * parameters, starts recognition with a fresh GrecoListener that wraps an event adapter, and arms
 * a 15 second timeout on a Handler. Recognizer events reach the caller's
 * IVoiceSearchResponseListener as SearchState changes through an anonymous VoiceInputCallback,
 * which drops state updates, results and errors once the timeout flag is set but still passes on
 * TV search responses. stopListening, cancel and destroy act on the request id of the latest
 * session and clear pending Handler work; destroy also drops the Handler, and startListening
 * recreates it when needed.
 */
package com.google.android.katniss.search.speech;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.interfaces.IVoiceSearchResponseListener;
import com.google.android.katniss.model.SearchState;
import com.google.android.katniss.proto.VoiceSearch;
import com.google.android.katniss.search.speech.ext.DefaultCallbackFactory;
import com.google.android.katniss.search.speech.ext.GrecoListener;
import com.google.android.katniss.search.speech.ext.MainThreadExecutorManager;
import com.google.android.katniss.search.speech.ext.VoiceInputCallback;
import com.google.android.shared.speech.exception.NoMatchRecognizeException;
import com.google.android.shared.speech.exception.RecognizeException;
import com.google.android.speech.Recognizer;
import com.google.android.speech.SpeechSettings;
import com.google.android.speech.embedded.Greco3Grammar;
import com.google.android.speech.embedded.Greco3Mode;
import com.google.android.speech.params.AudioInputParams;
import com.google.android.speech.params.SessionParams;
import com.google.common.annotations.VisibleForTesting;

import java.util.List;

public class RecognizerController implements IRecognizerController{

    private final Recognizer mRecognizer;
    private final ISpeechLevelSource mSpeechLevelSource;
    private final SpeechSettings mSpeechSettings;
    /**
     * Request id of the most recently started session; each startListening overwrites it, so stop
     * and cancel always target the newest session.
     */
    private String mCurrentRequestId;
    private GrecoListener mGrecoListener;
    private Handler mHandler;
    private Context mContext;
    /**
     * Read from the static instance at construction, so TvSearchApp.instance must be set before
     * any controller is built or the constructor's getApplicationContext call throws.
     */
    private TvSearchApp mTvSearchApp = TvSearchApp.instance;
    /**
     * Shared by every callback this controller creates; set by the timeout task and reset at the
     * start of each session.
     */
    private boolean mTimedout;

    public RecognizerController(Recognizer recognizer, ISpeechLevelSource speechLevelSource,
            SpeechSettings speechSettings,
            DefaultCallbackFactory callbackFactory) {
        this.mContext = mTvSearchApp.getApplicationContext();
        mRecognizer = recognizer;
        mSpeechLevelSource = speechLevelSource;
        mSpeechSettings = speechSettings;
        // A no-argument Handler binds to the calling thread's Looper, so the controller must be
        // built on a thread that has one.
        mHandler = new Handler();
    }

    /**
     * Returns a session params builder with speech options set.
     * 
     * @param bcp47Locale BCP 47 form of a language name, for example, en-US for United States
     * @param applicationId parameter for SessionParams.
     * @param service parameter for SessionParams.
     * @param mode parameter for SessionParams.
     * @param profanityFilterEnabled if profane searches should be filtered in this session
     * @return a SessionParams builder that can be used to instantiate a new recognizer utterance
     *         context
     */
    @VisibleForTesting
    public static SessionParams.Builder getSessionParamsBuilder(final String bcp47Locale,
            final String applicationId, final String service, final int mode,
            boolean profanityFilterEnabled) {
        final AudioInputParams.Builder audioInputParamsBuilder = new AudioInputParams.Builder();
        // The session starts without a beep.
        audioInputParamsBuilder.setPlayBeepEnabled(false);
        final SessionParams.Builder sessionParamsBuilder = new SessionParams.Builder();
        // Partial results feed the in-progress text updates, and no-speech detection lets the
        // recognizer report silence; the grammar and mode come from helpers that ignore mode,
        // giving null and DICTATION.
        sessionParamsBuilder
                .setSpokenBcp47Locale(bcp47Locale).setGreco3Grammar(getGrammarType(mode))
                .setGreco3Mode(getGreco3Mode(mode))
                .setProfanityFilterEnabled(profanityFilterEnabled).setPartialResultsEnabled(true)
                .setServerEndpointingEnabled(true).setMode(mode)
                .setTriggerApplication(TvSearchApp.sKatnissPackageName).setStopOnEndOfSpeech(true)
                .setAudioInputParams(audioInputParamsBuilder.build()).setNoSpeechDetectedEnabled(true);
        // TextUtils.isEmpty treats null as empty, so a null or empty id or service leaves the
        // builder's defaults in place.
        if (!TextUtils.isEmpty(applicationId)) {
            sessionParamsBuilder.setApplicationIdOverride(applicationId);
        }
        if (!TextUtils.isEmpty(service)) {
            sessionParamsBuilder.setServiceOverride(service);
        }
        return sessionParamsBuilder;
    }

    private static Greco3Grammar getGrammarType(int mode) {
        return null;
    }

    private static Greco3Mode getGreco3Mode(int mode) {
        return Greco3Mode.DICTATION;
    }

    @Override
    public void stopListening() {
        mRecognizer.stopListening(mCurrentRequestId);
        if (mTvSearchApp != null) {
            mTvSearchApp.abandonAudioFocus();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void cancel() {
        // Marks the listener canceled before dropping it, so a new listener is built on the next
        // startListening.
        mRecognizer.cancel(mCurrentRequestId);
        if (mGrecoListener != null) {
            mGrecoListener.setCanceled();
        }
        mGrecoListener = null;
        if (mTvSearchApp != null) {
            mTvSearchApp.abandonAudioFocus();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void destroy() {
        // Cancels first so pending timeout work is removed before the Handler reference is
        // cleared.
        cancel();
        mHandler = null;
    }

    @Override
    public void startListening(final IVoiceSearchResponseListener listener) {
        Log.i("RecognizerController", "startListening");

        if (mTvSearchApp != null) {
            mTvSearchApp.requestAudioFocus();
        }

        mGrecoListener = new GrecoListener();
        // Gives the listener the level source so it can read speech levels during the session.
        listener.onSoundLevelUpdated(mSpeechLevelSource);
        // Reset before the new callbacks exist; otherwise a timeout from the previous session
        // would silence this one.
        mTimedout = false;
        VoiceInputCallback voiceInputCallback = new VoiceInputCallback() {
            @Override
            public void updateRecognizedText(CharSequence combined, CharSequence pending) {
                if(!mTimedout){
                    SearchState ss = SearchState.newPartiallyRecognizedState(combined.toString(), pending.toString());
                    listener.onSearchStateChanged(ss);
                }
            }

            @Override
            public void showRecording() {
                if(!mTimedout){
                    // 11: recording
                    listener.onSearchStateChanged(SearchState.newState(11));
                }
            }

            @Override
            public void showRecognizing() {
                if(!mTimedout){
                    // The timeout is removed once recognizing, done, a result, an error, no match
                    // or no speech is reported; recording and listening leave it running, so it
                    // bounds only the wait before one of those events.
                    removePendingWork();
                    // 13: recognizing
                    listener.onSearchStateChanged(SearchState.newState(13));
                }
            }

            /**
             * When voice search detects no speech.
             */
            @Override
            public void showNoSpeechDetected() {
                if(!mTimedout){
                    removePendingWork();
                    // 31: no speech detected
                    listener.onSearchStateChanged(SearchState.newState(31));
                }
            }

            @Override
            public void showListening() {
                if(!mTimedout){
                    // 10: listening
                    listener.onSearchStateChanged(SearchState.newState(10));
                }
            }

            @Override
            public void showDone() {
                if(!mTimedout){
                    removePendingWork();
                    // 40: idle
                    listener.onSearchStateChanged(SearchState.newState(40));
                }
            }

            @Override
            public void onRecognitionResult(List<CharSequence> hypotheses, float confidence) {
                if(!mTimedout){
                    removePendingWork();
                    // 14: recognition complete
                    SearchState ss = SearchState.newState(14);
                    // Reading index 0 is safe because the event adapter calls this only with a
                    // non-empty first hypothesis.
                    ss.searchTerm = hypotheses.get(0).toString();
                    listener.onSearchStateChanged(ss);
                    // Stops the recognizer once a final result has been delivered.
                    mRecognizer.stopListening(mCurrentRequestId);
                }
            }

            @Override
            public void onError(RecognizeException e) {
                if(!mTimedout){
                    removePendingWork();
                    // The recognizer is stopped before the listener hears of the error.
                    mRecognizer.stopListening(mCurrentRequestId);
                    listener.onError(e);
                }
            }

            /**
             * No match was returned by the recognizer.
             */
            @Override
            public void onNoMatchFound() {
                if(!mTimedout){
                    removePendingWork();
                    // 32: no match found
                    listener.onSearchStateChanged(SearchState.newState(32));
                }
            }

            /**
             * Process response for TV assistant.
             */
            @Override public void onTvVoiceSearchResponseReturned(
                    VoiceSearch.VoiceSearchResponse response) {
                // No timeout check here, so responses arrive even after the session timed out.
                if (listener != null) {
                    listener.onVoiceSearchReturn(response);
                }
            }

            private void removePendingWork() {
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }
            }

        };
        mGrecoListener.setListener(new KatnissRecognitionEventListenerAdapter(voiceInputCallback,
                mTvSearchApp));
        String service = "androidtv";
        // The profanity filter follows the app's offensive language setting; the locale comes from
        // the speech settings.
        SessionParams sessionParams = getSessionParamsBuilder(mSpeechSettings.getSpokenLocaleBcp47(), "android-tv", service,
                9, TvSearchApp.instance.isOffensiveLanuageBlocked()).build();
        // Kept so later stop and cancel calls reach this session.
        mCurrentRequestId = sessionParams.getRequestId();
        // Recognizer callbacks run on the main thread executor, where the Handler's timeout also
        // runs.
        mRecognizer.startListening(sessionParams, mGrecoListener, MainThreadExecutorManager.getMainThreadExecutor(), null);

        // Timeout session if no searches are found after some interval.
        int duration = 15000;
        // After destroy the Handler is null and is recreated; otherwise the old timeout is cleared
        // so only one is pending.
        if (mHandler == null) {
            mHandler = new Handler();
        } else {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler.postDelayed(new Runnable() {
            @Override public void run() {
                // The flag is set first, so any callback arriving after this point is ignored, and
                // the listener then receives a no-match error.
                mTimedout = true;
                listener.onError(new NoMatchRecognizeException.NoMatchFromNetworkRecognizerException());
            }
        }, duration);

    }

    @Override
    public void setSpokenLanguageBcp47(String spokenLanguageBcp47) {
        mSpeechSettings.setSpokenLanguageBcp47(spokenLanguageBcp47, false);
    }

}
