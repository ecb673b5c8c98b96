package unnamed;

import android.content.BroadcastReceiver;

/** Base of the gsa app's broadcast receivers. */
public abstract class BaseBroadcastReceiver extends BroadcastReceiver {
}
