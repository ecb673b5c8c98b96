/*
 * Offers the voice search service's dependencies as suppliers alongside its parent component, plus
 * the AppOpsManager taken from the parent's context.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

/** The voice search service's own bindings. */
public final class ServiceSubcomponent {
    public final VoiceSearchServiceComponent parentComponent;

    /**
     * Memoized: one SettingObserver, on a main-looper handler, is created on the first get and
     * shared by every later get.
     */
    public final Supplier<SettingObserver> settingObserverProvider =
            Suppliers.memoize(() -> new SettingObserver(new Handler(Looper.getMainLooper())));
    /**
     * These suppliers make a new instance on every get.
     */
    public final Supplier<MicrophonePermissions> microphonePermissionsProvider = MicrophonePermissions::new;
    public final Supplier<CloudClient> cloudClientProvider = CloudClient::new;
    public final Supplier<ClockManager> clockManagerProvider = ClockManager::new;
    public final Supplier<CronUpdater> cronUpdaterProvider = CronUpdater::new;

    public ServiceSubcomponent(VoiceSearchServiceComponent parentComponent) {
        this.parentComponent = parentComponent;
    }

    public AppOpsManager appOpsManager() {
        // The parent's context value is cast to Context; getSystemService may return null when the
        // service is unavailable.
        return ((Context) parentComponent.contextProvider.get()).getSystemService(AppOpsManager.class);
    }
}
