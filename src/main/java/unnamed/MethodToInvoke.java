package unnamed;

/** The operations that GeneratedMessageLite.dynamicMethod() runs on a message. */
public enum MethodToInvoke {
    /** Whether the message is initialized. */
    IS_INITIALIZED,
    /** The memoized initialized state. */
    GET_MEMOIZED_IS_INITIALIZED,
    /** Memoizes the initialized state. */
    SET_MEMOIZED_IS_INITIALIZED,
    /** Makes a new builder. */
    NEW_BUILDER
}
