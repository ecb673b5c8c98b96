/*
 * Walks the documents array of one SearchResults by index and returns the same Bundle objects, not
 * copies. It checks no other field of the results.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.appdatasearch.SearchResults;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Goes through the documents of one search response, in order. */
public class SearchResultsIterator implements Iterator<Bundle> {
    private final SearchResults mResults;
    /**
     * Starts at 0 and only increases, so the iterator cannot be rewound.
     */
    private int mNext;

    public SearchResultsIterator(SearchResults results) {
        mResults = results;
    }

    @Override
    public boolean hasNext() {
        // A null documents array counts as empty, so hasNext is false and next throws.
        return mResults.documents != null && mNext < mResults.documents.length;
    }

    @Override
    public Bundle next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Post-increment returns the current document and then advances, so after the last element
        // hasNext turns false.
        return mResults.documents[mNext++];
    }
}
