package j$.util.stream;

/** Stand-in for the desugaring library's stream of objects. */
public interface Stream<T> extends BaseStream<T, Stream<T>> {
}
