package unnamed;

/** The time source that the voice search service's peer gets; DateProvider is bound to it. */
public interface TimeDelegate {}
