/*
 * A broadcast receiver that ignores the intent's contents and asks the shared holder to recompute
 * the network state on every broadcast it receives.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Updates the network state on each connectivity change. */
public final class ConnectivityReceiver extends BroadcastReceiver {
    private final NetworkStateHolder holder;

    public ConnectivityReceiver(NetworkStateHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        holder.updateNetworkState();
    }
}
