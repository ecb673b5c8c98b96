package unnamed;

/** Holds the component that the objects it hosts are injected from. */
public interface ComponentHolder {
    Object getComponent();
}
