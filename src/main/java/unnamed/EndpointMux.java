/*
 * Its constructor takes the account switcher, the device variant, the flags, the context endpoint
 * and the transcription publisher.
 */
package unnamed;

/** Routes the voice search service's endpoints; built from the parts that the peer gets. */
public final class EndpointMux {
    public EndpointMux(AccountSwitcher accountSwitcher, DeviceVariant deviceVariant, FlagMap flags,
            ContextEndpoint contextEndpoint, TranscriptionPublisher transcriptionPublisher) {}
}
