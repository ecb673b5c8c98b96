package com.google.android.katniss.search.fragment;

import com.google.android.katniss.model.SearchResultModel;

/**
 * Interface to be implemented by a fragment for showing a set of search results.
 */
public interface IResultFragment {

  /**
   * Reloads search results for a new voice/text query.
   */
  public void reloadResultModel(SearchResultModel resultModel);

  /**
   * After fragment creation, inject fragment with search result.
   */
  public void setResultModel(SearchResultModel resultModel);

  public SearchResultModel getResultModel();

  public String getSearchTerm();

  /**
   * Injects the listener for the pop of the fragment from the back stack.
   */
  public void setOnFragmentPoppedFromBackstackListener(
      SearchRowsFragment.OnFragmentPoppedFromBackstackListener listener);
}
