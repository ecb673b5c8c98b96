/*
 * Keeps the process's tag in a volatile static that is null until set, and that every thread sees
 * once it is set.
 */
package unnamed;

/** The tag of this process, set by the component that runs in it. */
public final class ProcessTags {
    private ProcessTags() {}

    public static volatile ProcessTag current;

    public static void set(ProcessTag tag) {
        current = tag;
    }
}
