/*
 * A KvsBinder with no members of its own; the engine goes straight to super.
 */
package unnamed;

/** The voice search binder that the service gives the voice interaction service's interface. */
public final class VisInterfaceBinder extends KvsBinder {
    public VisInterfaceBinder(SpeechEngine engine) {
        super(engine);
    }
}
