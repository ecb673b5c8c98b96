/*
 * Adds nothing to KvsBinder: the speech engine goes straight to its constructor.
 */
package unnamed;

/** The voice search binder that the service gives the voice interaction service's implementation. */
public final class VisImplBinder extends KvsBinder {
    public VisImplBinder(SpeechEngine engine) {
        super(engine);
    }
}
