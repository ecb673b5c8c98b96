package com.google.android.katniss.search.speech.ext.util;

import com.google.android.shared.util.L;
import com.google.android.shared.util.StateMachine;
import com.google.android.speech.DefaultRecognizerEventListener;
import com.google.android.speech.endpointing.EndpointerEventProcessor;
import com.google.android.speech.listeners.RecognitionEventListener;
import com.google.common.base.Preconditions;
import com.google.speech.recognizer.api.RecognizerProtos;
import com.google.wireless.voicesearch.proto.GstaticConfiguration;

/**
 * Turns endpointer events and audio progress into listener callbacks. END_OF_SPEECH has no
 * outgoing transition and every check below requires another state, so once it is reached no
 * further callbacks fire for this query.
 */
public class KatnissEndpointerEventProcessor implements EndpointerEventProcessor {

    private static final String TAG = "DefaultEndpointerEventProcessor";
    private final GstaticConfiguration.EndpointerParams mEndpointerParams;
    private final RecognitionEventListener mEndpointerListener;
    private int mEndpointerDelayMs;
    private long mEndOfSpeechTriggerMs;
    private final boolean mIsClientEndpointerUiControlEnabled;

    /**
     * Only these transitions are allowed. SPEECH_DETECTED is never left for NO_SPEECH_DETECTED, so
     * onBeginningOfSpeech can fire at most once.
     */
    private final StateMachine<State> mStateMachine = StateMachine.newBuilder(
            TAG, State.NO_SPEECH_DETECTED)
            .addTransition(State.NO_SPEECH_DETECTED, State.SPEECH_DETECTED)
            .addTransition(State.NO_SPEECH_DETECTED, State.END_OF_SPEECH)
            .addTransition(State.SPEECH_DETECTED, State.DELAY_END_OF_SPEECH)
            .addTransition(State.SPEECH_DETECTED, State.END_OF_SPEECH)
            .addTransition(State.DELAY_END_OF_SPEECH, State.SPEECH_DETECTED)
            .addTransition(State.DELAY_END_OF_SPEECH, State.END_OF_SPEECH)
            .setDebug(true)
            .build();
    /**
     * States.
     */
    private enum State {
        /**
         * Beginning of recognizer.
         */
        NO_SPEECH_DETECTED,
        /**
         * We are detecting the speech.
         */
        SPEECH_DETECTED,
        /**
         * End of speech was detected but we are continuing the stream for the endpointer
         * tail.
         */
        DELAY_END_OF_SPEECH,
        /**
         * The query is complete.
         * We will no longer be monitoring any events.
         */
        END_OF_SPEECH
    }


    public KatnissEndpointerEventProcessor(RecognitionEventListener epListener,
                                            GstaticConfiguration.EndpointerParams epParams,
                                            boolean isClientEndpointerUiControlEnabled) {
        // When UI control is enabled, processForUi casts this listener to
        // DefaultRecognizerEventListener, so it must be that type or a ClassCastException follows.
        mEndpointerListener = Preconditions.checkNotNull(epListener);
        // Not null-checked. It is read on end of speech when no positive client delay is set, and
        // by updateProgress while no speech has been detected.
        mEndpointerParams = epParams;
        // Zero or a negative delay means the configured extra silence is used instead.
        mEndpointerDelayMs = 0;
        mIsClientEndpointerUiControlEnabled = isClientEndpointerUiControlEnabled;
    }

    /**
     * Sets the Endpointer delay
     *
     * @param delayMs the new delay in ms
     */
    @Override
    public synchronized void setClientEndpointerDelay(int delayMs) {
        L.d(TAG, "updateEndpointerDelay: " + delayMs);
        // Synchronized so the value pairs with the read in processEndOfSpeech.
        mEndpointerDelayMs = delayMs;
    }


    /**
     * Returns the type of an Endpointer Event, or -1 if it has no type or end of speech
     * has already been notified.
     *
     * @param event may be null
     */
    private int getEventType(RecognizerProtos.EndpointerEvent event) {
        // Null or untyped events and any event after END_OF_SPEECH map to -1. That value matches
        // no branch in the callers, so such events are ignored.
        if (event == null || !event.hasEventType()) {
            L.w(TAG, "Received EP event without type.");
            return -1;
        } else if (mStateMachine.isIn(State.END_OF_SPEECH)) {
            L.d(TAG, "End of speech has been already notified");
            return -1;
        }
        return event.getEventType();
    }

    /**
     * Processes endpointer events for UI control.
     *
     * @param event the endpointer event.
     */
    @Override
    public void processForUi(RecognizerProtos.EndpointerEvent event) {
        // This path never changes state, so UI callbacks can repeat. It still stops once process()
        // has reached END_OF_SPEECH. Times are in microseconds and are divided by 1000, e.g.
        // 1,500,000 us gives 1500 ms.
        int eventType = getEventType(event);
        if (eventType == 0) { // start of speech
            if (processStartOfSpeechForUi()) {
                L.d(TAG, "#onStartOfSpeechForUi() time=" + event.getTimeUsec() + "us");
                ((DefaultRecognizerEventListener)mEndpointerListener)
                        .onStartOfSpeechForUi(event.getTimeUsec() / 1000);
            }
        } else if (eventType == 1) { // end of speech
            if (processEndOfSpeechForUi()) {
                L.d(TAG, "#onEndOfSpeech() time=" + event.getTimeUsec() + "us");
                ((DefaultRecognizerEventListener)mEndpointerListener).onEndOfSpeechForUi();
            }
        }
    }

    private boolean processEndOfSpeechForUi() {
        return mIsClientEndpointerUiControlEnabled;
    }


    private boolean processStartOfSpeechForUi() {
        return mIsClientEndpointerUiControlEnabled;
    }

    /**
     * Processes endpointer events and notifies the recognition listener.
     *
     * @param event the endpointer event.
     */
    @Override
    public void process(RecognizerProtos.EndpointerEvent event) {
        // Type 0 is start of speech, 1 is end of speech, 2 is end of audio. Any other type is
        // ignored.
        int eventType = getEventType(event);
        if (eventType == 0) { // start of speech
            if (processStartOfSpeech()) {
                L.d(TAG, "#onStartOfSpeech() time=" + event.getTimeUsec() + "us");
                mEndpointerListener.onBeginningOfSpeech(event.getTimeUsec() / 1000);
            }
        } else if (eventType == 1) { // end of speech
            // End of speech always notifies, from any state except END_OF_SPEECH.
            if (processEndOfSpeech(event.getTimeUsec() / 1000)) {
                L.d(TAG, "#onEndOfSpeech() time=" + event.getTimeUsec() + "us");
                mEndpointerListener.onEndOfSpeech();
            }
        } else if (eventType == 2) { // end of audio
            // At most one of these two fires. The first needs SPEECH_DETECTED, the second needs
            // NO_SPEECH_DETECTED, and each moves to END_OF_SPEECH. In DELAY_END_OF_SPEECH neither
            // fires.
            if (processEndOfAudioAsEndOfSpeech()) {
                L.d(TAG, "#onEndOfSpeech() time=" + event.getTimeUsec() + "us");
                mEndpointerListener.onEndOfSpeech();
            }
            if (processEndOfAudioAsNoSpeechDetected()) {
                L.d(TAG, "#onNoSpeechDetected() time=" + event.getTimeUsec() + "us");
                mEndpointerListener.onNoSpeechDetected();
            }
        }
    }

    /**
     * Updates the audio progress.
     *
     * This method will trigger any time-based events that need to occur.
     *
     * @param src      The source of the event.
     * @param audioMs  The number of ms of audio processed.
     */
    @Override
    public synchronized void updateProgress(@SuppressWarnings("unused") int src, long audioMs) {
        // Each check needs a different state and moves to END_OF_SPEECH, so one call fires at most
        // one callback. The comparisons are strict: with a 5000 ms timeout, audioMs 5000 fires
        // nothing and 5001 fires.
        if (shouldTriggerEndOfSpeech(audioMs)) {
            L.d(TAG, "#onEndOfSpeech()");
            mEndpointerListener.onEndOfSpeech();
        }

        if (shouldTriggerNoSpeechDetected(audioMs)) {
            L.d(TAG, "#onNoSpeechDetected()");
            mEndpointerListener.onNoSpeechDetected();
        }
    }

    /**
     * If no speech has been detected yet, this is the start of speech.
     *
     * If state is in end of speech delay, speech resumes without a new trigger.
     *
     * @return If event is a trigger for onBeginningOfSpeech(). In both cases the state
     * moves to speech detected.
     */
    private synchronized boolean processStartOfSpeech() {
        // Further start events in SPEECH_DETECTED return false, so only the first start of speech
        // is reported.
        boolean result = false;
        if (mStateMachine.isIn(State.NO_SPEECH_DETECTED)) {
            mStateMachine.moveTo(State.SPEECH_DETECTED);
            result = true;
        } else if (mStateMachine.isIn(State.DELAY_END_OF_SPEECH)) {
            mStateMachine.moveTo(State.SPEECH_DETECTED);
        }
        return result;
    }

    /**
     * Moves straight to the end of speech state; the endpointer delay is read but not applied.
     *
     * @param audioMs The EP time.
     * @return Always true, the event is a trigger for on end of speech.
     */
    private synchronized boolean processEndOfSpeech(long audioMs) {
        int extraSilence = (mEndpointerDelayMs > 0)
                ? mEndpointerDelayMs
                : mEndpointerParams.getExtraSilenceAfterEndOfSpeechMsec();
        mStateMachine.moveTo(State.END_OF_SPEECH);
        return true;
    }

    /**
     * End of audio while speech was detected completes the query.
     *
     * @return If event is a trigger for on end of speech.
     */
    private synchronized boolean processEndOfAudioAsEndOfSpeech() {
        if (mStateMachine.isIn(State.SPEECH_DETECTED)) {
            mStateMachine.moveTo(State.END_OF_SPEECH);
            return true;
        }
        return false;
    }

    /**
     * End of audio before any start of speech event means no speech was detected.
     *
     * @return If event is a trigger for onNoSpeechDetected.
     */
    private synchronized boolean processEndOfAudioAsNoSpeechDetected() {
        if (mStateMachine.isIn(State.NO_SPEECH_DETECTED)) {
            mStateMachine.moveTo(State.END_OF_SPEECH);
            return true;
        }
        return false;
    }

    /**
     * If the time has been reached to trigger end of speech after the end of speech delay.
     */
    private synchronized boolean shouldTriggerEndOfSpeech(long audioMs) {
        if (audioMs > mEndOfSpeechTriggerMs && mStateMachine.isIn(State.DELAY_END_OF_SPEECH)) {
            mStateMachine.moveTo(State.END_OF_SPEECH);
            return true;
        }
        return false;
    }

    /**
     * If the current time has exceeded the max duration to detect any speech.
     */
    private synchronized boolean shouldTriggerNoSpeechDetected(long audioMs) {
        if (mStateMachine.isIn(State.NO_SPEECH_DETECTED) &&
                audioMs > mEndpointerParams.getNoSpeechDetectedTimeoutMsec()) {
            mStateMachine.moveTo(State.END_OF_SPEECH);
            return true;
        }
        return false;
    }
}
