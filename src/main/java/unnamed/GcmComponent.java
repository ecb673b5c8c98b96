/*
 * Gives the push-message services and receivers their dependencies. The abstract getters supply
 * the settings, the registration manager and the setup client. Each inject overload assigns these,
 * or new helper objects, into the target's fields, which stay unset until inject runs.
 */
package unnamed;

import android.app.Application;

import com.google.android.apps.tvsearch.gcm.GcmMsgListenerService;
import com.google.android.apps.tvsearch.gcm.GcmNotificationService;
import com.google.android.apps.tvsearch.gcm.GcmRegistrationJobService;
import com.google.android.apps.tvsearch.gcm.GcmRegistrationReceiver;
import com.google.android.apps.tvsearch.gcm.GcmUpdateService;

/** Fills the push handlers of the app from the application's parts. */
public interface GcmComponent {
    Application application();

    GcmSettings gcmSettings();

    GcmRegistrationManager gcmRegistrationManager();

    AssistantSetupClient assistantSetupClient();

    default void inject(GcmRegistrationReceiver receiver) {
        receiver.settings = gcmSettings();
    }

    default void inject(GcmUpdateService service) {
        service.settings = gcmSettings();
    }

    default void inject(GcmRegistrationJobService service) {
        service.settings = gcmSettings();
        service.registrationManager = gcmRegistrationManager();
        // gcmRegistrationManager() is called a second time here. The token store matches the
        // manager assigned above only if the implementation returns the same instance on every
        // call.
        service.tokenStore = gcmRegistrationManager().tokenStore;
        service.registrationClient = assistantSetupClient();
    }

    default void inject(GcmMsgListenerService service) {
        // Every injection creates new helper objects, so two services never share them.
        service.deltaSender = new ConversationDeltaHandler();
        service.notificationSender = new NotificationRequestSender();
        service.requestHandler = new RemoteRequestHandler();
        // The registration manager itself fills accountManager.
        service.accountManager = gcmRegistrationManager();
    }

    default void inject(GcmNotificationService service) {
        service.requestDispatcher = new NotificationRequestSender();
        service.castIdProvider = new CastIdProvider();
    }
}
