/*
 * An Android Service that keeps almost no logic of its own and hands its lifecycle callbacks to a
 * KatnissVoiceSearchServicePeer. onCreate builds that peer once, wiring it from providers on the
 * generated dependency component, then starts an asynchronous setup task on the peer's scope.
 * After that, onBind picks one of three binders by intent action, onStartCommand forwards to the
 * peer, and onConfigurationChanged passes locale changes to the peer's speech engine. onDestroy
 * unregisters and releases the peer's resources and then marks the service destroyed. Every
 * callback runs inside a trace span that is closed on both success and failure, and peer() throws
 * unless onCreate has run and onDestroy has not finished.
 */
package com.google.android.apps.tvsearch.voice.search;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.view.accessibility.AccessibilityManager;

import com.google.android.katniss.search.VoiceActionManager;

import java.io.File;

import unnamed.AccountSwitcher;
import unnamed.AnalystDelegate;
import unnamed.AuthService;
import unnamed.BaseKatnissVoiceSearchService;
import unnamed.BuildFlags;
import unnamed.BuildProperties;
import unnamed.Checks;
import unnamed.ClockManager;
import unnamed.CloudClient;
import unnamed.ComponentApplication;
import unnamed.CompositeTraceSpan;
import unnamed.ConfigSource;
import unnamed.ContextEndpoint;
import unnamed.ConversationManager;
import unnamed.Coroutines;
import unnamed.CronUpdater;
import unnamed.DateProvider;
import unnamed.DeviceCapabilities;
import unnamed.DevicePermissions;
import unnamed.DeviceState;
import unnamed.DeviceVariant;
import unnamed.DispatcherContext;
import unnamed.EndpointMux;
import unnamed.Equality;
import unnamed.ExceptionUtils;
import unnamed.FailureLogger;
import unnamed.Feature;
import unnamed.FileManager;
import unnamed.FlagMap;
import unnamed.ForegroundServiceRegistry;
import unnamed.KatnissVoiceSearchServicePeer;
import unnamed.LifecycleForegroundService;
import unnamed.LogApi;
import unnamed.LogReporter;
import unnamed.LogSite;
import unnamed.MicrophonePermissions;
import unnamed.ModelInfo;
import unnamed.NearbyConfig;
import unnamed.PeerHolder;
import unnamed.PermissionDialog;
import unnamed.PermissionManager;
import unnamed.PermissionUtil;
import unnamed.PhoneHub;
import unnamed.ProcessTag;
import unnamed.ProcessTags;
import unnamed.ProviderChecks;
import unnamed.AppOpsWatcher;
import unnamed.RecodeManager;
import unnamed.RotationDetector;
import unnamed.ScopeHandle;
import unnamed.ScreenStatus;
import unnamed.SearchProvider;
import unnamed.ServiceComponentImpl;
import unnamed.ServiceInitChecks;
import unnamed.ServiceSubcomponent;
import unnamed.ServiceTraceManager;
import unnamed.SettingObserver;
import unnamed.SettingsBridge;
import unnamed.SetupTask;
import unnamed.SnackNotifier;
import unnamed.SystemConfig;
import unnamed.SystemFlag;
import unnamed.TimeDelegate;
import unnamed.TimeProvider;
import unnamed.TraceScope;
import unnamed.TraceSpan;
import unnamed.TraceToken;
import unnamed.Tracing;
import unnamed.TranscriptionManager;
import unnamed.TranscriptionPublisher;
import unnamed.TvChecker;
import unnamed.TvContentUris;
import unnamed.TvDiscovery;
import unnamed.TvPayload;
import unnamed.VisImplBinder;
import unnamed.VisInterfaceBinder;
import unnamed.VisionManager;
import unnamed.XerusLog;
import unnamed.XerusManager;

/**
 * Satisfies PeerHolder by handing out the peer through peer(), which checks the service's
 * lifecycle state on every call.
 */
public final class KatnissVoiceSearchService extends BaseKatnissVoiceSearchService implements PeerHolder {

    /**
     * Stays null until onCreate builds it. The null check in onCreate means it is built at most
     * once per service instance, and peer() refuses to return it while it is null.
     */
    private KatnissVoiceSearchServicePeer peer;
    /**
     * Set to true at the start of onCreate and reset only after the setup task has been launched.
     * If onCreate throws, it stays true.
     */
    private boolean inOnCreate;
    /**
     * Becomes true only as the last step of onDestroy, after every release step has succeeded.
     * From then on, peer() throws.
     */
    private boolean destroyed;
    /**
     * Produces the span that each lifecycle callback opens on entry. It is a field initializer, so
     * it already exists when the constructor body runs.
     */
    private final ServiceTraceManager lifecycleHelper = new ServiceTraceManager(this);

    /**
     * Constructs this service.
     */
    @Deprecated
    public KatnissVoiceSearchService() {
        // Field initializers run before this constructor body, so lifecycleHelper is already set
        // when this check runs.
        ServiceInitChecks.check();
    }

    /**
     * Gives a caller direct access to the base class's onStartCommand, bypassing the override
     * below that forwards to the peer.
     */
    public final int superOnStartCommand(Intent startIntent, int intVal1, int intVal2) {
        return super.onStartCommand(startIntent, intVal1, intVal2);
    }

    @Override
    public final KatnissVoiceSearchServicePeer peer() {
        // The null check comes before the destroyed check. destroyed can only become true after a
        // peer exists, so a service that was never created always reports "before initialized".
        KatnissVoiceSearchServicePeer current = this.peer;
        if (current == null) {
            throw new IllegalStateException("peer() called before initialized.");
        }
        if (destroyed) {
            throw new IllegalStateException("peer() called after destroyed.");
        }
        return current;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // The span is opened before any work. On failure it is still closed, and an exception
        // thrown by close() is attached as suppressed so the original exception reaches the
        // caller.
        TraceSpan traceSection = lifecycleHelper.traceOnBind(intent);
        IBinder binderResult;
        try {
            var peerObj = peer();
            String action = intent.getAction();
            // Stays null for a missing or unrecognised action. A null return from onBind tells
            // Android that the intent cannot bind to this service.
            binderResult = null;

            if (action != null) {
                switch (action) {
                    // Only this action goes through kvsBinderHolder. onUnbind notifies the same
                    // holder, and only for this same action.
                    case "com.google.android.apps.tvsearch.voice.search.KVS_SERVICE":
                        binderResult = peerObj.kvsBinderHolder.getBinder();
                        break;
                    case "KATNISS_VIS_IMPL":
                        VisImplBinder adapter = peerObj.visImpl;
                        adapter.asBinder(); 
                        binderResult = adapter;
                        break;
                    case "KATNISS_VIS_INTERFACE":
                        VisInterfaceBinder remoteService = peerObj.visInterface;
                        remoteService.asBinder();
                        binderResult = remoteService;
                        break;
                }
            }
        } catch (Throwable e) {
            // Closes the span before rethrowing, so a failed bind does not leave a trace section
            // open.
            try {
                traceSection.close();
            } catch (Throwable ex) {
                ExceptionUtils.addSuppressed(e, ex);
            }
            throw e;
        }
        traceSection.close();
        return binderResult;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        ServiceTraceManager helper = lifecycleHelper;
        // Combines the current trace token, a "ChangeConfig" span and a named
        // "onConfigurationChanged" scope into one composite span, which is closed exactly once on
        // either path.
        TraceToken traceAttachment = Tracing.currentToken();
        TraceSpan section = helper.beginSpan("ChangeConfig");
        TraceScope configScope = Tracing.asScope(helper.namedSpan("onConfigurationChanged"));
        TraceSpan lifecycleScope = new CompositeTraceSpan(configScope, section, traceAttachment);
        
        try {
            // Throws if the service is not yet created or already destroyed, before the
            // configuration is inspected.
            KatnissVoiceSearchServicePeer peerObj = peer();
            // Only the first entry in the locale list is used. For example, switching the system
            // language from English (US) to French (France) gives "fr-FR" here.
            String localeTag = newConfig.getLocales().get(0).toLanguageTag();
            
            // If the tag equals the stored one, nothing happens, so configuration changes that
            // leave the primary locale unchanged (such as a rotation) are ignored. Continuing the
            // example, "fr-FR" differs from "en-US", so the stored tag and the engine language are
            // both updated.
            if (!Equality.areEqual(localeTag, peerObj.languageTag)) {
                peerObj.languageTag = localeTag;
                peerObj.speechEngine.setLanguage(localeTag);
                // The engine is restarted only if it was already started. An engine that has not
                // started just has its new language set.
                if (peerObj.speechEngineStarted) {
                    ((LogApi) KatnissVoiceSearchServicePeer.logger.atInfo())
                        .withSite(new LogSite("com/google/android/apps/tvsearch/voice/search/KatnissVoiceSearchServicePeer", 
                                "onConfigurationChanged", 1129, "KatnissVoiceSearchServicePeer.kt"))
                        .log("Restarting libAS to handle locale change.");
                    peerObj.speechEngine.restart();
                }
            }
        } catch (Throwable e) {
            // Closes the composite span on failure and keeps any close error as a suppressed
            // exception.
            try {
                lifecycleScope.close();
            } catch (Throwable ex) {
                ExceptionUtils.addSuppressed(e, ex);
            }
            throw e;
        }
        
        lifecycleScope.close();
    }

    @Override
    public final void onCreate() {
        // The span covers everything in this method: peer construction, super.onCreate and the
        // launch of the setup task.
        TraceSpan lifecycleScope = lifecycleHelper.traceOnCreate();
        try {
            // Set before the guards below, which read it to reject peer creation outside onCreate.
            inOnCreate = true;
            // Makes onCreate fail immediately unless the application object is a
            // ComponentApplication.
            Checks.checkState(getApplication() instanceof ComponentApplication);
            
            // The peer is built only on the first pass. If onCreate runs again on the same
            // instance, the existing peer is kept and only the steps after this block run.
            if (peer == null) {
                if (!inOnCreate) {
                    throw new IllegalStateException("createPeer() called outside of onCreate");
                }
                if (destroyed) {
                    throw new IllegalStateException("createPeer() called after destroyed.");
                }

                // The first generatedComponent() call is timed under its own "CreateComponent"
                // scope, so its cost is measured apart from the "CreatePeer" scope below.
                TraceScope scope1 = Tracing.beginScope("CreateComponent");
                try {
                    componentManager().generatedComponent(); 
                } catch (Throwable e1) {
                    try {
                        scope1.close();
                    } catch (Throwable e2) {
                        ExceptionUtils.addSuppressed(e1, e2);
                    }
                    throw e1;
                }
                scope1.close();

                TraceScope scope2 = Tracing.beginScope("CreatePeer");
                try {
                    Object componentAnchor;
                    try {
                        // A ClassCastException raised while fetching the component is rethrown as
                        // an IllegalStateException that carries the entry-point hint and keeps the
                        // original exception as its cause.
                        componentAnchor = componentManager().generatedComponent();
                    } catch (ClassCastException e) {
                        throw new IllegalStateException("Missing entry point. If you're in a test with explicit entry points specified in your @TestRoot, check that you're not missing the one for this class.",
                                e);
                    }

                    // Touch the peer class before resolving its dependencies.
                    Object enclosingCast = KatnissVoiceSearchServicePeer.Companion;

                    // Core OS dependencies
                    AccessibilityManager accessibilityMgr = ((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.accessibilityManager();
                    // Each dependency comes from one of three places on the component: the parent
                    // component itself, its singletonComponent, or its serviceSubcomponent. Most
                    // are fetched through a provider's get() and cast to the expected type.
                    ActivityManager actMgr = (ActivityManager)((ServiceComponentImpl) componentAnchor).parentComponent.activityManagerProvider.get();
                    AccountSwitcher accountSwitcher = (AccountSwitcher)((ServiceComponentImpl) componentAnchor).parentComponent.accountSwitcherProvider.get();
                    DevicePermissions devicePerms = (DevicePermissions)((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.devicePermissionsProvider.get();
                    SettingsBridge settingsBridge = (SettingsBridge)((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.settingsBridgeProvider.get();
                    AppOpsManager appOps = ((ServiceComponentImpl) componentAnchor).parentComponent.serviceSubcomponent.appOpsManager();
                    RotationDetector rotateDetector = (RotationDetector)((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.rotationDetectorProvider.get();
                    ConfigSource configSource = (ConfigSource)((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.configSourceProvider.get();
                    VisionManager visionMgr = (VisionManager)((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.visionManagerProvider.get();
                    PhoneHub phoneHub = (PhoneHub)((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.phoneHubProvider.get();
                    // Read once here, so the peer keeps whatever value the build flag had when
                    // onCreate ran.
                    boolean staticFlag = BuildFlags.staticFlag;
                    ConnectivityManager connSvc = ((ServiceComponentImpl) componentAnchor).parentComponent.connectivityManager();

                    // System services
                    android.content.ContentResolver resolver = (android.content.ContentResolver)((ServiceComponentImpl) componentAnchor).parentComponent.contentResolverProvider.get();
                    android.content.Context appCtx = (android.content.Context)((ServiceComponentImpl) componentAnchor).parentComponent.contextProvider.get();
                    DispatcherContext appDispatcher = (DispatcherContext)((ServiceComponentImpl) componentAnchor).parentComponent.dispatcherProvider.get();
                    DispatcherContext ioCoroutineCtx = (DispatcherContext)((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.ioContextProvider.get();
                    ScopeHandle appScope = (ScopeHandle)((ServiceComponentImpl) componentAnchor).parentComponent.appScopeProvider.get();
                    ScopeHandle defaultScope = (ScopeHandle)((ServiceComponentImpl) componentAnchor).parentComponent.defaultScopeProvider.get();
                    // The service subcomponent's own parentComponent supplies the dispatcher and
                    // files directory used for the FileManager below.
                    ServiceSubcomponent umaRegistry = ((ServiceComponentImpl) componentAnchor).parentComponent.serviceSubcomponent;

                    Object fileManagerCompanion = FileManager.Companion;
                    DispatcherContext ioDispatcher = (DispatcherContext)umaRegistry.parentComponent.dispatcherProvider.get();
                    // The FileManager is rooted at the application's internal files directory and
                    // uses the dispatcher obtained from the subcomponent's parent.
                    File filesDir = ((android.content.Context)umaRegistry.parentComponent.contextProvider.get()).getFilesDir();

                    FileManager fileManager = new FileManager(ioDispatcher, filesDir);
                    // A new FileManager and LogReporter pair is built for each peer instead of
                    // being fetched from the component.
                    LogReporter logReporter = new LogReporter(fileManager);

                    ForegroundServiceRegistry registerFgService = (ForegroundServiceRegistry)((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.foregroundServiceRegistryProvider.get();
                    LifecycleForegroundService lifecycleFgService = (LifecycleForegroundService)((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.lifecycleForegroundServiceProvider.get();
                    TvDiscovery tvDiscovery = (TvDiscovery)((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.tvDiscoveryProvider.get();
                    
                    // Built locally from the context, package manager, config source and
                    // permission manager, so each peer gets its own NearbyConfig instance.
                    NearbyConfig nearbyConfig = new NearbyConfig(
                        (android.content.Context)((ServiceComponentImpl) componentAnchor).parentComponent.contextProvider.get(),
                        (android.content.pm.PackageManager)((ServiceComponentImpl) componentAnchor).parentComponent.packageManagerProvider.get(),
                        (ConfigSource)((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.configSourceProvider.get(),
                        (PermissionManager)((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.permissionManagerProvider.get()
                    );

                    TvPayload tvPayload = (TvPayload)((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.tvPayloadProvider.get();
                    TvChecker hasTvChecker = (TvChecker)((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.tvCheckerProvider.get();
                    DeviceVariant modelVariant = ((ServiceComponentImpl) componentAnchor).parentComponent.deviceVariant();
                    ModelInfo morkInfo = (ModelInfo)((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.modelInfoProvider.get();
                    SettingObserver logger = (SettingObserver)((ServiceComponentImpl) componentAnchor).parentComponent.serviceSubcomponent.settingObserverProvider.get();
                    DeviceState deviceState = ((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.deviceState();
                    boolean syncLog = ((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.syncLogEnabled();
                    VoiceActionManager voiceActionMgr = ((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.voiceActionManager();
                    TranscriptionManager transcriptionMgr = ((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.transcriptionManager();
                    SearchProvider searchProvider = (SearchProvider)((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.searchProviderProvider.get();
                    TimeProvider timeProvider = (TimeProvider)((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.timeProviderProvider.get();
                    DateProvider dateProvider = (DateProvider)((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.dateProviderProvider.get();
                    BuildProperties buildProp = (BuildProperties)((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.buildPropertiesProvider.get();

                    // Routing
                    AccountSwitcher router = (AccountSwitcher)((ServiceComponentImpl) componentAnchor).parentComponent.accountSwitcherProvider.get();
                    DeviceVariant hierarchy = ((ServiceComponentImpl) componentAnchor).parentComponent.deviceVariant();
                    FlagMap flagMap = (FlagMap)((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.flagMapProvider.get();
                    ContextEndpoint contextEndpoint = (ContextEndpoint)((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.contextEndpointProvider.get();
                    TranscriptionPublisher transcriptionPublisher = ((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.transcriptionPublisher();
                    
                    // Combines the routing inputs above into one object that is passed to the peer
                    // in a single constructor argument.
                    EndpointMux endpointMux = new EndpointMux(router, hierarchy, flagMap, contextEndpoint, transcriptionPublisher);

                    ConversationManager conversationMgr = (ConversationManager)((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.conversationManagerProvider.get();
                    CloudClient cloudClient = (CloudClient)((ServiceComponentImpl) componentAnchor).parentComponent.serviceSubcomponent.cloudClientProvider.get();
                    ClockManager clockManager = (ClockManager)((ServiceComponentImpl) componentAnchor).parentComponent.serviceSubcomponent.clockManagerProvider.get();
                    CronUpdater cronUpdater = (CronUpdater)((ServiceComponentImpl) componentAnchor).parentComponent.serviceSubcomponent.cronUpdaterProvider.get();
                    AuthService authSvc = (AuthService)((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.authServiceProvider.get();
                    boolean offlinePriv = ((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.offlinePrivacyEnabled();
                    AnalystDelegate analystDelegate = (AnalystDelegate)((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.analystDelegateProvider.get();
                    TimeDelegate timeDelegate = (TimeDelegate)((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.dateProviderProvider.get();
                    DeviceCapabilities deviceCaps = (DeviceCapabilities)((ServiceComponentImpl) componentAnchor).parentComponent.deviceCapabilitiesProvider.get();
                    SystemConfig systemConfig = (SystemConfig)((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.systemConfigProvider.get();
                    SystemFlag systemFlag = (SystemFlag)((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.systemFlagProvider.get();

                    XerusManager xerusMgr = ((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.xerusManager();
                    XerusLog xerusLog = (XerusLog)((ServiceComponentImpl) componentAnchor).parentComponent.xerusLogProvider.get();
                    PowerManager pwrMgr = ((ServiceComponentImpl) componentAnchor).parentComponent.powerManager();
                    
                    AppOpsManager localAppOps = ((ServiceComponentImpl) componentAnchor).parentComponent.serviceSubcomponent.appOpsManager();
                    ConfigSource localConfig = (ConfigSource)((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.configSourceProvider.get();
                    android.content.Context basicCtx = (android.content.Context)((ServiceComponentImpl) componentAnchor).parentComponent.contextProvider.get();
                    PermissionDialog dialog = (PermissionDialog)((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.permissionDialogProvider.get();
                    // Built locally from app ops, configuration, context and the permission
                    // dialog. onDestroy unregisters it from its callbacks, but only on API level
                    // 31 and above.
                    AppOpsWatcher securityVeto = new AppOpsWatcher(
                        localAppOps, localConfig, basicCtx, dialog
                    );

                    SnackNotifier snackNotifier = (SnackNotifier)((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.snackNotifierProvider.get();
                    MicrophonePermissions microphonePerms = (MicrophonePermissions)((ServiceComponentImpl) componentAnchor).parentComponent.serviceSubcomponent.microphonePermissionsProvider.get();
                    ContextEndpoint contextDispatcher = (ContextEndpoint)((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.contextEndpointProvider.get();
                    PermissionManager permissionMgr = (PermissionManager)((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.permissionManagerProvider.get();
                    ScreenStatus screenStatus = (ScreenStatus)((ServiceComponentImpl) componentAnchor).parentComponent.screenStatusProvider.get();
                    PermissionUtil permUtil = (PermissionUtil)((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.permissionUtilProvider.get();
                    RecodeManager recodeMgr = (RecodeManager)((ServiceComponentImpl) componentAnchor).parentComponent.singletonComponent.recodeManagerProvider.get();

                    // The arguments are positional and must follow the peer constructor's
                    // parameter order. Several have the same type (two AccountSwitcher, two
                    // ContextEndpoint, two DeviceVariant, and boolean flags), so a swap between
                    // them would still compile.
                    peer = new KatnissVoiceSearchServicePeer(
                        accessibilityMgr,
                        actMgr,
                        accountSwitcher,
                        devicePerms,
                        settingsBridge,
                        appOps,
                        rotateDetector,
                        configSource,
                        visionMgr,
                        phoneHub,
                        staticFlag,
                        connSvc,
                        resolver,
                        appCtx,
                        appDispatcher,
                        ioCoroutineCtx,
                        appScope,
                        defaultScope,
                        logReporter,
                        registerFgService,
                        lifecycleFgService,
                        tvDiscovery,
                        nearbyConfig,
                        tvPayload,
                        hasTvChecker,
                        modelVariant,
                        morkInfo,
                        logger,
                        deviceState,
                        syncLog,
                        voiceActionMgr,
                        transcriptionMgr,
                        searchProvider,
                        timeProvider,
                        dateProvider,
                        buildProp,
                        endpointMux,
                        conversationMgr,
                        cloudClient,
                        clockManager,
                        cronUpdater,
                        authSvc,
                        offlinePriv,
                        analystDelegate,
                        timeDelegate,
                        deviceCaps,
                        systemConfig,
                        systemFlag,
                        xerusMgr,
                        xerusLog,
                        pwrMgr,
                        securityVeto,
                        snackNotifier,
                        microphonePerms,
                        contextDispatcher,
                        permissionMgr,
                        screenStatus,
                        permUtil,
                        recodeMgr
                    );
                } catch (Throwable e1) {
                    // Closes the "CreatePeer" scope on failure, so peer is still null and a later
                    // peer() call reports "before initialized".
                    try {
                        scope2.close();
                    } catch (Throwable e2) {
                        ExceptionUtils.addSuppressed(e1, e2);
                    }
                    throw e1;
                }

                scope2.close();
                // The back-reference is set after the "CreatePeer" scope closes, but before
                // super.onCreate and before the setup task starts.
                peer.service = this;
            }
            
            // The base class's onCreate runs only once the peer exists and holds its service
            // reference.
            super.onCreate();
            // This passes the guards in peer(): the peer was just ensured to be non-null, and
            // destroyed is still false during creation.
            KatnissVoiceSearchServicePeer activeEngine = peer();
            ProcessTags.set(ProcessTag.INTERACTOR);
            // The startup tracker starts before the setup task is launched, so the tracked period
            // includes that asynchronous setup.
            activeEngine.startupTracker.begin();

            ScopeHandle serviceScope = activeEngine.scope;
            String reportedMsg = "#doSetup in #startSetup";
            FailureLogger reportHandler = new FailureLogger(reportedMsg);
            // SetupTask runs on the peer's coroutine scope, and onCreate returns without waiting
            // for it. The FailureLogger, labelled "#doSetup in #startSetup", is attached as the
            // job's completion handler.
            Coroutines.launch(serviceScope, null, 0, new SetupTask(activeEngine, null), 3).addCompletionHandler(reportHandler);

            // Reached only when everything above succeeded; on an exception the flag stays true.
            inOnCreate = false;
        } catch (Throwable e) {
            try {
                lifecycleScope.close();
            } catch (Throwable e2) {
                ExceptionUtils.addSuppressed(e, e2);
            }
            throw e;
        }
        
        lifecycleScope.close();
    }

    @Override
    public final void onDestroy() {
        // The span covers the base class's onDestroy and every release step below.
        TraceSpan tracer = lifecycleHelper.traceOnDestroy();
        try {
            // The base class is torn down first. After that, peer() throws if the peer was never
            // created, before any resource is touched.
            super.onDestroy();
            KatnissVoiceSearchServicePeer target = peer();

            ((LogApi) KatnissVoiceSearchServicePeer.logger.atWarning())
                .withSite(new LogSite("com/google/android/apps/tvsearch/voice/search/KatnissVoiceSearchServicePeer",
                        "onDestroy", 566, "KatnissVoiceSearchServicePeer.kt"))
                .log("Unexpected onDestroy. KVSS should never be stopped.");

            ((LogApi) KatnissVoiceSearchServicePeer.logger.atInfo())
                .withSite(new LogSite("com/google/android/apps/tvsearch/voice/search/KatnissVoiceSearchServicePeer", 
                        "release", 656, "KatnissVoiceSearchServicePeer.kt"))
                .log("Releasing Katniss resources.");

            // The wake lock is released only if it exists and is held, but the field is cleared in
            // every case.
            PowerManager.WakeLock activeWeakLock = target.wakeLock;
            if (activeWeakLock != null && activeWeakLock.isHeld()) {
                activeWeakLock.release();
            }
            target.wakeLock = null;

            // settingsObserver is always unregistered. The separate settingObserver and its
            // listener are detached only when settingObserverGate is enabled.
            target.contentResolver.unregisterContentObserver(target.settingsObserver);
            if (target.settingObserverGate.isEnabled()) {
                target.contentResolver.unregisterContentObserver(target.settingObserver);
                target.settingObserver.listeners.remove(target.settingListener);
            }

            // Detaches the peer's listener from the foreground-service registry so that registry
            // no longer reaches this peer.
            target.foregroundRegistry.listeners.remove(target.foregroundListener);

            // The package-change, screen-state and input-device receivers all go through
            // unregisterReceiverSafely with the peer's context, while the state and account
            // listeners are removed from listenerRegistry.
            target.unregisterReceiverSafely(target.context, target.packageChangeReceiver);
            target.unregisterReceiverSafely(target.context, target.screenStateReceiver);
            target.listenerRegistry.remove(target.stateListener);
            target.listenerRegistry.remove(target.accountListener);
            target.unregisterReceiverSafely(target.context, target.inputDeviceReceiver);

            // Removes the network callback and the hub callback that the peer registered.
            target.networkMonitor.unregister(target.networkCallback);
            target.callbackHub.removeCallback(target.hubCallback);

            // The speech engine is shut down before the session handle is closed.
            target.speechEngine.shutdown();
            target.sessionHandle.close();
            
            // Detaches the touch-exploration listener and clears the device-settings callback by
            // passing null.
            target.accessibilityManager.removeTouchExplorationStateChangeListener(target.touchExplorationListener);
            target.deviceSettings.setCallback(null);

            // On the AMATI variant, each observer is unregistered independently, according to
            // which observer flags deviceSettings reports.
            if (target.deviceVariant == DeviceVariant.AMATI && target.deviceSettings.usesPrimaryObserver()) {
                target.contentResolver.unregisterContentObserver(target.primaryObserver);
            }
            if (target.deviceVariant == DeviceVariant.AMATI && target.deviceSettings.usesSecondaryObserver()) {
                target.contentResolver.unregisterContentObserver(target.secondaryObserver);
            }
            // When the feature is enabled, the live-TV observer is unregistered if the primary
            // provider exists. Otherwise, it is unregistered only if the secondary provider
            // exists. If neither provider exists, or the feature is off, nothing is unregistered.
            if (target.features.isEnabled(Feature.ENABLE_LAUNCHER_LIVE_TV_DATA_SYNC)) {
                ContentResolver r = target.contentResolver;
                Uri tunerUri = TvContentUris.primaryUri;
                if (!ProviderChecks.hasProvider(r, tunerUri)) {
                    ContentResolver r2 = target.contentResolver;
                    Uri tvUri = TvContentUris.secondaryUri;
                    if (ProviderChecks.hasProvider(r2, tvUri)) {
                        target.contentResolver.unregisterContentObserver(target.liveTvObserver);
                    }
                } else {
                    target.contentResolver.unregisterContentObserver(target.liveTvObserver);
                }
            }

            AppOpsWatcher vetoHolder = target.appOpsWatcher;
            // Runs only on API level 31 and above; on lower levels the watcher's callbacks are
            // left as they are.
            if (Build.VERSION.SDK_INT >= 31) {
                vetoHolder.callbacks.unregister(vetoHolder);
            }

            // Releases the binder holder, clears notifications and cancels scheduled tasks as the
            // last cleanup steps.
            target.kvsBinderHolder.release();
            target.notificationHelper.clear();
            target.taskScheduler.cancelAll();

            // Set only after every step has succeeded. If any release step throws, destroyed stays
            // false, the span is closed, and the exception propagates.
            destroyed = true;
        } catch (Throwable e) {
            try {
                tracer.close();
            } catch (Throwable e2) {
                ExceptionUtils.addSuppressed(e, e2);
            }
            throw e;
        }
        tracer.close();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Forwards to the peer's onStartCommand and returns its result unchanged. Calling this
        // before onCreate or after onDestroy throws from peer().
        TraceSpan traceSection = lifecycleHelper.traceOnStartCommand(intent, flags);
        int result;
        try {
            result = peer().onStartCommand(intent, flags, startId);
        } catch (Throwable e1) {
            try {
                traceSection.close();
            } catch (Throwable e2) {
                ExceptionUtils.addSuppressed(e1, e2);
            }
            throw e1;
        }
        traceSection.close();
        return result;
    }

    @Override
    public final boolean onUnbind(Intent unbindIntent) {
        TraceSpan tracer = lifecycleHelper.traceOnUnbind();
        try {
            // The base class's return value is discarded, and this method always returns false,
            // which tells Android not to call onRebind for later binds.
            super.onUnbind(unbindIntent);
            KatnissVoiceSearchServicePeer target = peer();
            // Only unbinding the KVS_SERVICE action notifies kvsBinderHolder. The other two binder
            // actions do nothing here beyond the base call.
            if (Equality.areEqual("com.google.android.apps.tvsearch.voice.search.KVS_SERVICE", unbindIntent.getAction())) {
                target.kvsBinderHolder.onUnbind();
            }
        } catch (Throwable e) {
            try {
                tracer.close();
            } catch (Throwable e2) {
                ExceptionUtils.addSuppressed(e, e2);
            }
            throw e;
        }
        tracer.close();
        return false;
    }
}
