package unnamed;

/** A message that lacks required fields. */
public class abhc extends RuntimeException {
    public abhc() {
        super("Message was missing required fields.");
    }

    /** The same, as a parse failure. */
    public abek aWz() {
        return new abek(getMessage());
    }
}
