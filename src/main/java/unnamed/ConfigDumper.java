/*
 * Writes a plain text dump: a section prints as its name and a colon, and a field prints indented
 * by two spaces as name, colon, value.
 */
package unnamed;

import java.io.PrintWriter;

/** Writes sections and named fields of a dump. */
public final class ConfigDumper {
    private final PrintWriter writer;

    public ConfigDumper(PrintWriter writer) {
        this.writer = writer;
    }

    public void addSection(String name) {
        writer.println(name + ":");
    }

    /**
     * Prints nothing yet; a line appears only when setValue is called, and each further call
     * prints another line. Example: name "mode" and value "on" give "  mode: on".
     */
    public Field addField(String name) {
        return new Field(name);
    }

    /** One field; its line is written when it gets its value. */
    public final class Field {
        private final String name;

        Field(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            writer.println("  " + name + ": " + value);
        }
    }
}
