/*
 * Records the process kind in a private volatile field, so a value set on one thread is seen by
 * the others; each later call replaces the earlier value.
 */
package unnamed;

/** Which kind of process this is, as the process's first component sets it. */
public final class ProcessTypeRegistry {
    private static volatile ProcessType processType;

    private ProcessTypeRegistry() {}

    public static void setProcessType(ProcessType type) {
        processType = type;
    }
}
