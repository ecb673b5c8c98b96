/*
 * Collects a title and state objects, and prints them when dumpTo is called. It writes one header
 * line with the title and the owner, then one line per state, two spaces deeper, in the order the
 * states were added.
 */
package unnamed;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/** Writes an object's state for dumpsys under a title. */
public final class DumpHelper {
    private final Object owner;
    private final List<Object> states = new ArrayList<>();
    private String title;

    private DumpHelper(Object owner) {
        this.owner = owner;
    }

    public static DumpHelper forObject(Object owner) {
        return new DumpHelper(owner);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void addState(Object state) {
        states.add(state);
    }

    public void dumpTo(PrintWriter writer, String prefix) {
        // Every part goes through string conversion, so a title that was never set prints as
        // "null".
        writer.println(prefix + title + " (" + owner + ")");
        for (Object state : states) {
            writer.println(prefix + "  " + state);
        }
    }
}
