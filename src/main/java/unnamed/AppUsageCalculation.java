/*
 * Queries the platform's usage statistics over the last USAGE_PERIOD_MILLIS and folds them into a
 * map from package name to total foreground milliseconds. As a Callable returning that map, it
 * fits TaskRunner.submit, and its result type matches what AppUsageCallback stores.
 */
package unnamed;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Sums the foreground time of each package over the calculator's period. */
public final class AppUsageCalculation implements Callable<Map<String, Long>> {
    private final AppUsageCalculator calculator;

    public AppUsageCalculation(AppUsageCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public Map<String, Long> call() {
        Map<String, Long> usage = new HashMap<>();
        UsageStatsManager manager = (UsageStatsManager) calculator.context.getSystemService(Context.USAGE_STATS_SERVICE);
        // Without the service the result is an empty map rather than null, so callers need no null
        // check.
        if (manager == null) {
            return usage;
        }
        long now = System.currentTimeMillis();
        List<UsageStats> stats = manager.queryUsageStats(
            UsageStatsManager.INTERVAL_DAILY, now - AppUsageCalculator.USAGE_PERIOD_MILLIS, now);
        if (stats != null) {
            for (UsageStats stat : stats) {
                // Daily buckets can list one package several times, so merge adds them up: buckets
                // of 1000 ms and 500 ms give 1500.
                usage.merge(stat.getPackageName(), stat.getTotalTimeInForeground(), Long::sum);
            }
        }
        return usage;
    }
}
