package unnamed;

/** A failure that may pass when tried again, such as a lost connection. */
public class RetryableFailure extends Exception {
}
