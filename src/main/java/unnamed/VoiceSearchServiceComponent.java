/*
 * Builds the providers a voice search service needs from the service's Application and the shared
 * singleton component. The content resolver, package manager and activity manager suppliers ask
 * the Application again on every get. The dispatcher, both scopes and the account switcher are
 * memoized, so each get returns one instance per component. The XerusLog, DeviceCapabilities and
 * ScreenStatus suppliers make a new object on each get. The service subcomponent is built last,
 * from the finished component.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.PowerManager;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

/** What a voice search service's component provides, over the app's singleton component. */
public final class VoiceSearchServiceComponent {
    public final SingletonComponent singletonComponent;
    public final ServiceSubcomponent serviceSubcomponent;
    private final Application application;

    public final Supplier<Context> contextProvider;
    public final Supplier<ContentResolver> contentResolverProvider;
    public final Supplier<PackageManager> packageManagerProvider;
    public final Supplier<ActivityManager> activityManagerProvider;
    /**
     * Memoized, so the app scope and every other caller share one main DispatcherContext.
     */
    public final Supplier<DispatcherContext> dispatcherProvider = Suppliers.memoize(DispatcherContext::main);
    public final Supplier<ScopeHandle> appScopeProvider;
    public final Supplier<ScopeHandle> defaultScopeProvider;
    public final Supplier<AccountSwitcher> accountSwitcherProvider = Suppliers.memoize(AccountSwitcher::new);
    public final Supplier<XerusLog> xerusLogProvider = XerusLog::new;
    public final Supplier<DeviceCapabilities> deviceCapabilitiesProvider = DeviceCapabilities::new;
    public final Supplier<ScreenStatus> screenStatusProvider = ScreenStatus::new;

    public VoiceSearchServiceComponent(Service service, SingletonComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
        this.application = service.getApplication();
        this.contextProvider = () -> application;
        this.contentResolverProvider = application::getContentResolver;
        this.packageManagerProvider = application::getPackageManager;
        this.activityManagerProvider = () -> application.getSystemService(ActivityManager.class);
        // Field initializers run before the constructor body, so dispatcherProvider is already set
        // here; the scope wraps that shared main dispatcher on first get.
        this.appScopeProvider = Suppliers.memoize(() -> new ScopeHandle(dispatcherProvider.get()));
        // Uses the singleton component's IO context instead, and reads it only on first get.
        this.defaultScopeProvider =
                Suppliers.memoize(() -> new ScopeHandle(singletonComponent.ioContextProvider.get()));
        // Built last so every field above is set when the subcomponent receives this.
        this.serviceSubcomponent = new ServiceSubcomponent(this);
    }

    public ConnectivityManager connectivityManager() {
        return application.getSystemService(ConnectivityManager.class);
    }

    public PowerManager powerManager() {
        return application.getSystemService(PowerManager.class);
    }

    public DeviceVariant deviceVariant() {
        return DeviceVariant.current();
    }
}
