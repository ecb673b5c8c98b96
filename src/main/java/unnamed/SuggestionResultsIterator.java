/*
 * Walks the suggestions array of one SuggestionResults by index, reading the array on each call.
 * mNext counts the elements already returned. For ["a", "b"], hasNext is true twice, and a third
 * next throws NoSuchElementException. A null array iterates as empty.
 */
package unnamed;

import com.google.android.gms.appdatasearch.SuggestionResults;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Goes through the suggestions of one response, in order. */
public class SuggestionResultsIterator implements Iterator<String> {
    private final SuggestionResults mResults;
    private int mNext;

    public SuggestionResultsIterator(SuggestionResults results) {
        mResults = results;
    }

    @Override
    public boolean hasNext() {
        return mResults.suggestions != null && mNext < mResults.suggestions.length;
    }

    @Override
    public String next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Returns the current element, then advances the index by one.
        return mResults.suggestions[mNext++];
    }
}
