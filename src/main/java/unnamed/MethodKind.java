/*
 * LiteMessage.invoke returns a new builder whatever kind is passed.
 */
package unnamed;

/** What a message's invoke() is asked for. */
public enum MethodKind {
    NEW_BUILDER
}
