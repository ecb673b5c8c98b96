/*
 * Both methods write nothing by default, so an implementer overrides only the one its dump uses.
 */
package unnamed;

/**
 * A value that writes itself to a dump: config values as fields (dumpFields), other values as
 * keyed values and children (describeTo). Each writes what it overrides.
 */
public interface Dumpable {
    default void dumpFields(ConfigDumper dumper) {
    }

    default void describeTo(DumpWriter dumpWriter) {
    }
}
