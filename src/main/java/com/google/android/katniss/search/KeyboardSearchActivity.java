/*
 * Runs the typed search screen. onCreate finds the views, registers the activity with the app's
 * shared model as its search-state view and with the shared controller as its result manager. It
 * then either searches the intent's query, starts voice search for an assist intent, or shows
 * query hints. Queries go through search to the controller, which calls back into
 * addSearchResultPage, displayFragment, the background and search-bar methods and the ISearchBar
 * updates. Pause and destroy are passed on to the controller, and the background image is tracked
 * by URL and pending callback so that only the latest request is shown.
 */
package com.google.android.katniss.search;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.SearchManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.katniss.R;
import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.controller.SearchController;
import com.google.android.katniss.interfaces.ISearchBar;
import com.google.android.katniss.interfaces.ISearchResultViewManager;
import com.google.android.katniss.model.ResponseWrapper;
import com.google.android.katniss.logging.UserBehaviorLogManager;
import com.google.android.katniss.model.SearchResultModel;
import com.google.android.katniss.model.SearchState;
import com.google.android.katniss.search.face.FaceDetectorLoaderTask;
import com.google.android.katniss.search.fragment.IResultFragment;
import com.google.android.katniss.search.fragment.ImageGridFragment;
import com.google.android.katniss.search.fragment.SearchRowsFragment;
import com.google.android.katniss.search.speech.ISpeechLevelSource;
import com.google.android.katniss.search.view.SearchTextHint;
import com.google.android.katniss.util.SearchUtils;
import com.google.android.katniss.util.pano.uilib.BitmapWorkerOptions;
import com.google.android.katniss.util.pano.uilib.DrawableDownloader;

import java.util.Map;

/**
 * The keyboard search screen: a search bar whose typed query goes to the search controller, and
 * the result pages that the controller adds, over a background image.
 */
public class KeyboardSearchActivity extends Activity
        implements KatnissMainUI, ISearchBar, ISearchResultViewManager {
    /** The search source handed to the controller; 2 leaves out the on-device search. */
    protected int mSearchSource = 0;

    /**
     * The app-wide controller; every search, lifecycle change and popped page is reported to it.
     */
    private SearchController mController;
    private View mSearchBar;
    private EditText mSearchText;
    private TextView mErrorView;
    private SearchTextHint mSearchHint;
    private ImageView mBackground;
    private TextView mBackgroundAttribution;
    /**
     * The URL last asked for, compared in setBackgroundImageUrl so that asking again for the shown
     * image starts no new download.
     */
    private String mBackgroundUrl;
    /**
     * The callback of the download in flight, or null when none is pending; kept so that a newer
     * URL can cancel it.
     */
    private DrawableDownloader.BitmapCallback mBackgroundCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No page is restored: pages are built from the in-memory model by their callers, which a
        // saved state doesn't hold, and the query below searches again.
        super.onCreate(null);
        setContentView(R.layout.activity_keyboard_search);
        mSearchBar = findViewById(R.id.search_bar);
        mSearchText = (EditText) findViewById(R.id.search_text);
        mErrorView = (TextView) findViewById(R.id.search_error);
        mSearchHint = (SearchTextHint) findViewById(R.id.search_hint);
        mBackground = (ImageView) findViewById(R.id.search_background);
        mBackgroundAttribution = (TextView) findViewById(R.id.search_background_attribution);

        // Both registrations come before the query handling below, so that a search started there
        // already has this activity to call back.
        TvSearchApp.getModel().setSearchStateView(this);
        mController = TvSearchApp.getController();
        mController.setSearchResultManager(this);
        // One main-looper handler is shared by the controller and the hint view, so work they post
        // runs on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        mController.onActivityCreated(this, handler);
        mSearchHint.setHandler(handler);

        mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is what a hardware Enter key reports, so both the keyboard's search key
                // and Enter start a search. Returning true consumes the action, while any other
                // action keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    search(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
        // Because onCreate discards the saved state, a recreated screen comes back here and
        // searches its query again rather than restoring its pages.
        String query = getIntent().getStringExtra(SearchManager.QUERY);
        if (!TextUtils.isEmpty(query)) {
            mSearchText.setText(query);
            search(query);
        } else if (Intent.ACTION_ASSIST.equals(getIntent().getAction())) {
            // KatnissVoiceInteractionService opens the screen this way to listen.
            mController.onStartVoiceSearch();
        } else {
            // Query hints: the bundled ones at once, the server's once they have loaded.
            SearchUtils.loadQueryHints(this);
            mSearchHint.hints = SearchUtils.getQueryHints(getResources());
            mSearchHint.show(null);
        }
    }

    private void search(String query) {
        // Blank input is ignored and the query is trimmed: "  " does nothing, while " cats " sends
        // "cats". The hint is hidden before the controller is asked to search.
        if (!TextUtils.isEmpty(query.trim())) {
            mSearchHint.hide();
            mController.onReadyForTextSearch(query.trim(), mSearchSource, true, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserBehaviorLogManager.getInstance(this).logSearchLaunchedOrResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mController.onActivityPaused();
    }

    @Override
    protected void onDestroy() {
        // The controller is told before super.onDestroy, while the activity is still alive.
        mController.onActivityDestroyed();
        super.onDestroy();
    }

    // ISearchResultViewManager

    @Override
    public void addSearchResultPage(final SearchResultModel searchResultModel) {
        // Whatever page fills the container now, or null before the first result.
        Fragment current = getFragmentManager().findFragmentById(R.id.fragment_container);
        boolean isImage = searchResultModel.getResultData().isImage;
        // The shown page is reused only for the very same model object and the same kind of page;
        // it then reloads in place, with no transaction and no back-stack entry. A model that
        // turns from rows into images gets a new page instead.
        if (current instanceof IResultFragment
                && ((IResultFragment) current).getResultModel() == searchResultModel
                && (current instanceof ImageGridFragment) == isImage) {
            ((IResultFragment) current).reloadResultModel(searchResultModel);
            return;
        }
        // Image results get a grid, all others get rows.
        Fragment page = isImage ? new ImageGridFragment() : new SearchRowsFragment();
        IResultFragment resultPage = (IResultFragment) page;
        resultPage.setResultModel(searchResultModel);
        // When Back pops this page, the controller learns which model it showed.
        resultPage.setOnFragmentPoppedFromBackstackListener(
                new SearchRowsFragment.OnFragmentPoppedFromBackstackListener() {
                    @Override
                    public void onFragmentPoppedFromBackstack() {
                        mController.onFragmentPoppedFromBackstack(searchResultModel);
                    }
                });
        // Only a page that replaces another goes on the back stack, so the first result page has
        // no entry of its own.
        displayFragment(page, current != null, null, R.id.fragment_container, null);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    // KatnissMainUI

    @Override
    public void displayFragment(Fragment fragment, boolean addBackStack,
            Map<View, String> sharedElements, int fragmentId,
            FaceDetectorLoaderTask.FaceLocation loc) {
        // Pages that arrive once the screen is finishing or destroyed are dropped instead of
        // committed.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction()
                .replace(fragmentId, fragment);
        if (addBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    public void displayFullScreenFragment(Fragment fragment) {
        // Added on top of the whole content view rather than replacing the result page, and put on
        // the back stack so that Back removes just this layer.
        getFragmentManager().beginTransaction().add(android.R.id.content, fragment)
                .addToBackStack(null).commit();
    }

    @Override
    public void setBackgroundImageUrl(String backgroundUrl) {
        // The same URL, including two nulls, is a no-op.
        if (TextUtils.equals(backgroundUrl, mBackgroundUrl)) {
            return;
        }
        mBackgroundUrl = backgroundUrl;
        DrawableDownloader downloader = DrawableDownloader.getInstance(this);
        // The earlier download is cancelled so that a slow, older image can't land over a newer
        // one.
        if (mBackgroundCallback != null) {
            downloader.cancelDownload(mBackgroundCallback);
            mBackgroundCallback = null;
        }
        // An empty or null URL clears the background.
        if (TextUtils.isEmpty(backgroundUrl)) {
            mBackground.setImageDrawable(null);
            return;
        }
        mBackgroundCallback = new DrawableDownloader.BitmapCallback() {
            @Override
            public void onBitmapRetrieved(Drawable bitmap) {
                // Cleared on delivery so that the next URL change doesn't try to cancel a finished
                // download.
                mBackgroundCallback = null;
                mBackground.setImageDrawable(bitmap);
            }
        };
        // The image is requested at the display's pixel size.
        downloader.getBitmap(new BitmapWorkerOptions.Builder(this)
                .resource(Uri.parse(backgroundUrl))
                .width(getResources().getDisplayMetrics().widthPixels)
                .height(getResources().getDisplayMetrics().heightPixels)
                .build(), mBackgroundCallback);
    }

    @Override
    public void setBackgroundAttribution(String backgroundAttribution) {
        mBackgroundAttribution.setText(backgroundAttribution);
    }

    @Override
    public void fadeOutSearchBar(long duration) {
        // Cancelling first lets the new fade start from the current alpha instead of competing
        // with the running one.
        mSearchBar.animate().cancel();
        mSearchBar.animate().alpha(0f).setDuration(duration).start();
    }

    @Override
    public void fadeInSearchBar(long duration) {
        mSearchBar.animate().cancel();
        mSearchBar.animate().alpha(1f).setDuration(duration).start();
    }

    @Override
    public void displayNetworkError(int errorCode, String searchTerm, int searchType) {
        // The error becomes a page of its own. A fresh model never matches the shown one in
        // addSearchResultPage, so a new page is always made for it, and the wrapper asks for a
        // back-stack entry.
        ResponseWrapper error = new ResponseWrapper(errorCode);
        error.searchTerm = searchTerm;
        error.searchType = searchType;
        error.addToBackStack = true;
        SearchResultModel errorPage = new SearchResultModel();
        errorPage.processSearchResult(error);
        addSearchResultPage(errorPage);
    }

    // ISearchBar

    @Override
    public void updateSearchState(SearchState searchState) {
        if (searchState.state == 12) {
            // The partially recognised text: its stable part, then the pending one.
            updateSearchTextEditor(searchState.stableText + searchState.pendingText);
        } else if (!TextUtils.isEmpty(searchState.searchTerm)) {
            // Other states show the search term only when it is non-empty, so an empty term leaves
            // the box as it is.
            updateSearchTextEditor(searchState.searchTerm);
        }
    }

    @Override
    public void updateErrorState(String errorMessage, boolean showHints) {
        // SearchStateModel hands a message, or no message and the hints to show instead.
        mErrorView.setText(errorMessage);
        // The error line takes no space when there is no message.
        mErrorView.setVisibility(TextUtils.isEmpty(errorMessage) ? View.GONE : View.VISIBLE);
        // When showHints is false the hint view is left as it is, not hidden.
        if (showHints) {
            mSearchHint.show(null);
        }
    }

    @Override
    public void setSpeechLevelSource(ISpeechLevelSource speechLevelSource) {
        // Typed search only: there is no speech level to show.
    }

    @Override
    public void updateSearchTextEditor(String query) {
        // Setting only changed text avoids moving the cursor and firing text watchers when the
        // same query comes back.
        if (!TextUtils.equals(mSearchText.getText(), query)) {
            mSearchText.setText(query);
        }
    }
}
