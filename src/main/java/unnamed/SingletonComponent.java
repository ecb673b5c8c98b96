/*
 * Keeps one component per Application in a static field: of returns the cached component while the
 * same application is passed, and replaces it when a different one is passed. Most parts are Guava
 * memoized suppliers, so each object is built on its first get and the same one is returned
 * afterwards. Four managers are built eagerly with the component. The flag methods return
 * constants, while the voice action manager and the accessibility manager are fetched anew on each
 * call.
 */
package unnamed;

import android.app.Application;
import android.view.accessibility.AccessibilityManager;

import com.google.android.katniss.search.VoiceActionManager;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

/** The app-wide parts that the voice search service gets; each is made once. */
public final class SingletonComponent {
    /**
     * Guarded by the class lock that of takes; only of writes it.
     */
    private static SingletonComponent instance;

    /**
     * Compared by identity in of, to tell whether the cached component belongs to the caller's
     * application.
     */
    private final Application application;

    /**
     * Suppliers.memoize is thread-safe and calls the constructor at most once per component, so
     * two threads asking at once still share one object; a new component starts with new
     * suppliers.
     */
    public final Supplier<DispatcherContext> ioContextProvider = Suppliers.memoize(DispatcherContext::io);
    public final Supplier<DevicePermissions> devicePermissionsProvider = Suppliers.memoize(DevicePermissions::new);
    public final Supplier<SettingsBridge> settingsBridgeProvider = Suppliers.memoize(SettingsBridge::new);
    public final Supplier<RotationDetector> rotationDetectorProvider = Suppliers.memoize(RotationDetector::new);
    public final Supplier<ConfigSource> configSourceProvider = Suppliers.memoize(ConfigSource::new);
    public final Supplier<VisionManager> visionManagerProvider = Suppliers.memoize(VisionManager::new);
    public final Supplier<PhoneHub> phoneHubProvider = Suppliers.memoize(PhoneHub::new);
    public final Supplier<ForegroundServiceRegistry> foregroundServiceRegistryProvider =
            Suppliers.memoize(ForegroundServiceRegistry::new);
    public final Supplier<LifecycleForegroundService> lifecycleForegroundServiceProvider =
            Suppliers.memoize(LifecycleForegroundService::new);
    public final Supplier<TvDiscovery> tvDiscoveryProvider = Suppliers.memoize(TvDiscovery::new);
    public final Supplier<TvPayload> tvPayloadProvider = Suppliers.memoize(TvPayload::new);
    public final Supplier<TvChecker> tvCheckerProvider = Suppliers.memoize(TvChecker::new);
    public final Supplier<ModelInfo> modelInfoProvider = Suppliers.memoize(ModelInfo::new);
    public final Supplier<SearchProvider> searchProviderProvider = Suppliers.memoize(SearchProvider::new);
    public final Supplier<TimeProvider> timeProviderProvider = Suppliers.memoize(TimeProvider::new);
    /** Provides the DateProvider, which is also the TimeDelegate. */
    public final Supplier<DateProvider> dateProviderProvider = Suppliers.memoize(DateProvider::new);
    public final Supplier<BuildProperties> buildPropertiesProvider = Suppliers.memoize(BuildProperties::new);
    public final Supplier<FlagMap> flagMapProvider = Suppliers.memoize(FlagMap::new);
    public final Supplier<ContextEndpoint> contextEndpointProvider = Suppliers.memoize(ContextEndpoint::new);
    public final Supplier<ConversationManager> conversationManagerProvider =
            Suppliers.memoize(ConversationManager::new);
    public final Supplier<AuthService> authServiceProvider = Suppliers.memoize(AuthService::new);
    public final Supplier<AnalystDelegate> analystDelegateProvider = Suppliers.memoize(AnalystDelegate::new);
    public final Supplier<SystemConfig> systemConfigProvider = Suppliers.memoize(SystemConfig::new);
    public final Supplier<SystemFlag> systemFlagProvider = Suppliers.memoize(SystemFlag::new);
    public final Supplier<PermissionDialog> permissionDialogProvider = Suppliers.memoize(PermissionDialog::new);
    public final Supplier<PermissionManager> permissionManagerProvider = Suppliers.memoize(PermissionManager::new);
    public final Supplier<PermissionUtil> permissionUtilProvider = Suppliers.memoize(PermissionUtil::new);
    public final Supplier<RecodeManager> recodeManagerProvider = Suppliers.memoize(RecodeManager::new);
    public final Supplier<SnackNotifier> snackNotifierProvider = Suppliers.memoize(SnackNotifier::new);
    /**
     * These four are made when the component is made, not on first use, and live exactly as long
     * as it does.
     */
    private final DeviceState deviceState = new DeviceState();
    private final TranscriptionManager transcriptionManager = new TranscriptionManager();
    private final TranscriptionPublisher transcriptionPublisher = new TranscriptionPublisher();
    private final XerusManager xerusManager = new XerusManager();

    private SingletonComponent(Application application) {
        this.application = application;
    }

    /** The component of this application, made at its first use. */
    public static synchronized SingletonComponent of(Application application) {
        // For example, of(a) twice returns one component, but of(a), of(b), of(a) makes three, and
        // each switch drops everything the old component's suppliers had built.
        if (instance == null || instance.application != application) {
            instance = new SingletonComponent(application);
        }
        return instance;
    }

    public AccessibilityManager accessibilityManager() {
        // Not cached: each call asks the application for the system service again.
        return application.getSystemService(AccessibilityManager.class);
    }

    public DeviceState deviceState() {
        return deviceState;
    }

    /** No setting turns on synchronous logging. */
    public boolean syncLogEnabled() {
        return false;
    }

    /** No setting turns on offline privacy. */
    public boolean offlinePrivacyEnabled() {
        return false;
    }

    public VoiceActionManager voiceActionManager() {
        // Delegates to the static accessor, so this component does not hold the manager.
        return VoiceActionManager.getVoiceActionManager();
    }

    public TranscriptionManager transcriptionManager() {
        return transcriptionManager;
    }

    public TranscriptionPublisher transcriptionPublisher() {
        return transcriptionPublisher;
    }

    public XerusManager xerusManager() {
        return xerusManager;
    }
}
