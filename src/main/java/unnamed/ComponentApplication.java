package unnamed;

/** An application that builds the components of the voice search service. */
public interface ComponentApplication extends AppComponentHolder {}
