/*
 * Drives KatnissRecognitionService through the platform recognition binder with a proxy listener
 * that logs every callback, then asserts on the order and arguments of those logged calls. Each
 * test installs a WAV file as microphone input, starts listening, and pumps the paused looper with
 * WavAudio.runUntil until a result or an error arrives. setUp resets shared static state and
 * starts a fresh local speech server before each test; tearDown restores the default locale and
 * closes that server. The service is built once per test and reused by later start calls, so a
 * second recognition runs through the same service object.
 */
package com.google.android.katniss.search.serviceapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.AttributionSource;
import android.content.Context;
import android.content.Intent;
import android.content.PermissionChecker;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.speech.IRecognitionListener;
import android.speech.IRecognitionService;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.google.android.gsf.Gservices;
import com.google.android.katniss.Singletons;
import com.google.android.katniss.proto.AndroidTvVoice;
import com.google.android.katniss.voice.WavAudio;
import com.google.android.speech.Recognizer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.speech.SpeechServer;
import unnamed.SearchSession;
import unnamed.SearchSettings;

/**
 * The system recognizer as a platform client uses it: bound by its action, its binder gets a
 * start with the client's listener; the microphone hears a WAV file and the stand-in speech
 * server recognises it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = KatnissRecognitionServiceTest.ShadowPermissionChecker.class)
public class KatnissRecognitionServiceTest {
    /**
     * The platform's permission checks, which Robolectric lacks the service for: the caller holds
     * a permission that the test has granted.
     */
    @Implements(PermissionChecker.class)
    public static class ShadowPermissionChecker {
        /**
         * Grants only when the context reports the permission granted for the source's uid, with
         * -1 passed as the pid; every other outcome becomes a hard denial, so a missing grant
         * never reads as soft-denied.
         */
        @Implementation
        protected static int checkPermissionForPreflight(Context context, String permission,
                AttributionSource source) {
            return context.checkPermission(permission, -1, source.getUid())
                    == PermissionChecker.PERMISSION_GRANTED
                    ? PermissionChecker.PERMISSION_GRANTED : PermissionChecker.PERMISSION_HARD_DENIED;
        }

        @Implementation
        protected static int checkPermissionAndStartDataDelivery(Context context,
                String permission, AttributionSource source, String message) {
            // Data delivery is checked the same way as a preflight, so recording can start only
            // after setUp has granted RECORD_AUDIO.
            return checkPermissionForPreflight(context, permission, source);
        }

        /**
         * Nothing to release, because the preflight shadow keeps no state.
         */
        @Implementation
        protected static void finishDataDelivery(Context context, String op,
                AttributionSource source) {
        }
    }

    /**
     * Replaced in every setUp and closed in tearDown, so each test gets its own base URL.
     */
    private SpeechServer mSpeechServer;
    /** The client listener's calls: method name, then its argument if any. */
    private final List<Object[]> mCalls = new CopyOnWriteArrayList<>();
    /**
     * Returned from asBinder so the service sees one stable binder identity for this client across
     * calls.
     */
    private final IBinder mClientBinder = new Binder();
    private final IRecognitionListener mClient = (IRecognitionListener) Proxy.newProxyInstance(
            IRecognitionListener.class.getClassLoader(), new Class<?>[] {IRecognitionListener.class},
            (proxy, method, args) -> {
                // asBinder is answered rather than logged, because the service calls it itself.
                // Every other call is logged with only its first argument, so
                // onError(ERROR_NO_MATCH) becomes {"onError", ERROR_NO_MATCH}. The proxy returns
                // null, which fits the listener's void methods.
                if (method.getName().equals("asBinder")) {
                    return mClientBinder;
                }
                mCalls.add(new Object[] {method.getName(), args == null ? null : args[0]});
                return null;
            });
    private KatnissRecognitionService mService;

    @Before
    public void setUp() throws Exception {
        // Static singletons and settings persist between tests in one JVM, so they are cleared
        // before each run.
        Singletons.reset();
        SearchSettings.instance = null;
        // An earlier test stops at its results, and the looper that would close its session then
        // is cleared.
        SearchSession.sessions.clear();
        mSpeechServer = SpeechServer.start();
        // Points the recognition endpoint at this test's server, whose base URL changes each time
        // the server starts.
        Gservices.putString("aah:s3_recognition_service_tvsearch_url", mSpeechServer.getBaseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // Without this grant, the shadow checker hard-denies RECORD_AUDIO for the application's
        // uid.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        // The locale test switches the default to Germany, and restoring US keeps later tests in
        // en-US.
        Locale.setDefault(Locale.US);
        mSpeechServer.close();
    }

    private void start(File wav) throws Exception {
        // The WAV has to be installed before startListening, so that the microphone reads it.
        WavAudio.install(wav);
        Intent bind = new Intent(RecognitionService.SERVICE_INTERFACE);
        // Built only on the first start, so the second start in the locale test reuses the service
        // and its recognition helper.
        if (mService == null) {
            mService = Robolectric.buildService(KatnissRecognitionService.class, bind).create().get();
        }
        // Each start binds again and wraps the returned binder as a platform client would. The
        // application's attribution source is passed so the permission shadow checks its uid.
        IRecognitionService service = IRecognitionService.Stub.asInterface(mService.onBind(bind));
        service.startListening(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), mClient,
                RuntimeEnvironment.getApplication().getAttributionSource());
    }

    /**
     * Scans the whole log so that the latest matching call wins. Returns null when the listener
     * never received that call.
     */
    private Object[] last(String name) {
        Object[] found = null;
        for (Object[] call : mCalls) {
            if (call[0].equals(name)) {
                found = call;
            }
        }
        return found;
    }

    /**
     * A recognition finishes with either onResults or onError, and this serves as runUntil's stop
     * condition.
     */
    private boolean ended() {
        return last("onResults") != null || last("onError") != null;
    }

    @Test
    public void spokenWordsComeBackAsResults() throws Exception {
        start(WavAudio.speak("I want to watch a comedy movie"));
        WavAudio.runUntil(30000, this::ended);
        assertNull(last("onError"));
        // Index 1 holds the callback's first argument, here the results Bundle.
        Bundle results = (Bundle) last("onResults")[1];
        assertTrue(results.toString(), results.getStringArrayList(
                SpeechRecognizer.RESULTS_RECOGNITION).get(0).contains("comedy"));
        // Ready, speech begun and ended, partial text, before the results.
        assertEquals("onReadyForSpeech", mCalls.get(0)[0]);
        // These two are checked only for presence; the exact position is asserted only for the
        // first call.
        assertTrue(last("onEndOfSpeech") != null && last("onPartialResults") != null);
    }

    @Test
    public void silenceIsNoMatch() throws Exception {
        start(WavAudio.silence());
        WavAudio.runUntil(30000, this::ended);
        assertNull(last("onResults"));
        // For silence, the error argument is ERROR_NO_MATCH and no results are ever delivered.
        assertEquals(SpeechRecognizer.ERROR_NO_MATCH, last("onError")[1]);
    }

    @Test
    public void localeChangeResetsOpenSessionsAndTheNextGoesInTheNewLanguage() throws Exception {
        // Under an account, whose search client is kept across recognitions.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(
                new Account("listener@example.com", "com.google"));
        List<String> searchLanguages = new CopyOnWriteArrayList<>();
        // Records the language from the header of each search request the server receives, to show
        // which locale the account's kept search client sends.
        mSpeechServer.setSearchBackend((header, text, response) -> searchLanguages.add(header
                .getExtension(AndroidTvVoice.AndroidTVInput.androidtvInput).vsRequest.header.localeLanguage));
        start(WavAudio.speak("I want to watch a comedy movie"));
        WavAudio.runUntil(30000, () -> last("onBeginningOfSpeech") != null);
        // Captured while the recognition is open, to show afterwards that the locale change
        // replaced the recognizer.
        Recognizer recognizer = mService.recognitionHelper.connection.recognizer;
        assertEquals(1, SearchSession.sessions.size());
        // The first recognition was spoken in the default US locale.
        assertEquals("en-US", mSpeechServer.spokenLanguages.get(0));

        Locale.setDefault(Locale.GERMANY);
        // Broadcast while the first recognition is still open, so the service aborts it with
        // ERROR_CLIENT and its session closes.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        WavAudio.runUntil(30000, this::ended);
        assertNull(last("onResults"));
        assertEquals(SpeechRecognizer.ERROR_CLIENT, last("onError")[1]);
        assertTrue(SearchSession.sessions.isEmpty());
        assertNotSame(recognizer, mService.recognitionHelper.connection.recognizer);

        // No language was chosen, so the next recognition is in the new locale's; it runs to its
        // end so that nothing it posts reaches the next test.
        mCalls.clear();
        start(WavAudio.speak("I want to watch a comedy movie"));
        WavAudio.runUntil(30000, this::ended);
        // Idling the main looper drains anything posted after the final callback.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ended());
        // Index 1 is the second recognition's spoken language.
        assertEquals("de-DE", mSpeechServer.spokenLanguages.get(1));
        // Only one search request arrives, in German, so the aborted first recognition sent none.
        assertEquals(List.of("de"), searchLanguages);
    }
}
