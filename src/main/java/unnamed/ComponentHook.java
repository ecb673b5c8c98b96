package unnamed;

/** Work that the search component hands to the application. */
public interface ComponentHook extends Runnable {}
