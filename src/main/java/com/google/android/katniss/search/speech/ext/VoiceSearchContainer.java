/*
 * Builds and caches the objects a speech recognizer needs: the server configuration, speech
 * settings, audio controller, speech library factory, embedded engine manager and recognizer
 * controller, all over one context. A shared instance is set by createContainer and read by
 * getContainer, and newContainer makes an independent one. Most dependencies are created lazily on
 * first request and then reused, so a later getter returns the instance an earlier call built.
 * getRecognizerController is the top of the chain: it creates the recognizer, which builds the
 * audio controller and library factory, which in turn build the header, network and embedded
 * parameters.
 */
package com.google.android.katniss.search.speech.ext;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.WindowManager;

import com.google.android.gsf.Gservices;
import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.cloudbridge.CanvasClientApi;
import com.google.android.katniss.search.speech.IRecognizerController;
import com.google.android.katniss.search.speech.ISpeechLevelSource;
import com.google.android.katniss.search.speech.KatnissSpeechConfigFlags;
import com.google.android.katniss.search.speech.RecognizerController;
import com.google.android.katniss.search.speech.ext.util.BundledEndpointerModelCopier;
import com.google.android.katniss.search.speech.ext.util.KatnissConcurrentUtils;
import com.google.android.katniss.search.speech.ext.util.SystemClockImpl;
import com.google.android.s3.ConnectionFactoryImpl;
import com.google.android.s3.PairHttpConnectionFactory;
import com.google.android.s3.S3ConnectionFactory;
import com.google.android.search.core.google.XGeoEncoder;
import com.google.android.shared.util.AsyncServices;
import com.google.android.shared.util.Clock;
import com.google.android.shared.util.SpeechLevelSource;
import com.google.android.speech.Recognizer;
import com.google.android.speech.RecognizerImpl;
import com.google.android.speech.SpeechLibFactory;
import com.google.android.speech.SpeechSettings;
import com.google.android.speech.audio.AudioController;
import com.google.android.speech.audio.SpeakNowSoundPlayer;
import com.google.android.speech.context.SpeechContext;
import com.google.android.speech.embedded.Greco3DataManager;
import com.google.android.speech.embedded.Greco3EngineManager;
import com.google.android.speech.embedded.Greco3Grammar;
import com.google.android.speech.embedded.Greco3Mode;
import com.google.android.speech.embedded.Greco3ModeSelector;
import com.google.android.speech.helper.AuthTokenHelper;
import com.google.android.speech.helper.SpeechLocationHelper;
import com.google.android.speech.params.DeviceParams;
import com.google.android.speech.params.RecognitionEngineParams;
import com.google.android.speech.params.RegionExperiment;
import com.google.android.speech.params.RegionExperimentsSupplier;
import com.google.android.speech.params.S3HeaderParams;
import com.google.android.speech.utils.NetworkInformation;
import com.google.android.voicesearch.LogExtras;
import com.google.android.voicesearch.audio.AudioRouter;
import com.google.android.voicesearch.speechservice.s3.VoiceSearchParamsBuilder;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Supplier;
import com.google.common.io.ByteStreams;
import com.google.speech.s3.Clockwork;
import com.google.speech.s3.Pinhole;
import com.google.wireless.voicesearch.proto.GstaticConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Extension container to interface with android voice search lib.
 *
 */
public class VoiceSearchContainer {

    /**
     * Adapts a SpeechLevelSource to the ISpeechLevelSource interface by forwarding get and set to
     * one inner source.
     */
    class SpeechLevelSoundWrapper implements ISpeechLevelSource {
        /**
         * The one inner source; the audio controller and embedded parameters get it through
         * getSpeechLevelSource, so they share the same level object that reads and writes through
         * this wrapper reach.
         */
        SpeechLevelSource mLevelSource;

        public SpeechLevelSoundWrapper() {
            mLevelSource = new SpeechLevelSource();
        }

        @Override
        public int getSpeechLevel() {
            return mLevelSource.getSpeechLevel();
        }

        @Override
        public void setSpeechLevel(int speechLevel) {
            mLevelSource.setSpeechLevel(speechLevel);
        }

        /**
         * Exposes the inner source to code that needs the concrete SpeechLevelSource type rather
         * than the interface.
         */
        SpeechLevelSource getSpeechLevelSound() {
            return mLevelSource;
        }
    }

    /** Extra endpointer silence after end of speech, in milliseconds. */
    @VisibleForTesting
    public static final int ENDPOINTER_TIMEOUT_DICTATION_MILLIS = 500;

    private final Context mContext;
    /**
     * Parsed server configuration with its HTTP URLs and endpointer silence already rewritten by
     * getConfiguration; the network parameters read its pair server info on each request.
     */
    private final GstaticConfiguration.Configuration mConfig;

    /**
     * Shared instance set by createContainer; getContainer fails until that has run.
     */
    private static VoiceSearchContainer mContainer;

    private final SpeechLevelSoundWrapper mSpeechLevelSource;
    private final SpeechSettings mSpeechSettings;
    private AudioController mAudioController;

    private NetworkInformation mNetworkInfo;
    private final ScheduledExecutorService mScheduledExecutorService;
    /**
     * Cached header parameters, built once by getS3HeaderParams.
     */
    private S3HeaderParams mNrpp;
    private SpeechContext mSpeechContext;
    private SpeechLibFactory mSpeechLibFactory;
    private CanvasClientApi mCanvasClientApi;
    private Clock mClock;

    /**
     * Set when the embedded parameters are built, which happens inside the first createRecognizer
     * call through the library factory; it stays null until then.
     */
    @VisibleForTesting
    public DefaultCallbackFactory mCallbackFactory;

    private IRecognizerController mRecognizerController;
    private Greco3EngineManager mGreco3EngineManager;

    /**
     * Builds a container over the shared-container Gservices keys.
     */
    private VoiceSearchContainer(Context context) {
        this(context, false);
    }

    private VoiceSearchContainer(Context context, boolean inRecognitionService) {
        super();
        mContext = context;
        // The clock is built over the application context, so it does not hold the passed context.
        mClock = new SystemClockImpl(mContext.getApplicationContext());
        // The configuration must exist before the settings, because SpeechSettingsImpl keeps a
        // reference to it.
        mConfig = getConfiguration(context, inRecognitionService);
        mSpeechLevelSource = new SpeechLevelSoundWrapper();
        mSpeechSettings = new SpeechSettingsImpl(context, mConfig);

        // The client is bound to the app's search account and backs the auth token helper and the
        // speech library factory.
        mCanvasClientApi = CanvasClientApi.getInstance(mContext.getApplicationContext(),
                TvSearchApp.instance.getSearchAccount());

        // One executor of five threads is shared by the speech library factory and the embedded
        // language-pack data manager.
        mScheduledExecutorService = KatnissConcurrentUtils.createSafeScheduledExecutorService(5,
                "BackgroundExecutor");
    }

    /**
     * Replaces any earlier shared container, so objects already taken from the old one keep
     * pointing at the old instances.
     */
    public synchronized static void createContainer(Context context) {
        mContainer = new VoiceSearchContainer(context);
    }

    /**
     * A container apart from the shared one, over the recognition service's Gservices keys when
     * inRecognitionService.
     */
    public static VoiceSearchContainer newContainer(Context context, boolean inRecognitionService) {
        // The returned container is not stored, so getContainer still returns the shared one.
        return new VoiceSearchContainer(context, inRecognitionService);
    }

    /**
     * Synchronized with createContainer so a caller sees a fully assigned reference.
     */
    public synchronized static VoiceSearchContainer getContainer() {
        // Fails fast when createContainer has not run yet.
        if (mContainer == null) throw new NullPointerException("Voice Search Container not set.");
        return mContainer;
    }

    /** Language pack format versions supported by this lib. */
    public static final int[] LANGUAGE_PACK_FORMAT_VERSION = {
            2,
            3,
            4,
            5
    };

    /**
     * Loads the bundled configuration from a raw resource, parses it as a GstaticConfiguration,
     * points its server URLs at the base URL read from Gservices and sets the endpointer's extra
     * silence after speech to ENDPOINTER_TIMEOUT_DICTATION_MILLIS.
     */
    public static GstaticConfiguration.Configuration getConfiguration(Context context,
                                                                      boolean inRecognitionService) {
        // The base URL key depends on inRecognitionService; when the key is unset, both keys fall
        // back to the same default URL.
        String s3BaseUrl;
        if (inRecognitionService) {
            s3BaseUrl = Gservices.getString(context.getContentResolver(),
                    "aah:s3_recognition_service_tvsearch_url",
                    "https://www.google.com/m/voice-search/");
        } else {
            s3BaseUrl = Gservices.getString(context.getContentResolver(),
                    "aah:s3_tvsearch_url",
                    "https://www.google.com/m/voice-search/");
        }

        // The sky value may be null, and updateHttpInfo then leaves it out of the URLs.
        final String sky;
        if (inRecognitionService) {
            sky = Gservices.getString(context.getContentResolver(),
                    "aah:s3_recognition_service_sky", null);
        } else {
            sky = Gservices.getString(context.getContentResolver(), "aah:s3_sky", null);
        }

        try {
            InputStream stream = context.getResources()
                    .openRawResource(2131296260);
            byte[] data = ByteStreams.toByteArray(stream);
            GstaticConfiguration.Configuration config = GstaticConfiguration.Configuration.parseFrom(data);
            // Each of the three server entries gets its own path on the same base: up and down for
            // the paired connection, and fallback for the single connection.
            updateHttpInfo(config.pairHttpServerInfo.up, s3BaseUrl + "up?", sky);
            updateHttpInfo(config.pairHttpServerInfo.down, s3BaseUrl + "down?", sky);
            updateHttpInfo(config.singleHttpServerInfo, s3BaseUrl + "fallback?", sky);
            // The endpointer params object is changed in place and then assigned back to the
            // service API.
            GstaticConfiguration.EndpointerParams endpointerParams = config.serviceApi.endpointerParams;
            endpointerParams.setExtraSilenceAfterEndOfSpeechMsec(ENDPOINTER_TIMEOUT_DICTATION_MILLIS);
            config.serviceApi.endpointerParams = endpointerParams;
            return config;
        } catch (IOException e) {
            // A read failure is rethrown unchecked, so the constructor, and with it
            // createContainer or newContainer, fails as well.
            throw new RuntimeException("Unable to load configuration", e);
        }
    }

    /**
     * Rewrites the URL of httpInfo to the given prefix plus an optional sky parameter and a
     * trailing pair parameter.
     */
    private static void updateHttpInfo(GstaticConfiguration.HttpServerInfo httpInfo,
                                       String defaultS3Url,
                                       String sky) {
        // With base B and sky k the up URL becomes Bup?sky=k&pair=, while with an empty or null
        // sky it becomes Bup?pair=.
        defaultS3Url = defaultS3Url + (TextUtils.isEmpty(sky) ? "" : "sky=" + sky + "&");
        httpInfo.setUrl(defaultS3Url + "pair=");
    }

    /**
     * Creates a new recognizer on each call, each with its own single-thread executor, over the
     * cached audio controller and library factory. It returns null if creation throws a
     * RuntimeException.
     */
    public Recognizer createRecognizer() {
        final Recognizer recognizer;
        try {
            recognizer = RecognizerImpl.create(
                    KatnissConcurrentUtils.newSingleThreadExecutor("GrecoExecutor"),
                    getAudioController(), getSpeechLibFactory());
        } catch (RuntimeException e) {
            // The failure is only logged, and the caller receives null instead of the exception.
            Log.e("VoiceSearchContainer", "Error creating greco recognizer", e.fillInStackTrace());
            return null;
        }
        return recognizer;
    }

    public AudioController getAudioController() {
        if (mAudioController == null) {
            // Reports 0 without playing any sound.
            SpeakNowSoundPlayer dummySpeechSoundManager = new SpeakNowSoundPlayer() {
                public int playSpeakNowSound() {
                    return 0;
                }
            };

            // Log extras are built over the shared network information instance.
            LogExtras logExtras = new LogExtras(getNetworkInfo());

            mAudioController = new AudioController(
                    mContext,
                    mSpeechSettings,
                    getSpeechLevelSource(),
                    dummySpeechSoundManager,
                    getDummyAudioRouter(),
                    logExtras);
        }

        return mAudioController;
    }

    /**
     * A new no-op router on each call. Listening start and stop do nothing, awaitRouting reports
     * false, and the logged input device is 0.
     */
    private static AudioRouter getDummyAudioRouter() {
        return new AudioRouter() {
            @Override
            public void onStartListening(boolean requestFocus) {
            }

            @Override
            public void onStopListening(boolean releaseFocus) {
            }

            @Override
            public boolean awaitRouting(@SuppressWarnings("unused") String routingTag) {
                return false;
            }

            @Override
            public void cancelPendingAwaitRouting(@SuppressWarnings("unused") String routingTag) {
            }

            @Override
            public int getInputDeviceToLog() {
                return 0;
            }
        };
    }

    /**
     * Built once from the header parameters, the engine parameters, the settings, the shared
     * executor, the clock and the canvas client. Building it also creates the embedded parameters,
     * and with them mCallbackFactory and the Greco3 engine manager.
     */
    private SpeechLibFactory getSpeechLibFactory() {
        if (mSpeechLibFactory == null) {
            AsyncServices asyncServices = AsyncServices.get();

            // Audio history logging is on unless the Gservices key turns it off.
            boolean enableAudioHistory = Gservices.getBoolean(mContext.getContentResolver(),
                    "aah:s3_audio_history_logging", true);

            // The test backend string is read without a default and passed to the factory as is.
            String s3SearchTestBackend = Gservices.getString(mContext.getContentResolver(),
                    "aah:s3_search_test_backend");

            mSpeechLibFactory = new SpeechLibFactoryImpl(
                    getNetworkInfo(),
                    getS3HeaderParams(),
                    createRecognitionEngineParams(),
                    getSpeechSettings(),
                    mScheduledExecutorService,
                    mClock, asyncServices, mCanvasClientApi, enableAudioHistory,
                    s3SearchTestBackend);
        }
        return mSpeechLibFactory;
    }


    /**
     * Built once. Its arguments include null Pinhole and Clockwork builders. Calling get on the
     * speech context supplier here means the speech context is created when the header parameters
     * are first built, not later.
     */
    private S3HeaderParams getS3HeaderParams() {
        if (mNrpp == null) {
            mNrpp = new S3HeaderParams(
                    getAuthTokenHelper(),
                    getNetworkInfo(),
                    getPinholeParamsBuilder(),
                    getClockworkParamsBuilder(),
                    getSpeechLocationHelper(),
                    mSpeechSettings,
                    getDeviceParams(),
                    getSpeechContext().get());
        }
        return mNrpp;
    }

    /**
     * No Pinhole parameter builder is provided.
     */
    private VoiceSearchParamsBuilder<Pinhole.PinholeParams> getPinholeParamsBuilder() {
        return null;
    }

    /**
     * No Clockwork parameter builder is provided.
     */
    private VoiceSearchParamsBuilder<Clockwork.ClockworkParams> getClockworkParamsBuilder() {
        return null;
    }

    /**
     * Returns a new helper on each call that hands every token question to the canvas client.
     * Scopes, token lifetime and the token passed to invalidateToken are not used.
     */
    private AuthTokenHelper getAuthTokenHelper() {
        AuthTokenHelper authTokenHelper = new AuthTokenHelper() {
            @Override
            public boolean isPrimaryAccount(String account) {
                // An account counts as primary only when its name matches the canvas client's
                // account name.
                Account primaryAccount = mCanvasClientApi.getAccount();
                return TextUtils.equals(account, primaryAccount.name);
            }

            @Override
            public void invalidateToken(String token) {
                // Invalidates the client's last token, whatever token was passed.
                mCanvasClientApi.invalidateLastAuthToken();
            }

            @Override
            public Collection<Pair<String, String>> blockingGetAllTokens(String scopes,
                    long tokenLifetimeMs) {
                // Returns whatever token pairs the client holds, without filtering by the
                // requested scopes.
                return mCanvasClientApi.getAuthTokens();
            }
        };
        return authTokenHelper;
    }

    /**
     * The returned supplier creates the speech context on the first get and stores it in the
     * container field, so later gets on any supplier from this method return the same context.
     */
    private Supplier<SpeechContext> getSpeechContext() {
        return new Supplier<SpeechContext>() {
            @Override
            public SpeechContext get() {
                synchronized(this) {
                    if(mSpeechContext == null) {
                        mSpeechContext = createSpeechContext();
                    }
                    return mSpeechContext;
                }
            }
        };
    }

    /**
     * A speech context with no action state, contact names, generic tokens or hands-free biasing;
     * each of those suppliers is null.
     */
    private SpeechContext createSpeechContext() {
        SpeechContext spc =  new SpeechContext() {
            @Override
            public Supplier<List<String>> getActionStateSupplier() {
                return null;
            }

            @Override
            public Supplier<List<String>> getDisambigContactNamesSupplier() {
                return null;
            }

            @Override
            public Supplier<List<String>> getFreshContactNamesSupplier() {
                return null;
            }

            @Override
            public Supplier<List<String>> getGenericTokensSupplier() {
                return null;
            }

            @Override
            public Supplier<List<String>> getHandsFreeBiasingSupplier() {
                return null;
            }

            // The only non-null supplier. A new region experiments supplier over fresh config
            // flags is made on each call.
            @Override
            public Supplier<List<RegionExperiment>> getRegionExperimentSupplier() {
                return new RegionExperimentsSupplier(new KatnissSpeechConfigFlags());
            }

            @Override
            public Supplier<List<String>> getTopContactNamesSupplier() {
                return null;
            }
        };
        return spc;
    }

    /**
     * Location is never sent, because shouldSendLocation reports false, though an X-Geo header can
     * still be built on request.
     */
    private SpeechLocationHelper getSpeechLocationHelper()  {
        SpeechLocationHelper speechLocationHelper = new SpeechLocationHelper() {

            @Override
            public boolean shouldSendLocation() {
                return false;
            }

            @Override
            public String getXGeoLocation() {
                // The header is built from the app's current Android location, and the result is
                // null when no location is known.
                Location location = getAndroidLocation();
                return  (location != null) ? XGeoEncoder.createHeader(location, null) : null;
            }

            @Override
            public Location getAndroidLocation() {
                return TvSearchApp.instance.getAndroidLocation();
            }

        };
        return speechLocationHelper;
    }

    /**
     * Device details read from the context at call time, so a locale change shows up in the
     * country values on the next call.
     */
    private DeviceParams getDeviceParams() {
        return new DeviceParams() {
            @Override
            public String getApplicationVersion() {
                // The value stays at 1 when the package lookup fails; otherwise it is the
                // installed versionCode as a string.
                String version = "1";
                try {
                    PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(
                            mContext.getPackageName(), 0);
                    version = Integer.toString(pInfo.versionCode);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                return version;
            }

            @Override
            public String getDeviceCountry() {
                String country = mContext.getResources().getConfiguration().locale.getCountry();
                return country;
            }

            @Override
            public DisplayMetrics getDisplayMetrics() {
                // Returns null when no window manager is available; otherwise it fills fresh
                // metrics from the default display.
                WindowManager wm =
                        (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                if (wm == null) {
                    return null;
                }
                DisplayMetrics displayMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(displayMetrics);
                return displayMetrics;
            }

            @Override
            public String getSearchDomainCountryCode() {
                return mContext.getResources().getConfiguration().locale.getCountry();
            }

            @Override
            public String getUserAgent() {
                return "US";
            }

        };
    }

    /**
     * Combines the embedded, network and music detector parameters; no hotword parameters are
     * supplied.
     */
    private RecognitionEngineParams createRecognitionEngineParams() {
        RecognitionEngineParams.EmbeddedParams embeddedParams = createEmbeddedParams();
        RecognitionEngineParams.NetworkParams networkParams = createNetworkParams();
        RecognitionEngineParams.MusicDetectorParams musicDetectorParams = createMusicDetectorParams();
        RecognitionEngineParams.HotwordParams hotwordParams = null;

         RecognitionEngineParams params = new RecognitionEngineParams(embeddedParams,
                networkParams,
                musicDetectorParams,
                hotwordParams);
        return params;
    }



    /** @return the parameters for the music detector. */
    private RecognitionEngineParams.MusicDetectorParams createMusicDetectorParams() {
        return new RecognitionEngineParams.MusicDetectorParams(getSpeechSettings());
    }




    /**
     * Builds the embedded recognizer parameters with a mode selector that depends on the network.
     * It also replaces mCallbackFactory, so this must run before the recognizer controller reads
     * that field.
     */
    private RecognitionEngineParams.EmbeddedParams createEmbeddedParams() {
        Greco3ModeSelector greco3SelectorMode =
                new Greco3ModeSelector() {
                    @Override
                    public Greco3Mode getMode(Greco3Mode requestedMode, Greco3Grammar grammar) {
                        // Ignores the requested mode and grammar. When the device is online the
                        // result is ENDPOINTER_VOICESEARCH; when it is offline the result is
                        // DICTATION.
                        return getNetworkInfo().isConnected()
                                ? Greco3Mode.ENDPOINTER_VOICESEARCH
                                : Greco3Mode.DICTATION;
                    }

                    @Override
                    public Greco3Mode getFallbackMode(Greco3Mode requestedMode,
                                                      Greco3Grammar grammar) {
                        // When the device is offline the fallback is ENDPOINTER_DICTATION instead
                        // of DICTATION; when it is online the fallback matches the primary mode.
                        return getNetworkInfo().isConnected()
                                ? Greco3Mode.ENDPOINTER_VOICESEARCH
                                : Greco3Mode.ENDPOINTER_DICTATION;
                    }
                };

        // The same callback factory is later given to the recognizer controller, tying the
        // embedded engine and the controller to one instance.
        mCallbackFactory = new DefaultCallbackFactory();

        RecognitionEngineParams.EmbeddedParams params =  new RecognitionEngineParams.EmbeddedParams(
                mCallbackFactory,
                getGreco3EngineManager(),
                greco3SelectorMode,
                getSpeechLevelSource(),
                mSpeechSettings,
                2,
                8000);

        return params;
    }

    /**
     * Built once. The data manager loads language packs in the formats listed in
     * LANGUAGE_PACK_FORMAT_VERSION and runs on the shared executor and the main-thread executor.
     * The engine manager uses the bundled endpointer model from resources.
     */
    public Greco3EngineManager getGreco3EngineManager() {
        if (mGreco3EngineManager == null) {
            Greco3DataManager greco3DataManager = new Greco3DataManager(
                            mContext,
                            null,
                            LANGUAGE_PACK_FORMAT_VERSION,
                            mScheduledExecutorService,
                            MainThreadExecutorManager.getMainThreadExecutor());
            mGreco3EngineManager =
                    new Greco3EngineManager(
                            greco3DataManager, null,
                            new BundledEndpointerModelCopier(mContext.getResources()));
            // The data manager must exist before the engine manager, so the link back to the
            // engine manager, as the path deleter, can only be set afterwards.
            greco3DataManager.setPathDeleter(mGreco3EngineManager);
        }
        return mGreco3EngineManager;
    }


    /**
     * Network parameters whose paired connections read the server info from the configuration
     * through a supplier at connect time.
     */
    private RecognitionEngineParams.NetworkParams createNetworkParams() {
        Supplier<GstaticConfiguration.PairHttpServerInfo> pairHttpServerInfoSupplier =
                new Supplier<GstaticConfiguration.PairHttpServerInfo>() {
            @Override
            public GstaticConfiguration.PairHttpServerInfo get() {
                // Returns the up and down entries that getConfiguration rewrote with the base URL
                // and sky.
                return mConfig.pairHttpServerInfo;
            }};

        S3ConnectionFactory s3ConnectionFactory =
                new PairHttpConnectionFactory(pairHttpServerInfoSupplier, new ConnectionFactoryImpl());

        RecognitionEngineParams.NetworkParams params =  new RecognitionEngineParams.NetworkParams(
                mClock,
                s3ConnectionFactory);
        return params;
    }


    /**
     * Synchronized so concurrent first callers share one instance; it is built over the telephony
     * and connectivity services.
     */
    synchronized public NetworkInformation getNetworkInfo() {
        if (mNetworkInfo == null) {
            mNetworkInfo = new NetworkInformation(
                    (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE),
                    (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE));
        }
        return mNetworkInfo;
    }


    /**
     * Fixed speech settings with a settable spoken language and a persisted install id.
     */
    @VisibleForTesting
    public static class SpeechSettingsImpl implements SpeechSettings {

        /**
         * Used only to reach the shared preferences that hold the install id.
         */
        private final Context mContext;
        private final GstaticConfiguration.Configuration mConfig;
        /**
         * Changed only through setSpokenLanguageBcp47, which ignores empty values.
         */
        private String mSpokenLanguageBcp47;

        public SpeechSettingsImpl(Context context, GstaticConfiguration.Configuration config) {
            // The spoken language is the one chosen in the settings.
            this(context, config, unnamed.SearchSettings.getInstance(context).getLanguage());
        }

        public SpeechSettingsImpl(Context context, GstaticConfiguration.Configuration config,
                String spokenLanguage) {
            mContext = context;
            mConfig = config;
            mSpokenLanguageBcp47 = spokenLanguage;
        }

        @Override
        public boolean isDebugAudioLoggingEnabled() {
            return true;
        }

        @Override
        public boolean isSoundSearchEnabled() {
            return false;
        }

        /**
         * A null or empty language keeps the current one, and the defaultLocale flag is not used.
         */
        @Override
        public void setSpokenLanguageBcp47(String spokenLanguage, boolean defaultLocale) {
            if (!TextUtils.isEmpty(spokenLanguage)) {
                mSpokenLanguageBcp47 = spokenLanguage;
            }
        }

        @Override
        public boolean isProfanityFilterEnabled() {
            return true;
        }

        @Override
        public boolean isPersonalizationEnabled() {
            return true;
        }

        @Override
        public String getSpokenLocaleBcp47() {
            return mSpokenLanguageBcp47;
        }

        /**
         * Private-mode preferences that store the install id.
         */
        public SharedPreferences getSharedPreferences() {
            return mContext.getSharedPreferences("search_prefs", Context.MODE_PRIVATE);
        }

        /**
         * Returns the stored install id. On the first call no id is stored yet, so a random UUID
         * is generated, saved and returned, and later calls read that saved id.
         */
        @Override
        public String getInstallId() {
            SharedPreferences sharedPrefs = getSharedPreferences();
            String installId = sharedPrefs.getString("install-id", null);
            if (installId == null) {
                installId = createInstallId();
            }
            return installId;
        }

        private synchronized String createInstallId() {
            String installId = UUID.randomUUID().toString();
            // apply writes the id asynchronously, and the generated id is returned without waiting
            // for the write.
            getSharedPreferences().edit().putString("install-id", installId).apply();

            return installId;
        }

        @Override
        public GstaticConfiguration.Configuration getConfiguration() {
            return mConfig;
        }

        @Override
        public String getVoiceSearchTokenType() {
            return "https://www.googleapis.com/auth/googlenow";
        }

        @Override
        public boolean isNetworkRecognitionOnlyForDebug() {
            return false;
        }

        @Override
        public boolean isEmbeddedRecognitionOnlyForDebug() {
            return false;
        }

        @Override
        public boolean isServerEndpointingEnabled() {
            return true;
        }

        @Override
        public int getServerEndpointingActivityTimeoutMs() {
            // Activity timeout in milliseconds for server endpointing.
            return 3000;
        }

        @Override
        public boolean isEmbeddedEndpointingEnabled() {
            return true;
        }

        @Override
        public boolean isS3DebugLoggingEnabled() {
            return false;
        }

        /**
         * A new empty list on each call, while the Gservices experiment ids below are null.
         */
        @Override
        public List<String> getAllExperimentIds() {
            return new ArrayList<String>();
        }

        @Override
        public List<String> getGservicesExperimentIds() {
            return null;
        }

        @Override
        public boolean isVoiceEverywhereEnabled(String accountName) {
            return false;
        }

        /**
         * No speaker model is stored; setSpeakerModel discards what it is given.
         */
        @Override
        public byte[] getSpeakerModel(String accountName) {
            return null;
        }

        @Override
        public void setSpeakerModel(String accountName, byte[] model) {
        }

        @Override
        public boolean isAlwaysOnHotwordSettingEnabled() {
            return false;
        }

        @Override
        public void setIsAlwaysOnHotwordAvailable(boolean available) {
        }
    }

    /**
     * Returns the inner source of the wrapper, the same object handed to the audio controller and
     * the embedded parameters.
     */
    public SpeechLevelSource getSpeechLevelSource() {
        return mSpeechLevelSource.getSpeechLevelSound();
    }

    public SpeechSettings getSpeechSettings() {
        return mSpeechSettings;
    }

    /**
     * Built once under the container's lock. It is the top of the creation chain and the usual
     * entry point.
     */
    public IRecognizerController getRecognizerController() {
        synchronized(this) {
            if(mRecognizerController == null) {
                // Java evaluates arguments left to right, so createRecognizer runs first and
                // builds the library factory, which sets mCallbackFactory before that field is
                // read. The recognizer passed in is null if its creation failed.
                mRecognizerController =
                        new RecognizerController(
                                createRecognizer(), mSpeechLevelSource, mSpeechSettings, mCallbackFactory);
            }
            return mRecognizerController;
        }
    }
}
