/*
 * Runs the voice search service on a paused Robolectric looper against local search and speech
 * servers. setUp starts both servers, points two Gservices keys at their base URLs and creates the
 * service, without binding it. Tests call onBind with an action and drive the returned binder with
 * raw Parcel transactions. Replies come back through mCallback, which records them as strings in
 * mHeard. WavAudio.install supplies the spoken audio, and WavAudio.runUntil keeps things moving
 * until a condition holds or a limit runs out. tearDown destroys the service unless a test already
 * did, then closes both servers.
 */
package com.google.android.apps.tvsearch.voice.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gsf.Gservices;
import com.google.android.katniss.Singletons;
import com.google.android.katniss.proto.VoiceSearch;
import com.google.android.katniss.search.speech.IRecognizerController;
import com.google.android.katniss.search.speech.ext.VoiceSearchContainer;
import com.google.android.katniss.stubs.SearchServer;
import com.google.android.katniss.voice.WavAudio;
import com.google.protobuf.nano.MessageNano;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.speech.SpeechServer;
import unnamed.KatnissVoiceSearchServicePeer;
import unnamed.KvsBinder;

/**
 * The voice search service as the platform runs it: created, bound by its three actions, its
 * binders running the app's voice search on a WAV through the stand-in speech server.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class KatnissVoiceSearchServiceTest {
    /**
     * One of the three actions the service binds. Unlike the two VIS actions, unbinding it cancels
     * the running search.
     */
    private static final String KVS = "com.google.android.apps.tvsearch.voice.search.KVS_SERVICE";

    private final Application mApp = RuntimeEnvironment.getApplication();
    private SearchServer mSearchServer;
    private SpeechServer mSpeechServer;
    private ServiceController<KatnissVoiceSearchService> mService;
    /**
     * Set by the test that destroys the service itself, so tearDown does not destroy it a second
     * time.
     */
    private boolean mDestroyed;
    /** What the client's callback heard: "state:text", "response:rows" or "error". */
    private final List<String> mHeard = new CopyOnWriteArrayList<>();

    /**
     * Checks the callback interface token first, then decodes by transaction code. A state
     * callback is an int and a string joined as "state:text". A response is a byte array parsed as
     * a VoiceSearchResponse, recorded with its row count, or as "bad response" if it fails to
     * parse. Any other code is recorded as "error". Returning true marks every transaction as
     * handled.
     */
    private final Binder mCallback = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(KvsBinder.CALLBACK_DESCRIPTOR);
            if (code == KvsBinder.ON_SEARCH_STATE) {
                mHeard.add(data.readInt() + ":" + data.readString());
            } else if (code == KvsBinder.ON_RESPONSE) {
                try {
                    mHeard.add("response:" + MessageNano.mergeFrom(new VoiceSearch.VoiceSearchResponse(),
                            data.createByteArray()).searchResultList.length);
                } catch (Exception e) {
                    mHeard.add("bad response");
                }
            } else {
                mHeard.add("error");
            }
            return true;
        }
    };

    @Before
    public void setUp() throws Exception {
        // Clears process-wide singletons left by earlier tests, so this service builds fresh ones
        // from the URLs set below.
        Singletons.reset();
        mSearchServer = new SearchServer().start();
        Gservices.putString("aah:tv_search_base_url", mSearchServer.baseUrl());
        mSpeechServer = SpeechServer.start();
        // The speech server forwards recognized text to the search server, which is where the
        // response rows come from.
        mSpeechServer.setSearchServer(mSearchServer);
        Gservices.putString("aah:s3_tvsearch_url", mSpeechServer.getBaseUrl());
        mService = Robolectric.buildService(KatnissVoiceSearchService.class).create();
        // The setup that onCreate launches runs on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        if (!mDestroyed) {
            mService.destroy();
        }
        mSpeechServer.close();
        mSearchServer.stop();
    }

    /**
     * Calls onBind directly with the app's package. An action the service does not serve returns
     * null.
     */
    private IBinder bind(String action) {
        return mService.get().onBind(new Intent(action).setPackage(mApp.getPackageName()));
    }

    /**
     * Every call carries the interface token. START_LISTENING also carries the callback binder
     * that replies come back on. readException rethrows any exception the service wrote into the
     * reply.
     */
    private void call(IBinder binder, int code) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(KvsBinder.DESCRIPTOR);
        if (code == KvsBinder.START_LISTENING) {
            data.writeStrongBinder(mCallback);
        }
        binder.transact(code, data, reply, 0);
        reply.readException();
        data.recycle();
        reply.recycle();
    }

    private boolean heard(String prefix) {
        return mHeard.stream().anyMatch(s -> s.startsWith(prefix));
    }

    @Test
    public void eachActionResolvesToTheServiceAndBindsItsVoiceSearchBinder() throws Exception {
        // Each action must both resolve through the manifest to this service class and bind a
        // binder with the voice search descriptor.
        for (String action : new String[] {KVS, "KATNISS_VIS_IMPL", "KATNISS_VIS_INTERFACE"}) {
            Intent intent = new Intent(action).setPackage(mApp.getPackageName());
            assertEquals(action, KatnissVoiceSearchService.class.getName(),
                    mApp.getPackageManager().resolveService(intent, 0).serviceInfo.name);
            IBinder binder = bind(action);
            assertEquals(action, KvsBinder.DESCRIPTOR, binder.getInterfaceDescriptor());
        }
        assertNull(bind("com.example.OTHER"));
        // The KVS action and KATNISS_VIS_IMPL bind different binder objects.
        assertNotSame(bind(KVS), bind("KATNISS_VIS_IMPL"));
    }

    @Test
    public void spokenQueryThroughTheBinderGivesTextAndTheSearchResponse() throws Exception {
        WavAudio.install(WavAudio.speak("I want to watch a comedy movie"));
        call(bind("KATNISS_VIS_IMPL"), KvsBinder.START_LISTENING);
        // Waits, with a limit of 30000, until a response has been recorded.
        WavAudio.runUntil(30000, () -> heard("response"));
        // mHeard.toString() is the failure message, so a failure shows the whole callback
        // sequence.
        assertTrue(mHeard.toString(), mHeard.get(0).startsWith("10:"));
        assertTrue(mHeard.toString(), mHeard.stream().anyMatch(
                s -> s.startsWith("14:") && s.contains("comedy")));
        // Excluding "response:0" requires at least one result row, not just any response.
        assertTrue(mHeard.toString(), heard("response:") && !heard("response:0"));
    }

    @Test
    public void localeChangeRestartsTheRunningEngineInTheNewLanguage() {
        KatnissVoiceSearchServicePeer peer = mService.get().peer();
        // Keeps the current engine controller so that a restart can be detected by identity.
        IRecognizerController engine = peer.speechEngine.controller();
        Configuration config = new Configuration(mApp.getResources().getConfiguration());
        // A change that keeps the locale leaves the engine running as it is.
        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        mService.get().onConfigurationChanged(config);
        assertSame(engine, peer.speechEngine.controller());
        config.setLocale(Locale.FRANCE);
        mService.get().onConfigurationChanged(config);
        // Switching to Locale.FRANCE replaces the controller, and the new one's speech settings
        // report the BCP 47 tag fr-FR.
        assertNotSame(engine, peer.speechEngine.controller());
        assertEquals("fr-FR", VoiceSearchContainer.getContainer().getSpeechSettings()
                .getSpokenLocaleBcp47());
    }

    @Test
    public void unbindingTheKvsActionCancelsItsSearchAndDestroyShutsTheEngine() throws Exception {
        WavAudio.install(WavAudio.speak("I want to watch a comedy movie"));
        call(bind(KVS), KvsBinder.START_LISTENING);
        // The VIS bindings have no unbind step: the search goes on.
        assertFalse(mService.get().onUnbind(new Intent("KATNISS_VIS_IMPL")));
        // A state 12 callback whose text begins with "w" shows the search kept running after the
        // VIS unbind.
        WavAudio.runUntil(30000, () -> heard("12:w"));
        assertTrue(mHeard.toString(), heard("12:w"));
        // onUnbind returns false for this action too, so no rebind is asked for.
        assertFalse(mService.get().onUnbind(new Intent(KVS)));
        // Running 5000 with a condition that never holds lets any late callbacks arrive. An
        // unchanged count shows the unbind cancelled the search.
        int heardBefore = mHeard.size();
        WavAudio.runUntil(5000, () -> false);
        assertEquals(mHeard.toString(), heardBefore, mHeard.size());

        KatnissVoiceSearchServicePeer peer = mService.get().peer();
        mService.destroy();
        mDestroyed = true;
        // Destroying the service clears the engine controller, and after that peer() throws
        // IllegalStateException.
        assertNull(peer.speechEngine.controller());
        assertThrows(IllegalStateException.class, () -> mService.get().peer());
    }
}
