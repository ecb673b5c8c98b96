/*
 * Declares the entry points other components call on the application: routing voice, keyboard and
 * search-activity intents, running the base hook, and binding the search settings service.
 */
package unnamed;

import android.content.Intent;
import android.content.ServiceConnection;

/** What the application offers to the rest of the app. */
public interface ApplicationHost {
    void handleVoiceIntent(Intent intent);

    void startVoiceInteraction(Intent intent);

    void startSearchActivityService(Intent intent);

    void startKeyboardSearch(Intent intent);

    void invokeBaseHook();

    boolean bindSearchSettingsService(ServiceConnection serviceConnection);
}
