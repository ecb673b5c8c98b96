package unnamed;

/** The configuration of the actions that queries may carry. */
public final class ActionConfig {
}
