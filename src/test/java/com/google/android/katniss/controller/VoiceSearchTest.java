/*
 * Drives voice search end to end under Robolectric's paused looper. setUp starts a local search
 * server and a speech server, points the Gservices URLs at them and registers a recording search
 * bar, so each test's WAV audio flows through recognition to search results. The anonymous
 * ISearchBar and ISearchResultViewManager write states, the last result page and a finish flag
 * into shared fields that the tests assert on. controller() binds the shared SearchController to
 * those views and must run after setUp. The last two tests skip audio and feed recognised text and
 * server answers straight to a GsaHandler they build.
 */
package com.google.android.katniss.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import androidx.leanback.widget.ListRow;

import com.google.android.gsf.Gservices;
import com.google.android.katniss.R;
import com.google.android.katniss.Singletons;
import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.interfaces.ISearchBar;
import com.google.android.katniss.interfaces.ISearchResultViewManager;
import com.google.android.katniss.model.SearchResultModel;
import com.google.android.katniss.model.SearchState;
import com.google.android.katniss.search.KeyboardSearchActivity;
import com.google.android.katniss.search.VoiceActionManager;
import com.google.android.katniss.search.speech.ISpeechLevelSource;
import com.google.android.katniss.stubs.SearchServer;
import com.google.android.katniss.voice.WavAudio;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.speech.SpeechServer;

/**
 * Voice search through the app's SearchController and GsaHandler: the microphone hears a WAV
 * file, the stand-in speech server recognises it and answers with the search stand-in's results.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VoiceSearchTest {
    private SearchServer mSearchServer;
    private SpeechServer mSpeechServer;
    /**
     * Every search state in arrival order, as the decimal of state.state, with "error" added for
     * an error update; silenceEndsInNoMatch checks the printed list's prefix as a string.
     */
    private final List<String> mStates = new ArrayList<>();
    /**
     * Last page handed to addSearchResultPage; null means no results were shown, and the
     * open-command test resets it before each query.
     */
    private SearchResultModel mPage;
    /**
     * Set by finishActivity and never cleared, so in the open-command test it stays true once the
     * launching query runs; that query is last, which keeps the checks for the earlier queries
     * valid.
     */
    private boolean mFinished;

    private final ISearchBar mSearchBar = new ISearchBar() {
        @Override
        public void updateSearchState(SearchState state) {
            mStates.add(Integer.toString(state.state));
        }

        @Override
        public void updateErrorState(String errorMessage, boolean errorVisible) {
            mStates.add("error");
        }

        @Override
        public void setSpeechLevelSource(ISpeechLevelSource speechLevelSource) {
        }

        @Override
        public void updateSearchTextEditor(String query) {
        }
    };

    private final ISearchResultViewManager mViews = new ISearchResultViewManager() {
        @Override
        public void addSearchResultPage(SearchResultModel searchResultModel) {
            mPage = searchResultModel;
        }

        @Override
        public void finishActivity() {
            mFinished = true;
        }
    };

    @Before
    public void setUp() throws Exception {
        // Starts each test from fresh app singletons, so no controller or model state carries over
        // from an earlier test.
        Singletons.reset();
        mSearchServer = new SearchServer().start();
        // The search server must be running before its URL is stored; the speech server is then
        // wired to it so that recognised speech is answered with this server's results.
        Gservices.putString("aah:tv_search_base_url", mSearchServer.baseUrl());
        mSpeechServer = SpeechServer.start();
        mSpeechServer.setSearchServer(mSearchServer);
        Gservices.putString("aah:s3_tvsearch_url", mSpeechServer.getBaseUrl());
        // The model reports every state change to mSearchBar, which is how mStates fills.
        TvSearchApp.getModel().setSearchStateView(mSearchBar);
    }

    @After
    public void tearDown() {
        // Ends the controller's activity state before the two servers are shut down.
        TvSearchApp.getController().onActivityDestroyed();
        mSpeechServer.close();
        mSearchServer.stop();
    }

    /**
     * Binds the shared controller to mViews and starts it with a main-looper handler; the tests
     * call this before onStartVoiceSearch.
     */
    private SearchController controller() {
        SearchController controller = TvSearchApp.getController();
        controller.setSearchResultManager(mViews);
        controller.onActivityCreated(RuntimeEnvironment.getApplication(),
                new Handler(Looper.getMainLooper()));
        return controller;
    }

    @Test
    public void spokenQueryShowsPartialAndFinalTextThenResultRows() throws Exception {
        // Installs synthesized speech of the phrase as the microphone input the recognizer will
        // hear.
        WavAudio.install(WavAudio.speak("I want to watch a comedy movie"));
        // As the assist key opens the screen, through KatnissVoiceInteractionService.
        Intent assist = new Intent(Intent.ACTION_ASSIST);
        ActivityController<KeyboardSearchActivity> screen =
                Robolectric.buildActivity(KeyboardSearchActivity.class, assist).setup();
        EditText searchText = screen.get().findViewById(R.id.search_text);
        List<String> texts = new ArrayList<>();
        // Keeps running until the result fragment appears, recording each distinct non-empty text
        // seen in the search box so the partial and final transcripts can be told apart.
        WavAudio.runUntil(30000, () -> {
            String text = searchText.getText().toString();
            if (!text.isEmpty() && (texts.isEmpty() || !texts.get(texts.size() - 1).equals(text))) {
                texts.add(text);
            }
            return screen.get().getFragmentManager()
                    .findFragmentById(R.id.fragment_container) != null;
        });
        // Partial text, then the final text.
        assertTrue(texts.toString(), texts.size() >= 2);
        assertTrue(texts.toString(), texts.get(texts.size() - 1).contains("comedy"));
        // The first row of the active result page is the server's Movies list, holding two items.
        ListRow row = (ListRow) TvSearchApp.getModel().getActiveResultModel().getResultData()
                .resultRows.get(0);
        assertEquals("Movies", row.getHeaderItem().getName());
        assertEquals(2, row.getAdapter().size());
        // Takes the screen through pause, stop and destroy before tearDown stops the servers.
        screen.pause().stop().destroy();
    }

    @Test
    public void silenceEndsInNoMatch() throws Exception {
        WavAudio.install(WavAudio.silence());
        controller().onStartVoiceSearch();
        // Runs until state 32 is seen; the list must then begin with 10 followed directly by 32,
        // and silence must produce no page.
        WavAudio.runUntil(30000, () -> mStates.contains("32"));
        assertTrue(mStates.toString(), mStates.toString().startsWith("[10, 32"));
        assertNull(mPage);
    }

    @Test
    public void openCommandLaunchesTheInstalledAppOtherTextIsSearched() {
        // Registers a package with a leanback launcher activity labelled Music, so an open command
        // naming Music can find it among the installed apps.
        Application app = RuntimeEnvironment.getApplication();
        ComponentName music = new ComponentName("com.example.music", "com.example.music.Main");
        PackageInfo info = new PackageInfo();
        info.packageName = music.getPackageName();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = music.getPackageName();
        info.applicationInfo.nonLocalizedLabel = "Music";
        shadowOf(app.getPackageManager()).installPackage(info);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(music);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(music, filter);
        // The voice actions read the installed apps when they are first used.
        VoiceActionManager.nullifyVoiceActionManager();
        // The recognised text is given here (pocketsphinx mishears a synthetic "open"); the
        // audio path is the one of the tests above.
        GsaHandler gsaHandler = new GsaHandler();
        // A fresh controller around a GsaHandler held here, so the test can hand it recognition
        // states and server answers directly.
        SearchController controller =
                new SearchController(new OnDeviceSearchHandler(app), gsaHandler);
        controller.setSearchResultManager(mViews);
        controller.onActivityCreated(app, new Handler(Looper.getMainLooper()));
        // Plain text, an open command for an app that is not installed, and an open command naming
        // the installed Music app.
        for (String query : new String[] {"music videos", "open the weather", "open music"}) {
            mPage = null;
            controller.onStartVoiceSearch();
            // State 14 carrying the query as its search term is given to GsaHandler as the
            // recognised text, followed by the server's voice-search answer for that same query.
            SearchState recognised = SearchState.newState(14);
            recognised.searchTerm = query;
            gsaHandler.onSearchStateChanged(recognised);
            gsaHandler.onVoiceSearchReturn(mSearchServer.voiceSearch(query, null));
            // Only a command that names an installed app launches it and ends the search; other
            // text shows its results.
            boolean launch = query.equals("open music");
            // getNextStartedActivity removes the intent it returns, so each query sees only the
            // activity it started itself.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(query, launch ? music : null,
                    started == null ? null : started.getComponent());
            assertEquals(query, launch, mFinished);
            assertEquals(query, !launch, mPage != null);
        }
    }

    @Test
    public void aSpokenPlayWhoseActionHasNoExecutionInfoShowsItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        GsaHandler gsaHandler = new GsaHandler();
        SearchController controller =
                new SearchController(new OnDeviceSearchHandler(app), gsaHandler);
        controller.setSearchResultManager(mViews);
        controller.onActivityCreated(app, new Handler(Looper.getMainLooper()));
        // Same direct feed as above with a play query; whatever action the server's answer
        // carries, a result page must still be shown.
        controller.onStartVoiceSearch();
        SearchState recognised = SearchState.newState(14);
        recognised.searchTerm = "play late night jazz";
        gsaHandler.onSearchStateChanged(recognised);
        gsaHandler.onVoiceSearchReturn(mSearchServer.voiceSearch(recognised.searchTerm, null));
        assertNotNull(mPage);
    }
}
