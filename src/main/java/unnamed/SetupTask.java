/*
 * Wraps one peer so that its setup can run as a Runnable; each call to run calls doSetup again.
 */
package unnamed;

/** Sets up the voice search service's peer once the service is created. */
public final class SetupTask implements Runnable {
    private final KatnissVoiceSearchServicePeer peer;

    /** The second argument is the coroutine's continuation, which a plain task has no use for. */
    public SetupTask(KatnissVoiceSearchServicePeer peer, Object continuation) {
        this.peer = peer;
    }

    @Override
    public void run() {
        peer.doSetup();
    }
}
