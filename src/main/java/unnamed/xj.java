package unnamed;

/** The operations that abdl.c() runs on a message. */
public enum xj {
    /** Whether the message is initialized. */
    SE,
    /** The memoized initialized state. */
    SF,
    /** Memoizes the initialized state. */
    SG,
    /** Makes a new builder. */
    SJ
}
