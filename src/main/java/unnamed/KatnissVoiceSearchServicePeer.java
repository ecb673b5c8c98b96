/*
 * Holds what the voice search service needs over its life: one SpeechEngine, set to the device's
 * first locale and shared by the three binders, and observers that restart that engine when search
 * settings change. The constructor builds everything but starts nothing. doSetup then starts the
 * engine and registers the observers, and restartEngine acts only after that. onStartCommand and
 * the unregister helpers serve the service's start and teardown.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.view.accessibility.AccessibilityManager;

import com.google.android.katniss.search.VoiceActionManager;
import com.google.android.katniss.setting.SearchSettingsProvider;

/**
 * The state and behaviour of the voice search service: its speech engine (the app's own voice
 * search), the binders of its three actions, and the observers that its setup registers.
 */
public final class KatnissVoiceSearchServicePeer {
    public static final Object Companion = new Object();
    public static final LogApi logger = new LogApi("KatnissVoiceSearchService", Log.INFO);

    public Service service;
    public String languageTag;
    /**
     * doSetup sets this once the engine runs, and restartEngine reads it, so a settings change
     * before setup does not start the engine.
     */
    public boolean speechEngineStarted;
    public final SpeechEngine speechEngine;
    public final KvsBinderHolder kvsBinderHolder;
    public final VisImplBinder visImpl;
    public final VisInterfaceBinder visInterface;

    public final Context context;
    public final ContentResolver contentResolver;
    public final AccessibilityManager accessibilityManager;
    public final DeviceVariant deviceVariant;
    public final AppController.Config features;
    public final ScopeHandle scope;
    public final ScopeHandle taskScheduler;
    public final StartupTracker startupTracker = new StartupTracker();
    public PowerManager.WakeLock wakeLock;

    /**
     * Restarts a running engine when the app's search settings change, so that its next session
     * is made afresh.
     */
    public final ContentObserver settingsObserver;
    /**
     * Its isEnabled value, read once in doSetup, decides whether the SettingObserver path is used.
     */
    public final SystemFlag settingObserverGate;
    public final SettingObserver settingObserver;
    public final Runnable settingListener;
    public final AppOpsWatcher appOpsWatcher;

    // What onDestroy detaches beyond that: the peer's registries, and listeners, receivers and
    // observers that no setup step in the tree registers (the device's settings, live TV data,
    // packages, screen, input devices, network, accounts), and a wake lock that none acquires.
    // Unregistering one that was never registered leaves things as they are.
    public final ForegroundServiceRegistry foregroundRegistry;
    public final AccountSwitcher listenerRegistry;
    public final PhoneHub callbackHub;
    public final SettingsBridge deviceSettings;
    public final ConversationManager sessionHandle;
    public final SnackNotifier notificationHelper;
    public final NetworkMonitor networkMonitor;
    public final Object foregroundListener = null;
    public final Object stateListener = null;
    public final Object accountListener = null;
    public final Object hubCallback = null;
    public final ConnectivityManager.NetworkCallback networkCallback = null;
    public final AccessibilityManager.TouchExplorationStateChangeListener touchExplorationListener = null;
    public final BroadcastReceiver packageChangeReceiver = null;
    public final BroadcastReceiver screenStateReceiver = null;
    public final BroadcastReceiver inputDeviceReceiver = null;
    /**
     * These three are plain ContentObservers with a null handler that override nothing, so a
     * change delivered to them has no effect.
     */
    public final ContentObserver primaryObserver = new ContentObserver(null) {};
    public final ContentObserver secondaryObserver = new ContentObserver(null) {};
    public final ContentObserver liveTvObserver = new ContentObserver(null) {};

    public KatnissVoiceSearchServicePeer(AccessibilityManager accessibilityManager,
            ActivityManager activityManager, AccountSwitcher accountSwitcher,
            DevicePermissions devicePermissions, SettingsBridge settingsBridge, AppOpsManager appOps,
            RotationDetector rotationDetector, ConfigSource configSource, VisionManager visionManager,
            PhoneHub phoneHub, boolean staticFlag, ConnectivityManager connectivityManager,
            ContentResolver contentResolver, Context context, DispatcherContext mainDispatcher,
            DispatcherContext ioDispatcher, ScopeHandle appScope, ScopeHandle defaultScope,
            LogReporter logReporter, ForegroundServiceRegistry foregroundRegistry,
            LifecycleForegroundService lifecycleForegroundService, TvDiscovery tvDiscovery,
            NearbyConfig nearbyConfig, TvPayload tvPayload, TvChecker tvChecker,
            DeviceVariant deviceVariant, ModelInfo modelInfo, SettingObserver settingObserver,
            DeviceState deviceState, boolean syncLog, VoiceActionManager voiceActionManager,
            TranscriptionManager transcriptionManager, SearchProvider searchProvider,
            TimeProvider timeProvider, DateProvider dateProvider, BuildProperties buildProperties,
            EndpointMux endpointMux, ConversationManager conversationManager, CloudClient cloudClient,
            ClockManager clockManager, CronUpdater cronUpdater, AuthService authService,
            boolean offlinePrivacy, AnalystDelegate analystDelegate, TimeDelegate timeDelegate,
            DeviceCapabilities deviceCapabilities, SystemConfig systemConfig, SystemFlag systemFlag,
            XerusManager xerusManager, XerusLog xerusLog, PowerManager powerManager,
            AppOpsWatcher appOpsWatcher, SnackNotifier snackNotifier,
            MicrophonePermissions microphonePermissions, ContextEndpoint contextEndpoint,
            PermissionManager permissionManager, ScreenStatus screenStatus,
            PermissionUtil permissionUtil, RecodeManager recodeManager) {
        this.accessibilityManager = accessibilityManager;
        this.contentResolver = contentResolver;
        this.context = context;
        this.deviceVariant = deviceVariant;
        // The context must implement SearchComponentHolder and its component must be a
        // SearchComponent, or these casts throw ClassCastException. features is read once, here.
        this.features = ((SearchComponent) ((SearchComponentHolder) context).getComponent())
                .appController().config;
        this.scope = new ScopeHandle(mainDispatcher);
        // taskScheduler and scope name one ScopeHandle on the main dispatcher.
        this.taskScheduler = scope;
        // Takes the first locale of the current configuration as a BCP 47 tag, such as en-US, and
        // sets it on the engine before the binders wrap it.
        this.languageTag = context.getResources().getConfiguration().getLocales().get(0)
                .toLanguageTag();
        this.speechEngine = new SpeechEngine(context);
        speechEngine.setLanguage(languageTag);
        // The KVS binder sits in a holder, while the two VIS binders are held directly; all three
        // wrap this same engine.
        this.kvsBinderHolder = new KvsBinderHolder(new KvsBinder(speechEngine));
        this.visImpl = new VisImplBinder(speechEngine);
        this.visInterface = new VisInterfaceBinder(speechEngine);
        // The main-looper handler makes onChange, and so any restart, run on the main thread.
        this.settingsObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                restartEngine();
            }
        };
        this.settingObserverGate = systemFlag;
        this.settingObserver = settingObserver;
        // A method reference to restartEngine, so both observer paths share the started check.
        this.settingListener = this::restartEngine;
        this.appOpsWatcher = appOpsWatcher;
        this.foregroundRegistry = foregroundRegistry;
        this.listenerRegistry = accountSwitcher;
        this.callbackHub = phoneHub;
        this.deviceSettings = settingsBridge;
        this.sessionHandle = conversationManager;
        this.notificationHelper = snackNotifier;
        // Wraps the connectivity manager so that teardown can unregister a network callback
        // through it.
        this.networkMonitor = new NetworkMonitor(connectivityManager);
    }

    /** Starts the speech engine and registers the settings and microphone observers. */
    public void doSetup() {
        // The engine is started and flagged before any observer is registered, so a change that
        // arrives during registration restarts a running engine.
        speechEngine.start();
        speechEngineStarted = true;
        // With notifyForDescendants true, changes to any URI under SEARCH_URI also trigger a
        // restart.
        contentResolver.registerContentObserver(SearchSettingsProvider.SEARCH_URI, true,
                settingsObserver);
        // When the gate is on, the SettingObserver is also registered on the same URI, with
        // settingListener in its listeners, beside settingsObserver.
        if (settingObserverGate.isEnabled()) {
            settingObserver.listeners.add(settingListener);
            contentResolver.registerContentObserver(SearchSettingsProvider.SEARCH_URI, true,
                    settingObserver);
        }
        // Only on API 31 and later does the app-ops watcher register itself with its own
        // callbacks.
        if (Build.VERSION.SDK_INT >= 31) {
            appOpsWatcher.callbacks.register(appOpsWatcher);
        }
    }

    private void restartEngine() {
        if (speechEngineStarted) {
            speechEngine.restart();
        }
    }

    /** The service is to keep running: the platform restarts it if it stops it. */
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The result does not depend on the intent, which the platform passes as null when it
        // restarts a sticky service.
        return Service.START_STICKY;
    }

    /** Unregisters a receiver, if it was registered. */
    public void unregisterReceiverSafely(Context context, BroadcastReceiver receiver) {
        // A receiver that was never created is skipped.
        if (receiver == null) {
            return;
        }
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; catching it lets teardown go on to the next item.
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // Not registered.
        }
    }

    /** Network callbacks on the connectivity manager. */
    public static final class NetworkMonitor {
        private final ConnectivityManager connectivityManager;

        NetworkMonitor(ConnectivityManager connectivityManager) {
            this.connectivityManager = connectivityManager;
        }

        public void unregister(ConnectivityManager.NetworkCallback callback) {
            // A null callback, such as one never created, is skipped rather than passed to the
            // connectivity manager.
            if (callback != null) {
                connectivityManager.unregisterNetworkCallback(callback);
            }
        }
    }
}
