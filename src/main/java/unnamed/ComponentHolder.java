package unnamed;

/** An activity's UI delegate that holds its parts. */
public interface ComponentHolder extends UiDelegate {
}
