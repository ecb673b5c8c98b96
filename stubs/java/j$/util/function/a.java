package j$.util.function;

import java.util.function.BiPredicate;

/**
 * Stand-in for the desugaring library's combined predicate of BiPredicate$_CC: both (mode 0) or
 * either (mode 1) of two predicates, the second asked only when the first does not decide.
 */
final class a implements BiPredicate {
    private final BiPredicate first;
    private final BiPredicate second;
    private final int mode;

    a(BiPredicate first, BiPredicate second, int mode) {
        this.first = first;
        this.second = second;
        this.mode = mode;
    }

    @Override
    public boolean test(Object t, Object u) {
        return mode == 0 ? first.test(t, u) && second.test(t, u) : first.test(t, u) || second.test(t, u);
    }
}
