/*
 * Names the role a process can be given; INTERACTOR is the only role declared.
 */
package unnamed;

/** What a process of the app is for. */
public enum ProcessTag {
    INTERACTOR
}
