package com.google.android.katniss.search.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gsf.Gservices;
import com.google.android.katniss.interfaces.IVoiceSearchResponseListener;
import com.google.android.katniss.model.SearchState;
import com.google.android.katniss.proto.VoiceSearch;
import com.google.android.katniss.stubs.SearchServer;
import com.google.android.katniss.voice.WavAudio;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.speech.SpeechServer;

/**
 * Voice search from the app's RecognizerController down to the stand-in speech server, with the
 * microphone fed from a WAV file.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RecognizerControllerTest {
    private SpeechServer mServer;
    private final List<String> mStates = new ArrayList<>();
    private String mSearchTerm;
    private VoiceSearch.VoiceSearchResponse mResponse;

    private final IVoiceSearchResponseListener mListener = new IVoiceSearchResponseListener() {
        @Override
        public void onVoiceSearchReturn(VoiceSearch.VoiceSearchResponse response) {
            mStates.add("response");
            mResponse = response;
        }

        @Override
        public void onSearchStateChanged(SearchState state) {
            if (state.state == 12) {
                mStates.add("12:" + state.stableText + "|" + state.pendingText);
            } else {
                mStates.add(Integer.toString(state.state));
            }
            if (state.state == 14) {
                mSearchTerm = state.searchTerm;
            }
        }

        @Override
        public void onSoundLevelUpdated(ISpeechLevelSource speechLevelSource) {
        }

        @Override
        public void onError(Exception e) {
            mStates.add("error " + e);
        }
    };

    @Before
    public void setUp() throws Exception {
        mServer = SpeechServer.start();
        mServer.setSearchServer(new SearchServer());
        Gservices.putString("aah:s3_tvsearch_url", mServer.getBaseUrl());
    }

    @After
    public void tearDown() {
        mServer.close();
    }

    private void listen(File wav, String lastState) throws Exception {
        WavAudio.install(wav);
        IRecognizerController controller = RecognizerControllerFactory.getRecognizerController(
                RuntimeEnvironment.getApplication());
        controller.startListening(mListener);
        long until = System.currentTimeMillis() + 30000;
        while (!mStates.contains(lastState) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        controller.cancel();
    }

    @Test
    public void spokenQueryIsRecognised() throws Exception {
        listen(WavAudio.speak("what is the weather like in london today"), "response");
        String states = String.join(" ", mStates);
        // Listening, recording, partial texts, recognizing, the final text, the search response.
        assertTrue(states, states.matches("10 11 12:.*\\|\\S.* 13 14 response"));
        assertTrue(mSearchTerm, mSearchTerm.startsWith("what is"));
        assertEquals("Zurich", mResponse.knowledgeResult.augmentedWeather.weatherEntry.longCityName);
    }

    @Test
    public void silenceEndsWithNoMatch() throws Exception {
        listen(WavAudio.silence(), "32");
        assertEquals("[10, 32]", mStates.subList(0, 2).toString());
    }
}
