package unnamed;

/** Settings of a hotword client connection. */
public final class ClientSettings {
}
