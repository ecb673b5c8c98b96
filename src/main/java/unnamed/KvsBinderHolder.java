/*
 * Keeps one KvsBinder for the service's life; both onUnbind and release go to its cancel, which
 * does nothing when no search is registered.
 */
package unnamed;

/** Holds the binder of the voice search service's KVS_SERVICE action. */
public final class KvsBinderHolder {
    private final KvsBinder binder;

    public KvsBinderHolder(KvsBinder binder) {
        this.binder = binder;
    }

    public KvsBinder getBinder() {
        return binder;
    }

    /** The last client has unbound: its search is cancelled. */
    public void onUnbind() {
        binder.cancel();
    }

    /** The service is going away: a search still running is cancelled. */
    public void release() {
        binder.cancel();
    }
}
