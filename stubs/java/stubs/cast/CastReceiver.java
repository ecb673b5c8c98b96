package stubs.cast;

/**
 * Stand-in for the device's Cast receiver, which gives this TV its Cast id: null (no Cast
 * receiver) until a test sets one.
 */
public final class CastReceiver {
    public static volatile String castId;

    private CastReceiver() {}
}
