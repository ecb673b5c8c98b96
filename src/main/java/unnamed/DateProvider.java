package unnamed;

/** The date source of the voice search service's peer, also bound as its TimeDelegate. */
public final class DateProvider implements TimeDelegate {}
