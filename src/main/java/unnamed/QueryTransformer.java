package unnamed;

import android.os.Bundle;

import com.google.android.apps.gsa.shared.search.Query;

/** Rewrites a query to be shown as a given kind. */
public final class QueryTransformer {
    private QueryTransformer() {
    }

    public static Query withKind(Query query, QueryKind kind) {
        Bundle extras = query.extras == null ? new Bundle() : new Bundle(query.extras);
        extras.putString("query-kind", kind.name());
        return query.withExtras(extras);
    }
}
