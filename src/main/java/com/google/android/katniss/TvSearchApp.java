/*
 * Acts as the application object. It lazily builds two dependency graphs, an app-wide one and a
 * search one, each behind its own double-checked lock, and hands them out through its holder and
 * provider interfaces. The constructor and onCreate each stamp a startup time into the shared
 * StartupTimer, but only when it is not yet set. onCreate also installs app initialization,
 * publishes the static instance and context, and registers a connectivity receiver and an activity
 * lifecycle tracker. Building the search graph posts a ready task to the main thread, and
 * initializeComponent takes a built search graph and starts its background tasks, listeners and
 * native libraries. The other methods start setup screens, the voice and search services and
 * keyboard search, and read or write settings in the preferences from getSearchConfig.
 */
package com.google.android.katniss;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.android.apps.tvsearch.providers.launcher.WidgetInfoUpdateReceiver;
import com.google.android.apps.tvsearch.setup.AssistantDataSharingConsentActivity;
import com.google.android.apps.tvsearch.setup.AssistantHotwordSetupActivity;
import com.google.android.apps.tvsearch.setup.AssistantSetupActivity;
import com.google.android.katniss.proto.CommonBasic;
import com.google.android.katniss.controller.GsaHandler;
import com.google.android.katniss.controller.OnDeviceSearchHandler;
import com.google.android.katniss.controller.SearchController;
import com.google.android.katniss.model.Model;
import com.google.android.katniss.search.KeyboardAssistantSearchActivity;
import com.google.android.katniss.search.KeyboardSearchActivity;
import com.google.android.katniss.search.SearchActivityService;
import com.google.android.katniss.search.serviceapi.KatnissVoiceInteractionService;
import com.google.android.katniss.setting.SearchSettingsService;
import com.google.android.katniss.util.SearchUtils;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.MoreExecutors;

import dagger.internal.Preconditions;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import unnamed.ActivityLifecycleTracker;
import unnamed.AppComponent;
import unnamed.AppComponentBuilder;
import unnamed.AppComponentHolder;
import unnamed.AppComponentImpl;
import unnamed.AppComponentModule;
import unnamed.AppContextHolder;
import unnamed.AppController;
import unnamed.AppInitialization;
import unnamed.ApplicationHost;
import unnamed.ApplicationModule;
import unnamed.AppUsageCalculation;
import unnamed.AppUsageCalculator;
import unnamed.AppUsageCallback;
import unnamed.AssistantSetupHost;
import unnamed.BaseApplication;
import unnamed.ComponentHook;
import unnamed.ComponentInitTask;
import unnamed.ComponentProvider;
import unnamed.ConnectivityReceiver;
import unnamed.NativeLibraries;
import unnamed.NativeLibraryLoader;
import unnamed.NetworkStateHolder;
import unnamed.NotificationType;
import unnamed.RegisteredHook;
import unnamed.SearchAppInitializer;
import unnamed.SearchComponent;
import unnamed.SearchComponentBuilder;
import unnamed.SearchComponentHolder;
import unnamed.SearchComponentImpl;
import unnamed.SearchComponentReadyTask;
import unnamed.SearchModule;
import unnamed.SearchSettings;
import unnamed.SetupActivityLauncher;
import unnamed.SetupNotificationHandler;
import unnamed.SiteLogger;
import unnamed.StartupTimer;
import unnamed.StartupTimerTask;

public class TvSearchApp extends BaseApplication
    implements AssistantSetupHost, ApplicationHost, SetupActivityLauncher, NetworkStateHolder,
        AppComponentHolder, SearchComponentHolder, ComponentProvider {
  public static final SiteLogger logger = SiteLogger.create("TvSearchApp");
  /**
   * Set in onCreate; getAppContext and getController dereference it, so they need onCreate to have
   * run.
   */
  public static TvSearchApp instance;
  /**
   * False until updateNetworkState first runs; isNetworkConnected only returns this cached value.
   */
  public boolean networkConnected;
  public int counter;

  /**
   * Volatile so a thread that passes the unlocked null check in getAppComponent sees the fully
   * constructed graph.
   */
  public volatile AppComponent appComponent;
  /**
   * Volatile for the same double-checked pattern in getSearchComponent.
   */
  public volatile SearchComponent searchComponent;
  // Initialize the lock objects
  public final Object appComponentLock = new Object();
  /**
   * With separate locks, building one graph never waits on the lock of the other.
   */
  public final Object searchComponentLock = new Object();

    static {
        System.currentTimeMillis();
    }

    public TvSearchApp() {
        this.counter = 0;
        StartupTimer startupTimer = StartupTimer.INSTANCE;
        // Zero means not yet stamped, so only the first construction records the time and later
        // instances leave it.
        if (startupTimer.constructionTime == 0L) {
            startupTimer.constructionTime = startupTimer.clock.now();
        }
    }

    @Override
    public final Object getAppComponent() {
        // Unlocked check: once the graph is built, callers return without taking the lock.
        if (appComponent == null) {
            synchronized (appComponentLock) {
                // Checked again under the lock so two threads that both saw null build the graph
                // only once.
                if (appComponent == null) {
                    AppComponentBuilder builder = new AppComponentBuilder();
                    // The application module is required by the builder check; the component
                    // module falls back to a default when unset.
                    builder.applicationModule = Preconditions.checkNotNull(new ApplicationModule(this));
                    Preconditions.checkBuilderRequirement(builder.applicationModule, ApplicationModule.class);
                    if (builder.componentModule == null) {
                        builder.componentModule = new AppComponentModule();
                    }
                    // Assigning the volatile field only after construction means no thread sees a
                    // partly built graph.
                    this.appComponent = new AppComponentImpl(builder.applicationModule, builder.componentModule);
                }

            }
        }

        return appComponent;
    }

    @Override
    public final Object component() {
        // component() yields the app graph, while getComponent() below yields the search graph.
        return getAppComponent();
    }

    @Override
    public final Object getComponent() {
        return getSearchComponent();
    }

    public final SearchComponent getSearchComponent() {
        if (searchComponent == null) {
        synchronized (searchComponentLock) {
            // Same double-check as getAppComponent, under the search lock.
            if (searchComponent == null) {
                SearchComponentBuilder builder = SearchComponentImpl.builder();
                // The search module is built from getSearchConfig, the same preferences that
                // getSettings reads.
                builder.searchModule = Preconditions.checkNotNull(new SearchModule(getSearchConfig()));
                builder.applicationModule = Preconditions.checkNotNull(new ApplicationModule(this));
                Preconditions.checkBuilderRequirement(builder.applicationModule, ApplicationModule.class);
                Preconditions.checkBuilderRequirement(builder.searchModule, SearchModule.class);
                this.searchComponent = new SearchComponentImpl(builder.applicationModule, builder.searchModule);
                // Posted rather than run inline, so the ready task runs later on the main thread,
                // after the field is set.
                new Handler(Looper.getMainLooper()).post(new SearchComponentReadyTask(this));
                SearchComponent searchComponent = this.searchComponent;
                ComponentHook hook = searchComponent.componentHook();
                // Only a hook of type RegisteredHook is added to the graph's hook registry; any
                // other hook is not registered.
                if (hook instanceof RegisteredHook) {
                    RegisteredHook registeredHook = (RegisteredHook) hook;
                    searchComponent.hookRegistry().add(registeredHook);
                }
            }
        }}
        return searchComponent;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        StartupTimer startupTimer = StartupTimer.INSTANCE;
        // Same once-only stamping as the constructor. The timer task is posted only with that
        // first stamp, and since onCreate runs on the main thread, the task runs after onCreate
        // returns.
        if (startupTimer.creationTime == 0L) {
            startupTimer.creationTime = startupTimer.clock.now();
            new Handler(Looper.getMainLooper())
                .post(new StartupTimerTask(startupTimer));
        }

        AppInitialization.install(this, new SearchAppInitializer());
        // From here on, getAppContext and getController can reach the application context.
        instance = this;
        AppContextHolder.set(this);
        ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        // Receives the platform's connectivity-change broadcast; networkConnected changes only
        // when updateNetworkState is called.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, intentFilter);
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
    }

    /**
     * Needs an already built search graph. It starts a new thread for ComponentInitTask, then the
     * startup and init tasks, then the app usage calculation on the calculator's task runner.
     */
    public final void initializeComponent(SearchComponent searchComponent) {
        AppController controller = searchComponent.appController();
        new Thread(new ComponentInitTask(this, searchComponent)).start();
        searchComponent.startupTask().start();
        searchComponent.initTask().execute();
        AppUsageCalculator usageCalculator = searchComponent.appUsageCalculator();
        AppUsageCalculation calculation = new AppUsageCalculation(usageCalculator);
        // With the direct executor, AppUsageCallback runs on whichever thread completes the
        // calculation's future.
        Futures.addCallback(usageCalculator.taskRunner.submit("calculate app usage", calculation),
            new AppUsageCallback(usageCalculator), MoreExecutors.directExecutor());
        Context applicationContext = getApplicationContext();

        applicationContext.sendBroadcast(WidgetInfoUpdateReceiver.createIntent(applicationContext));
        // From here the controller is a listener on its own config.
        controller.config.addListener(controller);
        SetupNotificationHandler setupNotificationHandler = new SetupNotificationHandler(getApplicationContext());
        // Registers the setup notification handler under its type in the controller's handler
        // table.
        controller.notificationHandlers.put(NotificationType.SETUP_NOTIFICATION, setupNotificationHandler);
        // The loader is set before the load call below, so both named libraries go through
        // NativeLibraryLoader::load.
        NativeLibraries.setLoader(NativeLibraryLoader::load);
        NativeLibraries.load("yoga", "unified_template_resolver");
    }

    @Override
    public final void launchAssistantSetup() {
    Intent intent = new Intent(this, AssistantSetupActivity.class);
    // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, which is needed to start an activity from the
    // application context because that context has no task.
    intent.addFlags(0x10000000);
    startActivity(intent);
    // After the setup screen has been started, the startup timing is marked as interrupted.
    StartupTimer.INSTANCE.markInterrupted();
    }

    @Override
    public final void launchHotwordSetup() {
    Intent intent = new Intent(this, AssistantHotwordSetupActivity.class);
    // Both extras are set to true for the hotword setup screen to read.
    intent.putExtra("start_stop_hotword", true);
    intent.putExtra("WAIT_TO_LOAD_EXP_CONFIG", true);
    intent.addFlags(0x10000000);
    startActivity(intent);
    StartupTimer.INSTANCE.markInterrupted();
    }

    @Override
    public final void launchDataSharingConsent() {
        // Uses the same new-task flag as the other setup launches, but the startup timing is not
        // marked interrupted here.
        startActivity(new Intent(this, AssistantDataSharingConsentActivity.class).addFlags(0x10000000));
    }

    @Override
    public final void initializeComponents() {
        // Only forces the search graph to be built; the returned graph is not used here.
        getSearchComponent();
    }

    @Override
    public final void handleVoiceIntent(Intent intent) {
        startVoiceInteraction(intent);
    }

    @Override
    public final void startVoiceInteraction(Intent intent) {
        // Overwrites any caller value for this key with an int. The component below sends the
        // intent to the voice service whatever it targeted before.
        intent.putExtra("android.intent.extra.KEY_EVENT", 219);
        intent.setComponent(new ComponentName(this, KatnissVoiceInteractionService.class));
        // ContextCompat uses startForegroundService on API 26 and later and startService before
        // that.
        ContextCompat.startForegroundService(this, intent);
    }

    @Override
    public final void startSearchActivityService(Intent intent) {
    // There are two modes, chosen by send_data (default false). "send" forwards all of the
    // caller's extras as the data bundle, and "start" wraps the whole caller intent. Both use id
    // 0.
    if (intent.getBooleanExtra("send_data", false)) {
        Bundle bundle = intent.getExtras();
        Intent intent2 = new Intent(this, SearchActivityService.class)
            .setAction("send").putExtra("id", 0).putExtra("data", bundle);
        // startForegroundService exists from API 26, where starting services from the background
        // is restricted; older versions use startService.
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(intent2);
        } else {
            startService(intent2);
        }
    }
        else {
            Intent intent2 =
                new Intent(this, SearchActivityService.class)
                    .setAction("start")
                    .putExtra("id", 0)
                    .putExtra("android.intent.extra.INTENT", intent);
            if (Build.VERSION.SDK_INT >= 26) {
                startForegroundService(intent2);
            } else {
                startService(intent2);
            }
        }
    }

    @Override
    public final void startKeyboardSearch(Intent intent) {
        // The boolean extra, default false, picks the assistant keyboard activity; without it, the
        // plain keyboard search activity is used.
        ComponentName componentName =
            intent.getBooleanExtra("keyboard_search_query_to_assistant_server", false)
                ? new ComponentName(this, KeyboardAssistantSearchActivity.class)
                : new ComponentName(this, KeyboardSearchActivity.class);

        intent.setComponent(componentName);
        startActivity(intent);
    }

    @Override
    public final void updateNetworkState() {
        // "connectivity" is the ConnectivityManager service name; getActiveNetworkInfo returns
        // null when there is no default network.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity"))
                .getActiveNetworkInfo();
        // No network and a network that is not yet connected both count as disconnected.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            networkConnected = false;
        } else {
            networkConnected = true;
        }
    }

    @Override
    public final boolean isNetworkConnected() {
        return networkConnected;
    }

    @Override
    public final void onTrimMemory(int level) {
        // The level is logged before the base class handles the trim.
        logger.atInfo()
                .withInjectedLogSite("com/google/android/katniss/TvSearchApp", "onTrimMemory", 376, "TvSearchApp.java")
                .log("onTrimMemory level=%d", level);
        super.onTrimMemory(level);
    }

    @Override
    public final void invokeBaseHook() {
    baseHook();
    }

    @Override
    public final boolean bindSearchSettingsService(ServiceConnection serviceConnection) {
    Intent intent = new Intent("SearchSettingsServiceBind");
    intent.setComponent(new ComponentName(getApplicationContext(),
        SearchSettingsService.class));
    // Returns whether the bind was started; the connection gets its callbacks later.
    return getApplicationContext().bindService(intent, serviceConnection, 65);
    }

    public static void doNothing() {
    }

    /** This app's package name, set when the app initializes. */
    public static String sKatnissPackageName;

    public static Context getAppContext() {
        // Throws NullPointerException if called before onCreate sets instance.
        return instance.getApplicationContext();
    }

    /** The stored search and speech settings. */
    private SharedPreferences getSettings() {
        return getSearchConfig();
    }

    public boolean isSpeechOutputOn() {
        // Unset keys default to true, so speech output, offensive-word blocking and safe search
        // all start on.
        return getSettings().getBoolean("output_enabled", true);
    }

    public boolean isOffensiveLanuageBlocked() {
        return getSettings().getBoolean("block_offensive", true);
    }

    public boolean isSafeSearchEnabled() {
        return getSettings().getBoolean("safe_search_enabled", true);
    }

    /** 1 for Celsius, 2 for Fahrenheit. */
    public int getTemperatureUnit() {
        return getSettings().getInt("temperature_unit", 1);
    }

    public void setTemperatureUnit(int temperatureUnit) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        getSettings().edit().putInt("temperature_unit", temperatureUnit).apply();
    }

    /** The account chosen in the settings, else the first Google account; null without one. */
    public Account getSearchAccount() {
        Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
        // Null when no account was chosen; equals(null) is then false for every account, so the
        // loop falls through to the first account.
        String chosen = getSettings().getString("search_account", null);
        for (Account account : accounts) {
            if (account.name.equals(chosen)) {
                return account;
            }
        }
        // Example: with accounts x and y, chosen y returns y, chosen z returns x, and no Google
        // accounts returns null.
        return accounts.length > 0 ? accounts[0] : null;
    }

    /** The app that last handled an action with this sticky key, or null. */
    public String getActionV2DefaultAppPackageName(String stickyKey) {
        // There is one key per sticky key; for stickyKey music, the key is
        // action_v2_default_app_music.
        return getSettings().getString("action_v2_default_app_" + stickyKey, null);
    }

    public void setActionV2DefaultAppPackageName(String stickyKey, String packageName) {
        // A null packageName removes the key, as SharedPreferences.Editor.putString does with
        // null.
        getSettings().edit().putString("action_v2_default_app_" + stickyKey, packageName).apply();
    }

    public int getClientVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 is returned if the lookup of this app's own package fails.
            return 0;
        }
    }

    /** The country of the network, else of the SIM, else of the locale. */
    public String getCountryCode() {
        TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service skips both telephony lookups and falls back to the locale.
        String country = telephony == null ? null : telephony.getNetworkCountryIso();
        if (TextUtils.isEmpty(country) && telephony != null) {
            country = telephony.getSimCountryIso();
        }
        // Telephony country codes are upper-cased; for example, an empty network code and SIM code
        // us give US.
        return TextUtils.isEmpty(country) ? Locale.getDefault().getCountry() : country.toUpperCase(Locale.US);
    }

    /** The last known location from any provider, or null. */
    public android.location.Location getAndroidLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        android.location.Location best = null;
        try {
            // Only enabled providers are asked. The fix with the latest time wins, and on a tie
            // the earlier provider's fix stays.
            for (String provider : manager.getProviders(true)) {
                android.location.Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // Without location permission the lookup throws, and any fix already found is dropped
            // in favor of null.
            return null;
        }
        return best;
    }

    /**
     * Only stored and read back through the accessors below.
     */
    private boolean showingUserPermissionActivity;

    public boolean isShowingUserPermissionActivity() {
        return showingUserPermissionActivity;
    }

    public void setShowingUserPermissionActivity(boolean showing) {
        showingUserPermissionActivity = showing;
    }

    /**
     * Called when the locale is read again: the settings are read again, so a chosen speech
     * language stays and an unchosen one is the locale's.
     */
    public void updateSearchAndSpeechPreferences() {
        SearchSettings.getInstance(this).reload();
    }

    private AudioFocusRequest audioFocusRequest;

    public boolean requestAudioFocus() {
        if (audioFocusRequest == null) {
            // Built once and reused, so abandonAudioFocus releases the same request that was made.
            audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).build();
        }
        // True only when focus is granted; a delayed or failed result both give false.
        return getSystemService(AudioManager.class).requestAudioFocus(audioFocusRequest)
            == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonAudioFocus() {
        // There is nothing to release if focus was never requested.
        if (audioFocusRequest != null) {
            getSystemService(AudioManager.class).abandonAudioFocusRequest(audioFocusRequest);
        }
    }

    /** The device's last known location for the search requests, or null. */
    public CommonBasic.Location getLocation() {
        android.location.Location androidLocation = getAndroidLocation();
        // Only latitude and longitude are copied; time, accuracy and altitude are dropped.
        if (androidLocation == null) {
            return null;
        }
        CommonBasic.Location location = new CommonBasic.Location();
        location.lat = androidLocation.getLatitude();
        location.lng = androidLocation.getLongitude();
        return location;
    }
    /** The app's shared services: the image loader of KatnissImageView. */
    public static final Services services = new Services();

    public static final class Services {
        /**
         * One loader, created when the class is initialized and shared by every user of services.
         */
        public final unnamed.ImageLoader sharedImageLoader = new unnamed.ImageLoader();
    }

    private static Model sModel;
    /**
     * Both singletons are created lazily under the class lock held by the static synchronized
     * getters.
     */
    private static SearchController sController;

    /** The one search model of the app. */
    public static synchronized Model getModel() {
        if (sModel == null) {
            sModel = new Model();
        }
        return sModel;
    }

    /** The one search controller of the app, over its on-device and server handlers. */
    public static synchronized SearchController getController() {
        if (sController == null) {
            // Calls getAppContext, so the first call must come after onCreate.
            sController = new SearchController(new OnDeviceSearchHandler(getAppContext()), new GsaHandler());
        }
        return sController;
    }

    /** The apps switched off in the settings, else the server's list. */
    public Set<String> getSearchDisabledAppPackageNames() {
        Set<String> stored = getSettings().getStringSet("search_disabled_packages", null);
        // A stored set is copied because the set SharedPreferences returns must not be changed. An
        // empty stored set stays empty, and only a missing key falls back to SearchUtils.
        return stored != null ? new HashSet<>(stored) : SearchUtils.getDisabledPackages(this, null);
    }

}
