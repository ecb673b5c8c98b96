/*
 * Subclasses call inject with the delivery's context, which looks up the AppComponent and has it
 * fill this receiver.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;

/** A receiver whose fields the application component fills on each delivery. */
public abstract class InjectingReceiver extends BroadcastReceiver {
    protected final void inject(Context context) {
        ((AppComponent) Components.get(context, AppComponent.class)).inject(this);
    }
}
