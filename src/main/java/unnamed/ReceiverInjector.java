/*
 * Gives a GcmBroadcastReceiver an IntentParser factory, a deferred source of the implementer's
 * search service connection, and the shared task executor.
 */
package unnamed;

import com.google.android.apps.gsa.gcm.GcmBroadcastReceiver;

/** Fills the gsa receivers from the application's parts. */
public interface ReceiverInjector {
    SearchServiceConnection searchServiceConnection();

    default void inject(GcmBroadcastReceiver receiver) {
        receiver.intentParserProvider = IntentParser::new;
        // The connection is fetched only when the receiver calls the provider.
        receiver.searchServiceProvider = this::searchServiceConnection;
        receiver.taskExecutor = TaskExecutor.INSTANCE;
    }
}
