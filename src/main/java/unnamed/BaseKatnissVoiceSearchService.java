/*
 * Acts as its own component manager; generatedComponent creates one ServiceComponentImpl per
 * service on first call and returns it afterwards.
 */
package unnamed;

import android.app.Service;

/**
 * The base of the voice search service: it is its own component manager, and builds the
 * service's component once, from the application's singleton component.
 */
public abstract class BaseKatnissVoiceSearchService extends Service {
    private ServiceComponentImpl component;

    protected final BaseKatnissVoiceSearchService componentManager() {
        return this;
    }

    /**
     * synchronized, so two threads calling at once still create only one component.
     */
    public final synchronized Object generatedComponent() {
        if (component == null) {
            component = new ServiceComponentImpl(this);
        }
        return component;
    }
}
