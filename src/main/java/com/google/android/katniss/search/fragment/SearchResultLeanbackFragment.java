/*
 * Shows voice search results as leanback rows: an error or offline row, or an optional top panel
 * for sport, weather or a simple answer, followed by search result rows. onCreate must run first,
 * since it caches resources and reads the error code and the serialized response from the
 * arguments. The first onActivityCreated then reads the speech setting and builds rows into the
 * inherited row list and presenter map. Later calls only notify the back-stack listener instead of
 * reloading. When the response asks for local search, a loading row is added and on-device results
 * are appended through a callback.
 */
package com.google.android.katniss.search.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import android.util.Log;

import com.google.android.katniss.R;
import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.data.ErrorStateRow;
import com.google.android.katniss.data.SimpleAnswerDetailRow;
import com.google.android.katniss.data.SportDetailRow;
import com.google.android.katniss.data.SuggestRow;
import com.google.android.katniss.data.WeatherDetailRow;
import com.google.android.katniss.proto.SearchResults;
import com.google.android.katniss.proto.VoiceSearch;
import com.google.android.katniss.search.presenter.ErrorStatePresenter;
import com.google.android.katniss.search.presenter.IKatnissRowPresenter;
import com.google.android.katniss.search.presenter.SimpleAnswerDetailPresenter;
import com.google.android.katniss.search.presenter.SportDetailPresenter;
import com.google.android.katniss.search.presenter.WeatherDetailPresenter;
import com.google.android.katniss.util.TextToSpeechManager;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * This class fragment leverages leanback's rows and contains following content
 *   An optional top row: error state, sport, weather or simple answer panel.
 *   Search results.
 */
public class SearchResultLeanbackFragment extends AbstractSearchRowContainerFragment {

    private static final String TAG = "SearchLeanbackFragment";

    /**
     * True until the first onActivityCreated, so the response is turned into rows and spoken only
     * once for this instance.
     */
    private boolean mFirstLaunched = true;
    private Resources mRes;
    private TextToSpeechManager mTtsManager;
    /**
     * 0 means no error; getErrorString handles 1, 2 and 3 and throws on any other value.
     */
    private int mErrorCode;
    /**
     * Stays null when the argument is absent, empty or fails to parse, which loadFragmentData
     * treats as "nothing to show".
     */
    private VoiceSearch.VoiceSearchResponse mVoiceSearchResponse;
    /**
     * Read once on first activity creation; the setting is not re-checked afterwards.
     */
    private boolean mSpeechOutput = false;
    /**
     * Set only when the response has no knowledge result but has search results;
     * shouldUpdateBackgroundOnFocusChanged returns it.
     */
    private boolean mChangeBackgroundOnFocusChange = false;

    public SearchResultLeanbackFragment() {
        mErrorCode = 0;
        mVoiceSearchResponse = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRes = getResources();

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            if (bundle.containsKey("error_code")) {
                mErrorCode = bundle.getInt("error_code");
            }
            if (bundle.containsKey("result_response")) {
                // May store null; see getVoiceSearchResponse.
                mVoiceSearchResponse = getVoiceSearchResponse(bundle.getByteArray("result_response"));
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mFirstLaunched) {
            mFirstLaunched = false;
            final Context context = getActivity().getApplicationContext();
            mTtsManager = TextToSpeechManager.getInstance(context);
            mSpeechOutput = TvSearchApp.instance.isSpeechOutputOn();

            // Load the initial results.
            loadFragmentData(mVoiceSearchResponse);
        } else {
            if (mOnFragmentPoppedFromBackstackListener != null) {
                mOnFragmentPoppedFromBackstackListener.onFragmentPoppedFromBackstack();
            }
        }

        // Unlike the initial load, this dispatch runs on every onActivityCreated while the
        // response asks for local search, and each result row arrives through appendLocalResult.
        if (mVoiceSearchResponse != null && mVoiceSearchResponse.showLocalSearch) {
          dispatchLoadLocalResultTasks(getActivity(), mSearchTerm,
              new LocalResultReceiver() {
              @Override
              public void onLocalResultReady(SuggestRow localResultRow) {
                  appendLocalResult(localResultRow);
              }
          });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any answer spoken in loadFragmentData once the fragment is paused.
        mTtsManager.stop();
    }

    /**
     * Returns null for code 0. Code 2 picks the local or general connection message, 1 the general
     * one and 3 the no-results text; any other code is logged and throws.
     */
    private String getErrorString(boolean isLocalErrorMessage) {
        String errorString = null;
        if (mErrorCode == 0) {
            return errorString;
        } else if (mErrorCode == 2) {
            final int stringId = isLocalErrorMessage ? R.string.local_connection_error
                : R.string.connection_error;
            errorString = mRes.getString(stringId);
        } else if (mErrorCode == 1) {
            errorString = mRes.getString(R.string.connection_error);
        } else if (mErrorCode == 3) {
            errorString = mRes.getString(R.string.no_results);
        } else {
            Log.e(TAG, "Invalid search error code: " + mErrorCode);
            throw new RuntimeException();
        }

        return errorString;
    }

    private void loadErrorData() {
        // Only code 2 consults connectivity. Every other nonzero code always takes the
        // error-row branch.
        boolean networkConnected = (mErrorCode != 2) ? true : TvSearchApp.instance.isNetworkConnected();

        if (!networkConnected) {
          appendOfflineCardRow(mSearchResultRowList);
        } else {
            // If here, we haven't been offline
            final boolean isLocalErrorMessage = false;
            final String errorString = getErrorString(isLocalErrorMessage);
            if (isLocalErrorMessage && mErrorCode == 3) {
              // Don't insert any rows at all.
              return;
            }

            // Insert the error state row.
            ErrorStateRow errorStateRow = new ErrorStateRow(
                    mErrorCode, isLocalErrorMessage, mSearchType, errorString);
            ErrorStatePresenter errorStatePresenter = ErrorStatePresenter.getPresenter(errorStateRow);
            errorStatePresenter.setRowSelectedListener(this);
            // The presenter is registered for the row class before the row is inserted at index 0,
            // above any other rows.
            mRowPresenterMap.addClassPresenter(ErrorStateRow.class,
                    errorStatePresenter);
            mSearchResultRowList.add(0, errorStateRow);
        }
    }

    private void loadFragmentData(VoiceSearch.VoiceSearchResponse voiceSearchResponse) {
        // A nonzero error code wins over any response; no result rows are built then.
        if (mErrorCode != 0) {
            loadErrorData();
        } else if (voiceSearchResponse != null){
            if (voiceSearchResponse.knowledgeResult != null) {
                // Speaks only when a text response exists and speech output was on at first
                // launch.
                if (voiceSearchResponse.knowledgeResult.textResponse != null && mSpeechOutput) {
                    mTtsManager.speak(voiceSearchResponse.knowledgeResult.textResponse.vocalized);
                }

                if (voiceSearchResponse.knowledgeResult.augmentedSportScore != null
                        && voiceSearchResponse.knowledgeResult.augmentedSportScore.length > 0) {
                    int focusedIndex = 0;

                    VoiceSearch.AugmentedSportScore[] augmentedSportScoreList =
                        voiceSearchResponse.knowledgeResult.augmentedSportScore;

                    if (voiceSearchResponse.knowledgeResult.sportScoreParams != null &&
                            voiceSearchResponse.knowledgeResult.sportScoreParams.focusedIndex != 0) {
                        // A nonzero focusedIndex from the proto is used as is; zero falls back to
                        // the time-based scan below.
                        focusedIndex = voiceSearchResponse.knowledgeResult.sportScoreParams.focusedIndex;
                    } else {
                        // Example: for games starting at now-3h, now+1h and now+3h, index 0
                        // advances to 1 because the next game starts in under 7200 seconds. It
                        // stops at 1 because the game after that starts 3 hours away. Games that
                        // have already started also advance the focus, since their difference is
                        // negative.
                        long nowInSeconds = System.currentTimeMillis() / 1000;
                        // If this isn't in the proto, then move focus forward while the next game
                        // starts less than two hours from now
                        for (; focusedIndex + 1 < augmentedSportScoreList.length
                             && ((augmentedSportScoreList[
                                    focusedIndex + 1].sportScoreEntry.startTimeSeconds - nowInSeconds) <
                                     7200L
                                  ); focusedIndex++) {}
                    }

                    // Collects up to katniss_future_games_shown games after the focused one. With
                    // focusedIndex 1, four games and a limit of 3, only indices 2 and 3 are taken
                    // before the break.
                    String[] daysOfWeek = getResources().getStringArray(R.array.day_of_week);
                    List<String[]> futureGames = new ArrayList<String[]>();
                    for (int i = 0; i < getResources().getInteger(
                            R.integer.katniss_future_games_shown); i++) {
                        if (i + focusedIndex + 1 >= augmentedSportScoreList.length) {
                            break;
                        }
                        long startTimeSeconds =
                                augmentedSportScoreList[i + focusedIndex + 1].sportScoreEntry.startTimeSeconds;
                        Calendar calendar = Calendar.getInstance();
                        // Seconds are converted to milliseconds; the calendar uses the device's
                        // default time zone.
                        calendar.setTimeInMillis(startTimeSeconds * 1000);
                        // Calendar uses SUNDAY as 1 instead of 0
                        futureGames.add(new String[] { daysOfWeek[calendar.get(Calendar.DAY_OF_WEEK) - 1],
                                (calendar.get(Calendar.MONTH) + 1) +
                                "/" + calendar.get(Calendar.DATE) });
                    }

                    VoiceSearch.AugmentedSportScore sportAugmentedData =
                            voiceSearchResponse.knowledgeResult.augmentedSportScore[focusedIndex];
                    // The row is built from the whole response, not from this entry; a null entry
                    // adds no rows at all.
                    if (sportAugmentedData != null) {
                        SportDetailRow sportRow =
                                SportDetailRow.createRowFromResponse(voiceSearchResponse);
                        loadResultRows(sportRow, new SportDetailPresenter(),
                                voiceSearchResponse.searchResultList);
                    } else {
                        Log.e(TAG, "Sport list's length is > 0, but the first one is null");
                    }
                } else if (voiceSearchResponse.knowledgeResult.augmentedWeather != null) {
                    WeatherDetailRow weatherRow = new WeatherDetailRow(
                            voiceSearchResponse.knowledgeResult.augmentedWeather);
                    loadResultRows(weatherRow, new WeatherDetailPresenter(),
                            voiceSearchResponse.searchResultList);
                } else if (voiceSearchResponse.knowledgeResult.knowledgePanel != null) {
                    // Only panel type 2 produces a row, and its related list replaces the regular
                    // search results; other panel types add nothing.
                    if ((voiceSearchResponse.knowledgeResult.knowledgePanel.panelType == 2)) {
                        SimpleAnswerDetailRow simpleAnswerDetailRow = new SimpleAnswerDetailRow(
                                voiceSearchResponse.knowledgeResult.knowledgePanel);
                        loadResultRows(simpleAnswerDetailRow, new SimpleAnswerDetailPresenter(),
                                voiceSearchResponse.knowledgeResult.knowledgePanel.relatedList);
                    }
                }
            } else {
                if (voiceSearchResponse.searchResultList != null &&
                        voiceSearchResponse.searchResultList.length > 0) {
                    // No knowledge results.  Always change background on focus change.
                    mChangeBackgroundOnFocusChange = true;

                    // SearchResults should be put into row 0.
                    loadResultRows(null, null, voiceSearchResponse.searchResultList);
                } else {
                    Log.i(TAG, "No search response.");
                }
            }
        }
    }

    @Override
    protected boolean shouldUpdateBackgroundOnFocusChanged() {
        return mChangeBackgroundOnFocusChange;
    }

    /**
     * Result rows start at index 1 when a top row is given and at 0 otherwise. A local loading row
     * follows when the stored response asks for local search.
     */
    private void loadResultRows(Row row, RowPresenter rowPresenter,
            SearchResults.List[] searchResultList) {

        int currentRow = 0;
        // Insert the optional top row with its presenter.
        if (row != null) {
            // Only presenters of this interface get the selection listener; the map registration
            // happens regardless.
            if (rowPresenter instanceof IKatnissRowPresenter) {
                ((IKatnissRowPresenter)rowPresenter).setRowSelectedListener(this);
            }
            // Presenters are looked up by the row's runtime class, so each top-row type needs its
            // own registration.
            mRowPresenterMap.addClassPresenter(row.getClass(), rowPresenter);
            mSearchResultRowList.add(currentRow++, row);
        }

        // Search result rows follow the top row.
        appendGoogleSearchResultRows(currentRow, searchResultList, null);

        if (mVoiceSearchResponse != null && mVoiceSearchResponse.showLocalSearch) {
          // A placeholder until the local results dispatched in onActivityCreated arrive.
          appendOnDeviceLoadingRow(mSearchResultRowList);
        }
    }

    /**
     * Returns null for a null or empty array and for bytes that fail to parse as the proto.
     */
    private VoiceSearch.VoiceSearchResponse getVoiceSearchResponse(byte[] responseAsByteArray) {
        if (responseAsByteArray == null || responseAsByteArray.length == 0) {
            Log.e(TAG, "Invalid Response byte array. Possibly wrong extras.");
            return null;
        }

        final VoiceSearch.VoiceSearchResponse searchResponse =
                new VoiceSearch.VoiceSearchResponse();
        try {
            // Merges into a fresh message, so fields absent from the bytes keep their proto
            // defaults.
            MessageNano.mergeFrom(searchResponse, responseAsByteArray);
        } catch (InvalidProtocolBufferNanoException e) {
            Log.e(TAG, "Data error when parsing VoiceSearchResponse proto.", e);
            return null;
        }
        return searchResponse;
    }
}
