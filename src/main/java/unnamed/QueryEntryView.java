/*
 * Backs the query entry activity's screen. prepareView makes the root frame and a hidden progress
 * bar, attachViews centres the bar in the frame and bindViews clears the scrim, so they must run
 * in that order. The scrim is just the root's background colour: opaque black, a given colour or
 * transparent. startEntrance keeps the query and routes it through the application, reached by
 * casting the activity's Application to ApplicationHost. The lifecycle methods only record a state
 * name, which toString prints with the query.
 */
package unnamed;

import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.android.apps.gsa.queryentry.QueryEntryActivity;
import com.google.android.apps.gsa.shared.search.Query;

/**
 * The query entry's screen: a scrim with a progress bar. It hands the query that the intent
 * gives on to the app's own search: a text query to the keyboard search screen, a voice query
 * to its voice search.
 */
public final class QueryEntryView {
    private final QueryEntryActivity activity;
    public SearchConnection connection;
    private FrameLayout root;
    private ProgressBar progressBar;
    /**
     * Starts true, and once hideMicButton clears it nothing sets it back.
     */
    private boolean micSupported = true;
    public Query query;
    /**
     * Name of the last lifecycle step recorded; the lifecycle methods only overwrite it, e.g.
     * "stopped" after onStopped.
     */
    public String state = "new";

    public QueryEntryView(QueryEntryActivity activity) {
        this.activity = activity;
    }

    private ApplicationHost host() {
        // Throws ClassCastException if the application isn't an ApplicationHost.
        return (ApplicationHost) activity.getApplication();
    }

    public void prepareView() {
        root = new FrameLayout(activity);
        progressBar = new ProgressBar(activity);
        progressBar.setVisibility(View.GONE);
    }

    public void attachViews() {
        // The -2 sizes are the platform's wrap-content value, so the bar keeps its own size,
        // centred in the frame; root and progressBar are null until prepareView has run.
        root.addView(progressBar, new FrameLayout.LayoutParams(-2, -2, android.view.Gravity.CENTER));
    }

    public void bindViews() {
        hideScrim();
    }

    public View getRootView() {
        return root;
    }

    public SearchConnection getConnection() {
        return connection;
    }

    public void setBackgroundOpaque() {
        root.setBackgroundColor(Color.BLACK);
    }

    public void setScrimColor(int color) {
        root.setBackgroundColor(color);
    }

    public void hideScrim() {
        root.setBackgroundColor(Color.TRANSPARENT);
    }

    public void hideMicButton() {
        micSupported = false;
    }

    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void resetQuery() {
        // Only forgets the kept query; the views and state are left as they are.
        query = null;
    }

    /** The search screen with the session's results. */
    public void showSearchResults() {
        // The intent carries no query text, so the search screen opens without one; it is started
        // with FLAG_ACTIVITY_NEW_TASK.
        host().startKeyboardSearch(new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void showVoiceAssistUi() {
        // With the mic hidden, a voice request opens the keyboard search screen instead.
        if (micSupported) {
            // Sends an empty intent; the query kept in this.query is not attached to it.
            host().handleVoiceIntent(new Intent());
        } else {
            showSearchResults();
        }
    }

    /** Hands the query on: a voice query starts a voice search, text opens the search screen. */
    public void startEntrance(Query query) {
        this.query = query;
        // Voice queries pass no text on, while text queries put queryString under
        // SearchManager.QUERY for the search screen to read.
        if (query.isVoice()) {
            showVoiceAssistUi();
        } else {
            host().startKeyboardSearch(new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(SearchManager.QUERY, query.queryString));
        }
    }

    public void finishSetup() {
        state = "ready";
    }

    public void onPostCreated() {
        state = "created";
    }

    public void onFocusGained() {
        state = "focused";
    }

    public void onStopped() {
        state = "stopped";
    }

    public void onDestroyed() {
        state = "destroyed";
    }

    public void saveState() {
        state = "saved";
    }

    @Override
    public String toString() {
        return "QueryEntryView[" + state + ", query=" + query + "]";
    }
}
