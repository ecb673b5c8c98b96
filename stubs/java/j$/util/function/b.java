package j$.util.function;

import java.util.function.BiPredicate;

/** Stand-in for the desugaring library's negated predicate of BiPredicate$_CC. */
final class b implements BiPredicate {
    private final BiPredicate predicate;

    b(BiPredicate predicate) {
        this.predicate = predicate;
    }

    @Override
    public boolean test(Object t, Object u) {
        return !predicate.test(t, u);
    }
}
