package unnamed;

/** An application that builds its components on demand. */
public interface ComponentProvider {
    void initializeComponents();
}
