/*
 * Completes an app-usage future. A successful map replaces the calculator's appUsage as a whole,
 * while a failure only logs a warning with its cause and leaves the previous map in place.
 */
package unnamed;

import com.google.common.util.concurrent.FutureCallback;

import java.util.Map;

/** Keeps a finished app-usage calculation in its calculator. */
public final class AppUsageCallback implements FutureCallback<Map<String, Long>> {
    private static final SiteLogger logger = SiteLogger.create("AppUsageCallback");
    private final AppUsageCalculator calculator;

    public AppUsageCallback(AppUsageCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onSuccess(Map<String, Long> usage) {
        calculator.appUsage = usage;
    }

    @Override
    public void onFailure(Throwable t) {
        logger.atWarning().withCause(t).log("App usage calculation failed");
    }
}
