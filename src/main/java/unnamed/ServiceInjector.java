package unnamed;

/** One of the injector sets that MergedSharedInjectorsInternal joins; this app's parts inject none through it. */
public interface ServiceInjector {
}
