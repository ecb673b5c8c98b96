package unnamed;

/** Made as the query entry's creation starts; nothing in this app reads it. */
public final class Tracer {
}
