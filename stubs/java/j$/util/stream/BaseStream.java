package j$.util.stream;

/** Stand-in for the desugaring library's base of streams of elements of type T. */
public interface BaseStream<T, S extends BaseStream<T, S>> {
}
