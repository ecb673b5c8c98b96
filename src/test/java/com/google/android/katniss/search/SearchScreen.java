/*
 * Shared device setup for the search-page tests. startDevice clears singletons, starts the search
 * server, writes its URL into Gservices, installs an app for each action package the server names,
 * adds an account with an OAuth2 token, and broadcasts connectivity. run advances the paused main
 * looper in 50 ms steps while sleeping in real time, so background Volley and AsyncTask work can
 * post back. search, finishTasks and click are all built on run. Tests call startDevice from setUp
 * and stop the server themselves; finishTasks is meant for tearDown, so that no earlier test's
 * loading page blocks the AsyncTask queue.
 */
package com.google.android.katniss.search;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gsf.Gservices;
import com.google.android.katniss.Singletons;
import com.google.android.katniss.stubs.SearchServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

/**
 * The device around the search screen in the search-page tests: the stand-in search server, the
 * apps that its actions open, a Google account, the network, and the main looper kept running
 * while Volley and the loader tasks finish in the background.
 */
public final class SearchScreen {
    private SearchScreen() {
    }

    public static SearchServer startDevice() throws Exception {
        Singletons.reset();
        SearchServer server = new SearchServer().start();
        Gservices.putString("aah:tv_search_base_url", server.baseUrl());
        android.app.Application app = RuntimeEnvironment.getApplication();
        installActionApps(server);
        // The account, an authenticator for its type, and a token stored under the token type that
        // ApiContext's OAuth2 auth type names.
        Account account = new Account("viewer@example.com", "com.google");
        shadowOf(AccountManager.get(app)).addAccount(account);
        shadowOf(AccountManager.get(app)).addAuthenticator("com.google");
        AccountManager.get(app).setAuthToken(account,
                com.google.android.katniss.cloudbridge.ApiContext.AuthType.OAUTH2.getTokenType(), "token");
        // Uses the same action string as ConnectivityManager.CONNECTIVITY_ACTION.
        app.sendStickyBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // Gives the broadcast time to reach its receivers before a test opens a screen.
        run(100);
        return server;
    }

    /** Installs the apps that the catalogue's actions open. */
    public static void installActionApps(SearchServer server) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        for (String pkg : server.actionPackages()) {
            // Each package gets one activity, named after the package plus ".Main", with an
            // ACTION_VIEW filter, so a view intent aimed at that package resolves;
            // addActivityIfNotPresent keeps repeated calls from adding duplicates.
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main,
                    new IntentFilter(Intent.ACTION_VIEW));
        }
    }

    /** Opens the search screen with a typed query and waits for the results. */
    public static KeyboardSearchActivity search(String query) throws Exception {
        KeyboardSearchActivity activity = Robolectric.buildActivity(KeyboardSearchActivity.class,
                new Intent().putExtra(SearchManager.QUERY, query)).setup().get();
        // A fixed wait of about 1.5 s, not a poll, so the activity is returned whether or not
        // results arrived.
        run(1500);
        return activity;
    }

    /**
     * Runs the main looper until the AsyncTasks started so far are done. A row's next page waits on
     * AsyncTask's serial executor for Volley's answer, which comes through the main looper; between
     * tests Robolectric drops what that looper holds, and the wait's 40 s go by its paused clock, so
     * a page still loading when a test ends would hold the executor from the later tests' tasks.
     */
    public static void finishTasks() throws Exception {
        // The latch task is queued behind every task already on the serial executor, so it counts
        // down only after they have all run.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // At most 200 rounds of run(50), roughly 12 s of wall time; if the tasks are still running
        // after that, the method returns without failing.
        for (int i = 0; i < 200 && done.getCount() > 0; i++) {
            run(50);
        }
    }

    public static void run(long millis) throws Exception {
        // The loop always runs at least once, even for zero or negative millis. Each round moves
        // the looper clock 50 ms but sleeps only 20 ms, so looper time outpaces wall time:
        // run(100) takes about five rounds, which is about 250 ms of looper time.
        long until = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < until);
    }

    /** The shown view with this text, or null. */
    public static TextView text(View view, String text) {
        // A hidden view stops the search for its whole subtree; otherwise the tree is searched
        // depth first and the first match is returned.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the shown view with this text, or its nearest clickable parent. */
    public static void click(View root, String text) throws Exception {
        // Expects the text to be shown and some ancestor to be clickable; the click goes to the
        // nearest view with a listener.
        View view = text(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Gives the click's effects, such as a fragment change or a request, time to run before
        // the caller asserts.
        run(500);
    }
}
