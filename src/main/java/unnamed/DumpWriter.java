/*
 * Writes dump lines through one PrintWriter, each starting with this writer's indent. dumpChild
 * gives the child a new writer two spaces deeper, and Key writes "key: value" at the indent of the
 * writer that made it.
 */
package unnamed;

import java.io.PrintWriter;

/** Writes a dump: titles, keyed values and indented children. */
public final class DumpWriter {
    private final PrintWriter writer;
    private final String indent;

    public DumpWriter(PrintWriter writer, String indent) {
        this.writer = writer;
        this.indent = indent;
    }

    public void dumpTitle(String title) {
        writer.println(indent + title);
    }

    public Key forKey(String key) {
        return new Key(key);
    }

    public void dumpChild(Dumpable child) {
        // For example, with indent "  ", a child that writes key "a" with value "b" prints "    a:
        // b".
        child.describeTo(new DumpWriter(writer, indent + "  "));
    }

    /** The value written under one key. */
    public final class Key {
        private final String key;

        Key(String key) {
            this.key = key;
        }

        public void dumpValue(String value) {
            writer.println(indent + key + ": " + value);
        }
    }
}
