/*
 * Declares the single accept call through which a MessageVisitor reaches a value.
 */
package unnamed;

/** A value that a MessageVisitor may visit. */
public interface Visitable {
    void accept(MessageVisitor visitor);
}
