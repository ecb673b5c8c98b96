/*
 * Dispatches each S3 response to the recognition listener, one callback per extension present. The
 * order is fixed: recognizer event, Pinhole output, TV search response, then done. Because of
 * this, the last response's results reach the listener before onDone.
 */
package com.google.android.katniss.search.speech.ext.util;

import com.google.android.katniss.proto.AndroidTvVoice;
import com.google.android.speech.S3ResponseProcessor;
import com.google.android.speech.listeners.RecognitionEventListener;
import com.google.speech.s3.Pinhole;
import com.google.speech.s3.S3;
import com.google.speech.speech.s3.Recognizer;

/**
 * Turns the extensions of an S3 response into listener events: recognition events, Pinhole
 * output and the TV search response; status 1 ends the recognition.
 */
public class GsaS3ResponseProcessor implements S3ResponseProcessor {
    @Override
    public void process(S3.S3Response response, RecognitionEventListener listener) {
        Recognizer.RecognizerEvent recognizerEvent =
                response.getExtension(Recognizer.RecognizerEvent.recognizerEvent);
        if (recognizerEvent != null && recognizerEvent.recognitionEvent != null) {
            // A recognizer event without a recognition event is ignored, and the second argument
            // is always null.
            listener.onRecognitionResult(recognizerEvent.recognitionEvent, null);
        }
        Pinhole.PinholeOutput pinholeOutput = response.getExtension(Pinhole.PinholeOutput.pinholeOutput);
        if (pinholeOutput != null) {
            listener.onPinholeResult(pinholeOutput);
        }
        AndroidTvVoice.AndroidTVOutput tvOutput =
                response.getExtension(AndroidTvVoice.AndroidTVOutput.androidtvOutput);
        // A TV output without a vsResponse gives no callback.
        if (tvOutput != null && tvOutput.vsResponse != null) {
            listener.onAndroidTVSearchResponseResult(tvOutput.vsResponse);
        }
        // Status 1 is checked only after the extensions are dispatched, so a final response's own
        // results are delivered first.
        if (response.getStatus() == 1) {
            listener.onDone();
        }
    }
}
