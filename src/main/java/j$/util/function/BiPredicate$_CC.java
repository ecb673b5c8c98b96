/*
 * Static helpers that combine BiPredicates: and and or wrap both predicates in a with mode 0 or 1,
 * and negate wraps one in b.
 */
package j$.util.function;

import java.util.function.BiPredicate;

public final class BiPredicate$_CC<T, U> {
    public static BiPredicate $default$and(BiPredicate bp, BiPredicate other) {
        if (other != null) {
            return new a(bp, other, 0);
        }
        // Throwing null raises a NullPointerException when other is null.
        throw null;
    }

    public static BiPredicate $default$or(BiPredicate bp, BiPredicate other) {
        if (other != null) {
            return new a(bp, other, 1);
        }
        throw null;
    }

    public static BiPredicate $default$negate(BiPredicate bp) {
        return new b(bp);
    }
}
