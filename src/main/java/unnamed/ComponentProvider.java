package unnamed;

/** An application that gives its component (the push handlers cast it to GcmComponent). */
public interface ComponentProvider {
    Object component();
}
