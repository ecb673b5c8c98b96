/*
 * Returns a PendingSearchResult at once, runs SearchService.handle as a named task on the given
 * executor, and marks the result complete when handle returns.
 */
package unnamed;

import android.content.Context;

import com.google.android.apps.gsa.search.shared.service.ClientConfig;

import stubs.gsa.SearchService;

/** Sends a request to the search service on a background task; the result is done when it answers. */
public final class SearchCalls {
    private SearchCalls() {}

    public static PendingSearchResult send(Context context, ClientConfig config,
            SearchServiceConnection connection, RequestExtensions request, long timeoutMillis,
            TaskExecutor executor) {
        // Created before the task is queued, so the caller can hold it while the work is still
        // pending.
        PendingSearchResult result = new PendingSearchResult();
        executor.execute("searchCall", () -> {
            SearchService.handle(config, request);
            // Reached only when handle returns normally; if handle throws, the returned result is
            // never completed.
            result.complete();
        });
        return result;
    }
}
