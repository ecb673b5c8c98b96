package unnamed;

/** A value that writes its fields to a dump. */
public interface Dumpable {
    void dumpFields(ConfigDumper dumper);
}
