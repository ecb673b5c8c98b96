/*
 * Records each visited name in call order, duplicates included, in a public list that callers can
 * read.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Visits messages; keeps the names of those it visited. */
public class MessageVisitor {
    public final List<String> visited = new ArrayList<>();

    public void visitMessage(String name) {
        visited.add(name);
    }
}
