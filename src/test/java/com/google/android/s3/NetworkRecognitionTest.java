package com.google.android.s3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.android.katniss.voice.WavAudio;
import com.google.android.s3.producers.Producers;
import com.google.android.shared.speech.exception.NetworkRecognizeException;
import com.google.android.shared.util.SpeechLevelSource;
import com.google.android.speech.audio.AudioController;
import com.google.android.speech.audio.AudioInputStreamFactory;
import com.google.android.speech.network.producers.AmrStreamProducer;
import com.google.android.speech.network.producers.RequestProducerFactory;
import com.google.android.speech.network.producers.S3RequestProducers;
import com.google.android.speech.params.AudioInputParams;
import com.google.android.speech.utils.NetworkInformation;
import com.google.android.voicesearch.LogExtras;
import com.google.android.voicesearch.audio.AudioRouter;
import com.google.common.base.Suppliers;
import com.google.speech.s3.Audio;
import com.google.speech.s3.S3;
import com.google.speech.speech.s3.Recognizer;
import com.google.wireless.voicesearch.proto.GstaticConfiguration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.speech.SpeechServer;

/**
 * Streams a spoken WAV from the app's AudioController through NetworkRecognitionRunner, S3Session
 * and the pair HTTP connection to the stand-in speech server.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkRecognitionTest {
    private final SpeechServer mServer;
    private final List<S3.S3Response> mResponses = new CopyOnWriteArrayList<>();
    private final CountDownLatch mDone = new CountDownLatch(1);
    private volatile NetworkRecognizeException mError;

    public NetworkRecognitionTest() throws IOException {
        mServer = SpeechServer.start();
    }

    @After
    public void tearDown() {
        mServer.close();
    }

    @Test
    public void speechIsEndpointedAndRecognised() throws Exception {
        WavAudio.install(WavAudio.speak("what is the weather"));
        Context context = RuntimeEnvironment.getApplication();
        final AudioController audio = new AudioController(context, null, new SpeechLevelSource(),
                () -> 0, new NoRouting(), new LogExtras(new NetworkInformation(null,
                        (ConnectivityManager) context.getSystemService(
                                Context.CONNECTIVITY_SERVICE))));
        final AudioInputStreamFactory streams = audio.startListening(
                new AudioInputParams.Builder().setPlayBeepEnabled(false).build());

        NetworkRecognitionRunner runner = new NetworkRecognitionRunner(
                new NetworkRecognizerCallback() {
                    @Override
                    public void onResult(S3.S3Response response) {
                        mResponses.add(response);
                        Recognizer.RecognizerEvent event =
                                response.getExtension(Recognizer.RecognizerEvent.recognizerEvent);
                        if (event != null && event.endpointerEvent != null
                                && event.endpointerEvent.getEventType() == 1) {
                            audio.stopListening();
                        }
                        if (response.getStatus() == 1) {
                            mDone.countDown();
                        }
                    }

                    @Override
                    public void onNonFatalError(NetworkRecognizeException cause) {
                    }

                    @Override
                    public void onFatalError(NetworkRecognizeException cause) {
                        mError = cause;
                        mDone.countDown();
                    }
                }, new PairHttpConnectionFactory(Suppliers.ofInstance(serverInfo()),
                        new ConnectionFactoryImpl()),
                new RequestProducerFactory() {
                    @Override
                    public S3RequestProducers getRequestProducers() throws NetworkRecognizeException {
                        try {
                            return new S3RequestProducers(new Producers.SingleRequestProducer() {
                                @Override
                                protected S3.S3Request produceRequest() {
                                    return header();
                                }

                                @Override
                                public boolean isReady() {
                                    return true;
                                }
                            }, new AmrStreamProducer(streams.createInputStream(), 1, 3200));
                        } catch (IOException e) {
                            throw new NetworkRecognizeException(e, 0);
                        }
                    }

                    @Override
                    public void refresh() {
                    }

                    @Override
                    public void close() {
                    }
                }, new NoRetryPolicy(), null, null, false);
        runner.start();
        assertTrue("recognition ended", mDone.await(60, TimeUnit.SECONDS));
        assertEquals(null, mError == null ? null : android.util.Log.getStackTraceString(mError));
        runner.close();
        audio.shutdown();

        StringBuilder events = new StringBuilder();
        String text = null;
        for (S3.S3Response response : mResponses) {
            Recognizer.RecognizerEvent event =
                    response.getExtension(Recognizer.RecognizerEvent.recognizerEvent);
            if (event != null && event.endpointerEvent != null) {
                events.append("ep").append(event.endpointerEvent.getEventType()).append(' ');
            } else if (event != null && event.recognitionEvent.getEventType() == 1) {
                events.append("final ");
                text = event.recognitionEvent.combinedResult.hypothesis[0].getText();
            } else if (event != null) {
                events.append("partial ");
            } else {
                events.append("status").append(response.getStatus());
            }
        }
        assertTrue(events.toString(), events.toString().matches("ep0 (partial )*ep1 final status1"));
        assertTrue(text, text.startsWith("what is"));
    }

    private GstaticConfiguration.PairHttpServerInfo serverInfo() {
        GstaticConfiguration.PairHttpServerInfo info = new GstaticConfiguration.PairHttpServerInfo();
        info.up = new GstaticConfiguration.HttpServerInfo()
                .setUrl(mServer.getBaseUrl() + "up?pair=").setConnectionTimeoutMsec(10000)
                .setReadTimeoutMsec(10000);
        info.down = new GstaticConfiguration.HttpServerInfo()
                .setUrl(mServer.getBaseUrl() + "down?pair=").setConnectionTimeoutMsec(10000)
                .setReadTimeoutMsec(10000);
        return info;
    }

    private static S3.S3Request header() {
        S3.S3Request header = new S3.S3Request().setService("androidtv");
        header.setExtension(Audio.S3AudioInfo.audioInfo,
                new Audio.S3AudioInfo().setEncoding(1).setSampleRateHz(16000));
        header.setExtension(Recognizer.S3RecognizerInfo.recognizerInfo,
                new Recognizer.S3RecognizerInfo().setEnablePartialResults(true)
                        .setEnableEndpointerEvents(true));
        return header;
    }

    private static class NoRouting implements AudioRouter {
        @Override public void onStartListening(boolean requestFocus) {}
        @Override public void onStopListening(boolean releaseFocus) {}
        @Override public boolean awaitRouting(String routingTag) { return false; }
        @Override public void cancelPendingAwaitRouting(String routingTag) {}
        @Override public int getInputDeviceToLog() { return 0; }
    }
}
