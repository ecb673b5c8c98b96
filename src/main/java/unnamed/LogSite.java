/*
 * The text is formatted once as file:line method, and className is ignored; e.g. ("X", "run", 12,
 * "Foo.java") gives "Foo.java:12 run".
 */
package unnamed;

/** The source site of a log statement. */
public final class LogSite {
    private final String text;

    public LogSite(String className, String method, int line, String file) {
        this.text = file + ":" + line + " " + method;
    }

    @Override
    public String toString() {
        return text;
    }
}
