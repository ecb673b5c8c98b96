package unnamed;

/** The hotword configuration. */
public final class HotwordConfig {
}
