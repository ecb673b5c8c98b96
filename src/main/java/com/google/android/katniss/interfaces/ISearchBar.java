/*
 * These are the operations a search bar exposes: showing the search state, showing or hiding an
 * error message, taking a speech-level source and setting the editor's query text.
 */
package com.google.android.katniss.interfaces;

import com.google.android.katniss.model.SearchState;
import com.google.android.katniss.search.speech.ISpeechLevelSource;

public interface ISearchBar {

    void updateSearchState(SearchState searchState);

    void updateErrorState(String errorMessage, boolean errorVisible);

    void setSpeechLevelSource(ISpeechLevelSource speechLevelSource);

    void updateSearchTextEditor(String query);
}
