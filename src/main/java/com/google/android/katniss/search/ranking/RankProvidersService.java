/*
 * Recomputes all ranking scores whenever it is started, on the IntentService worker thread so the
 * main thread is not blocked.
 */
package com.google.android.katniss.search.ranking;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.katniss.logging.UserBehaviorLogManager;

/**
 * Started after each behaviour history insert: recomputes the search result and action scores of
 * every on-device source and scored server package, off the main thread.
 */
public class RankProvidersService extends IntentService {

    public RankProvidersService() {
        super("RankProvidersService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The intent's contents are ignored. Each start triggers one full recompute, and queued
        // starts run one after another.
        UserBehaviorLogManager.getInstance(this).updateAllScores();
    }
}
