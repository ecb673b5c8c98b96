package unnamed;

/** The recognizer settings kept for the current speech language; dropped when it changes. */
public final class RecognitionCache {
    private RecognitionCache() {}

    public static Object cached;
}
