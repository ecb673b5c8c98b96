/*
 * Holds one static Logger that all callers share.
 */
package unnamed;

public final class GsaLogHolder {
    public static final Logger logger = new Logger();

    private GsaLogHolder() {}
}
