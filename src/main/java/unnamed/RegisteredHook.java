package unnamed;

/** A hook that is kept in the component's registry and run by the application's base hook. */
public interface RegisteredHook extends ComponentHook {}
