package unnamed;

/** The recognizer heard nothing that it could match. */
public class NoMatchFailure extends Exception {
}
