/*
 * Fills the benchmark service's dependency fields with new objects, a fresh set on every inject
 * call, using this component's context where a part needs one.
 */
package unnamed;

import android.content.Context;

import com.google.android.apps.gsa.hotword.benchmark.service.HotwordBenchmarkServiceImpl;

/** Injects the benchmark service's parts. */
public final class ServiceComponent {
    private final Context context;

    public ServiceComponent(Context context) {
        this.context = context;
    }

    public void inject(HotwordBenchmarkServiceImpl service) {
        service.accountProvider = new AccountNameProvider(context);
        service.backgroundExecutor = new BackgroundExecutor();
        service.hotwordPreferences = new HotwordPreferences(context);
        service.hotwordConfig = new HotwordConfig();
        // Built after hotwordPreferences because it takes that same instance; moved above that
        // line, it would receive null.
        service.dataManager = new HotwordDataManager(service.hotwordPreferences);
        service.clientSettings = new ClientSettings();
    }
}
