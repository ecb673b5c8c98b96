package unnamed;

/** Injected into the voice search service's peer; nothing calls its members. */
public final class SystemConfig {}
