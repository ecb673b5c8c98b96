package com.google.android.katniss.model;

/**
 * The search state. It may be voice recording, waiting the voice result from server,
 * change to result screen etc.
 */

public class SearchState {

    /**
     * Text fields stay null; only the state code is set.
     */
    public static SearchState newState(int state) {
        SearchState searchState = new SearchState();
        searchState.state = state;
        return searchState;
    }

    public static SearchState newPartiallyRecognizedState(
            String stableText, String pendingText) {
        SearchState searchState = new SearchState();
        // Always state 12; searchTerm stays null.
        searchState.state = 12;
        searchState.pendingText = pendingText;
        searchState.stableText = stableText;
        return searchState;
    }

    // Used for partially recognized text.
    public String pendingText;
    public String stableText;

    /**
     * Numeric code; the factories set it, and the meaning comes from callers.
     */
    public int state;
    // Used for recognized final text.
    public String searchTerm;

}
