/*
 * Each broadcast leads to a single static call on VoiceActionManager and nothing else.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.katniss.search.VoiceActionManager;

/**
 * Receives package additions, replacements and removals. The voice action manager's on-device
 * handler keeps the list of installed apps that "open <app>" reads, so it is dropped and built
 * again with the changed list on its next use.
 */
public final class PackageChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is never read, so every broadcast delivered here drops the manager, whatever
        // its action or package.
        VoiceActionManager.nullifyVoiceActionManager();
    }
}
