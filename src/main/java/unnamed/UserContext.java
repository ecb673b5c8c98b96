package unnamed;

/** The context in which the user answers a training question. */
public final class UserContext {
}
