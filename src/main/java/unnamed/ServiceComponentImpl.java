package unnamed;

import android.app.Service;

/** The component of one voice search service. */
public final class ServiceComponentImpl {
    public final ServiceComponent parentComponent;

    public ServiceComponentImpl(Service service) {
        this.parentComponent =
                new ServiceComponent(service, SingletonComponent.of(service.getApplication()));
    }
}
