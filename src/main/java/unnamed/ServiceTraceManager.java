/*
 * Names trace spans after the service's simple class name and the lifecycle call, joined by #, and
 * opens each span as a TraceScope.
 */
package unnamed;

import android.app.Service;
import android.content.Intent;

/** Traces a service's lifecycle calls, each section named by the service and the call. */
public final class ServiceTraceManager {
    private final String name;

    public ServiceTraceManager(Service service) {
        // The name is taken once at construction, e.g. a class named VoiceService gives spans such
        // as VoiceService#onBind.
        this.name = service.getClass().getSimpleName();
    }

    public String namedSpan(String call) {
        return name + "#" + call;
    }

    public TraceSpan beginSpan(String call) {
        return new TraceScope(namedSpan(call));
    }

    public TraceSpan traceOnCreate() {
        return beginSpan("onCreate");
    }

    /**
     * The intent and flags passed to these calls do not appear in the span name.
     */
    public TraceSpan traceOnBind(Intent intent) {
        return beginSpan("onBind");
    }

    public TraceSpan traceOnStartCommand(Intent intent, int flags) {
        return beginSpan("onStartCommand");
    }

    public TraceSpan traceOnUnbind() {
        return beginSpan("onUnbind");
    }

    public TraceSpan traceOnDestroy() {
        return beginSpan("onDestroy");
    }
}
