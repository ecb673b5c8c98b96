package unnamed;

/** The application component's own module; it has no bindings beyond the application's. */
public final class AppComponentModule {}
