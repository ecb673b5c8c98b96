/*
 * Builds its parent component once, at construction, from the service and the singleton component
 * of the service's application.
 */
package unnamed;

import android.app.Service;

/** The component of one voice search service. */
public final class ServiceComponentImpl {
    public final VoiceSearchServiceComponent parentComponent;

    public ServiceComponentImpl(Service service) {
        this.parentComponent =
                new VoiceSearchServiceComponent(service, SingletonComponent.of(service.getApplication()));
    }
}
