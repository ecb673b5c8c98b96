package unnamed;

/** What an activity's UI hands its lifecycle to. */
public interface UiDelegate {
}
