/*
 * Runs one voice search at a time against the speech recognizer and reflects its progress in a
 * SearchBar. startListening takes audio focus, builds session parameters and starts the recognizer
 * with a GrecoListener that forwards events to a VoiceInputCallback; it also arms a timeout on
 * mHandler. The callback methods drive the RecognizerView, speak prompt and sounds, while
 * recognizer errors and the timeout both end in handleOnError. The request id stored by the last
 * startListening is what stopListening, cancel and the stopping callbacks pass to the recognizer.
 * The callbacks for recognizing, done, results, no speech, no match and errors clear the pending
 * timeout.
 */
package com.google.android.katniss.search;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.katniss.R;
import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.proto.VoiceSearch;
import com.google.android.katniss.search.speech.IRecognizerController;
import com.google.android.katniss.search.speech.ISpeechLevelSource;
import com.google.android.katniss.search.speech.KatnissRecognitionEventListenerAdapter;
import com.google.android.katniss.search.speech.ext.DefaultCallbackFactory;
import com.google.android.katniss.search.speech.ext.GrecoListener;
import com.google.android.katniss.search.speech.ext.MainThreadExecutorManager;
import com.google.android.katniss.search.speech.ext.VoiceInputCallback;
import com.google.android.katniss.search.view.RecognizerView;
import com.google.android.katniss.search.view.SearchBar;
import com.google.android.katniss.search.view.StreamingTextView;
import com.google.android.katniss.util.SoundPoolManager;
import com.google.android.shared.speech.exception.AudioRecognizeException;
import com.google.android.shared.speech.exception.EmbeddedRecognizeException;
import com.google.android.shared.speech.exception.NetworkRecognizeException;
import com.google.android.shared.speech.exception.NoEnginesRecognizeException;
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

public class RecognizerController implements IRecognizerController {
    private Context mContext;
    private TvSearchApp mTvSearchApp;
    private Handler mHandler;
    /**
     * Set only by the timeout runnable and reset by each startListening; while it is true, every
     * callback except updateRecognizedText and onTvVoiceSearchResponseReturned does nothing, so
     * late recognizer events cannot replace the error state the timeout showed.
     */
    private boolean mTimedout;

    private final Recognizer mRecognizer;
    private final SpeechSettings mSpeechSettings;
    private final ISpeechLevelSource mSpeechLevelSource;
    /**
     * Listener of the current session; startListening replaces it, and cancel marks it canceled
     * and drops it.
     */
    private GrecoListener mGrecoListener;
    /**
     * Request id of the session started last; it is null until the first startListening.
     */
    private String mCurrentRequestId;
    private SearchBar mSearchBar;

    /**
     * Receives the VoiceSearchResponse protos reported through onTvVoiceSearchResponseReturned;
     * unlike the UI callbacks, these are forwarded even after the timeout has fired.
     */
    public interface VoiceSearchResponseListener {
        public void onVoiceSearchReturn(VoiceSearch.VoiceSearchResponse res);
    }

    /**
     * TvSearchApp.instance must already be set, because the app and its application context are
     * taken from it. The no-argument Handler binds to the constructing thread's looper.
     */
    public RecognizerController(Recognizer recognizer, ISpeechLevelSource speechLevelSource,
            SpeechSettings speechSettings,
            DefaultCallbackFactory defaultCallbackFactory) {

        mTvSearchApp = TvSearchApp.instance;
        mContext = mTvSearchApp.getApplicationContext();
        mRecognizer = recognizer;
        mSpeechLevelSource = speechLevelSource;
        mSpeechSettings = speechSettings;
        mHandler = new Handler();
    }

    /**
     * Enables partial results, server endpointing, stopping at end of speech and no-speech
     * detection, so a session ends by itself. A null or empty webExperiment leaves the application
     * id override unset. The builder is returned unbuilt so callers can add settings, as
     * startListening does with setServiceOverride.
     */
    @VisibleForTesting
    public static SessionParams.Builder getSessionParamsBuilder(
            String inputLanguage, String webExperiment, int mode, boolean shouldFilter) {
        AudioInputParams.Builder audioInputParamsBuilder = new AudioInputParams.Builder();
        // The recognizer's beep stays off; startListening plays its own opening sound through
        // SoundPoolManager.
        audioInputParamsBuilder.setPlayBeepEnabled(false);
        SessionParams.Builder sessionParamsBuilder = new SessionParams.Builder();
        sessionParamsBuilder
                .setSpokenBcp47Locale(inputLanguage)
                .setGreco3Grammar(getGrammarType(mode))
                .setGreco3Mode(getGreco3Mode(mode))
                .setProfanityFilterEnabled(shouldFilter)
                .setPartialResultsEnabled(true)
                .setServerEndpointingEnabled(true)
                .setMode(mode)
                .setTriggerApplication(TvSearchApp.sKatnissPackageName)
                .setStopOnEndOfSpeech(true)
                .setAudioInputParams(audioInputParamsBuilder.build())
                .setNoSpeechDetectedEnabled(true);
        if (!TextUtils.isEmpty(webExperiment)) {
            sessionParamsBuilder.setApplicationIdOverride(webExperiment);
        }
        return sessionParamsBuilder;
    }

    /**
     * Returns null for every mode, so no Greco3 grammar is set on the session.
     */
    private static Greco3Grammar getGrammarType(int mode) {
        return null;
    }

    /**
     * Every mode maps to DICTATION.
     */
    private static Greco3Mode getGreco3Mode(int mode) {
        return Greco3Mode.DICTATION;
    }

    /**
     * Unlike cancel, this leaves mGrecoListener in place and not marked canceled; it still
     * releases audio focus and removes the pending timeout.
     */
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
        mRecognizer.cancel(mCurrentRequestId);
        if (null != mGrecoListener) {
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

    /**
     * After this the handler is null; the callbacks check for null before using it, and a later
     * startListening creates a new one.
     */
    @Override
    public void destroy() {
        cancel();
        mHandler =  null;
    }

    @Override
    public void startListening(final SearchBar searchBar,
            final VoiceSearchResponseListener voiceResponseListener) {
        Log.i("RecognizerController", "startListening");
        if (mTvSearchApp != null) {
            mTvSearchApp.requestAudioFocus();
        }
        mGrecoListener = new GrecoListener();
        mSearchBar = searchBar;
        // Cleared so a timeout from an earlier session does not mute this session's callbacks.
        mTimedout = false;
        VoiceInputCallback callback;
        final RecognizerView recognizerView = mSearchBar.getRecognizerView();
        final StreamingTextView speakPrompt = mSearchBar.getSpeakPrompt();
        recognizerView.setSpeechLevelSource(mSpeechLevelSource);

        SoundPoolManager.getInstance(mContext).playSearchOpen();
        callback = new VoiceInputCallback() {
            @Override
            public void updateRecognizedText(CharSequence stable,
                    CharSequence unstable) {
                // Not gated by mTimedout; both arguments must be non-null because toString is
                // called on them.
                speakPrompt.updateRecognizedText(stable.toString(), unstable.toString());
            }

            @Override
            public void showRecording() {
                if(!mTimedout) {
                    searchBar.setListening(true);
                    mSearchBar.toggleSpeakPrompt(true);
                    recognizerView.showRecording();
                }
            }

            @Override
            public void showRecognizing() {
                // Once recognizing is shown the timeout is removed, so nothing later in this
                // session is bounded by it.
                if(!mTimedout) {
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    recognizerView.showRecognizing();
                    mSearchBar.setListening(false);
                }
            }

            @Override
            public void showNoSpeechDetected() {
                if(!mTimedout) {
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    recognizerView.showNotListening();

                    SoundPoolManager.getInstance(mContext).playSearchNoInput();
                    // An empty prompt plus displayErrorMessage(null, true) is the same default
                    // error display used for no match and most errors.
                    mSearchBar.setSpeakPrompt("");
                    mSearchBar.displayErrorMessage(null, true);
                    mRecognizer.stopListening(mCurrentRequestId);
                    mSearchBar.setListening(false);
                    mSearchBar.notifyEndOfSpeech();
                }
            }

            @Override
            public void showListening() {
                if(!mTimedout) {
                    mSearchBar.setListening(true);
                    mSearchBar.toggleSpeakPrompt(true);
                    recognizerView.showListening();
                    mSearchBar.setSpeakPrompt("");
                }
            }

            @Override
            public void showDone() {
                if(!mTimedout) {
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    recognizerView.showNotListening();
                    mSearchBar.notifyEndOfSpeech();
                }
            }

            @Override
            public void onRecognitionResult(List<CharSequence> results,
                    float confidenceValue) {
                if(!mTimedout) {
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    recognizerView.showSucceedRecognized();
                    mSearchBar.setListening(false);
                    mSearchBar.setMicrophoneMode(true);
                    mRecognizer.stopListening(mCurrentRequestId);
                    // Only the first hypothesis becomes the search term, so results must hold at
                    // least one entry; the full list still goes to setSearchHypotheses.
                    String searchTerm = results.get(0).toString();

                    mSearchBar.toggleSpeakPrompt(true);
                    mSearchBar.setSpeakPrompt(searchTerm);
                    mSearchBar.setSearchTerm(searchTerm);
                    mSearchBar.setSearchHypotheses(results);
                    mSearchBar.animateMicButtonPositive(false);
                }
            }

            @Override
            public void onError(RecognizeException exception) {
                if (!mTimedout) {
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    // Shares the error handling with the timeout runnable.
                    RecognizerController.this.handleOnError(exception, recognizerView);
                    mSearchBar.notifyEndOfSpeech();
                }
            }

            @Override
            public void onNoMatchFound() {
                if (!mTimedout) {
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    recognizerView.showNotListening();
                    SoundPoolManager.getInstance(mContext).playSearchFailure();
                    mSearchBar.displayErrorMessage(null, true);
                    mRecognizer.stopListening(mCurrentRequestId);
                    mSearchBar.setListening(false);
                    mSearchBar.notifyEndOfSpeech();
                }
            }

            @Override
            public void onTvVoiceSearchResponseReturned(VoiceSearch.VoiceSearchResponse response) {
                // A null listener simply drops the response.
                if (voiceResponseListener != null) {
                    voiceResponseListener.onVoiceSearchReturn(response);
                }
            }
        };

        mGrecoListener.setListener(new KatnissRecognitionEventListenerAdapter(
                callback, mTvSearchApp));

        // Example: with applicationId "android-tv", getSessionParamsBuilder sees a non-empty value
        // and sets it as the application id override, then the service override is added before
        // build.
        String service = "androidtv";
        String language = mSpeechSettings.getSpokenLocaleBcp47();
        boolean filterProfanity = mSearchBar.isSpeechRecognitionOffensiveBlocked();
        int mode = 9;
        String applicationId = "android-tv";
        SessionParams sessionParams = RecognizerController.getSessionParamsBuilder(
                    language, applicationId, mode, filterProfanity)
                .setServiceOverride(service).build();
        // Kept before starting so stopListening and cancel address this session's request.
        mCurrentRequestId = sessionParams.getRequestId();
        mRecognizer.startListening(sessionParams, mGrecoListener,
                MainThreadExecutorManager.getMainThreadExecutor(), null);
        // The handler is null after destroy; otherwise any timeout left from an earlier session is
        // removed, so at most one is pending.
        if (mHandler == null) {
            mHandler = new Handler();
        } else {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Give up with a no-match error if recognition has not finished within 15 seconds.
        mHandler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // Set before handleOnError so that recognizer callbacks arriving
                        // afterwards are ignored.
                        mTimedout = true;
                        handleOnError(new NoMatchRecognizeException.NoMatchFromNetworkRecognizerException(),
                                recognizerView);
                    }
                },
                15000L);
    }

    /**
     * Stops the current request, resets the view and listening state, then picks a sound and
     * message by exception type. Every branch plays the failure sound. Engine-unavailable, network
     * and no-engine errors show a string chosen by network connectivity, and all other types show
     * the default error through displayErrorMessage(null, true).
     */
    private void handleOnError(final RecognizeException exception, RecognizerView recognizerView) {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mRecognizer.stopListening(mCurrentRequestId);
        recognizerView.showNotListening();
        mSearchBar.setListening(false);
        SoundPoolManager soundPoolManager = SoundPoolManager.getInstance(mContext);
        if (exception instanceof EmbeddedRecognizeException.EmbeddedRecognizerUnavailableException
                || exception instanceof NetworkRecognizeException
                || exception instanceof NoEnginesRecognizeException) {
            soundPoolManager.playSearchFailure();
            boolean isConnected = TvSearchApp.instance.isNetworkConnected();
            // Connected means the network is not the cause, so the embedded recognizer message is
            // shown; otherwise the no-network message is shown.
            if (isConnected) {
                mSearchBar.displayErrorMessage(
                        mTvSearchApp.getResources().getString(R.string.error_embedded_recognizer),
                        false);
            } else {
                mSearchBar.displayErrorMessage(
                        mTvSearchApp.getResources().getString(R.string.error_no_network), false);
            }
        } else if (exception instanceof NoMatchRecognizeException) {
            soundPoolManager.playSearchFailure();
            mSearchBar.displayErrorMessage(null, true);
        } else if (exception instanceof AudioRecognizeException) {
            soundPoolManager.playSearchFailure();
            mSearchBar.displayErrorMessage(null, true);
        } else {
            // Types not matched above are only logged at debug level before the default error is
            // shown.
            Log.d("RecognizerController", "Other RecognizeException", exception);
            soundPoolManager.playSearchFailure();
            mSearchBar.displayErrorMessage(null, true);
        }
    }

    @Override
    public void setSpokenLanguageBcp47(String language) {
        // The new language is read back through getSpokenLocaleBcp47 at the next startListening,
        // so a session already running keeps its locale.
        mSpeechSettings.setSpokenLanguageBcp47(language, false);
    }
}
