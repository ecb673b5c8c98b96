/*
 * Collects user-behavior events and turns them into per-package ranking scores. View-content
 * events are queued in memory and uploaded in batches through CanvasClientApi. Clicks, impressions
 * and launch/resume events are written straight to on-device providers, and each write starts
 * RankProvidersService. A Handler flushes the queue on message 1, sent 30 s after the latest event
 * when event-driven flushing is on, and on message 2, a repeating timer; every flush runs under
 * the queue's lock. updateAllScores reads browse history, turns recency and click-through rate
 * into search-result and action scores, and stores them in OnDeviceScoresProvider, where the two
 * score getters read them.
 */
package com.google.android.katniss.logging;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gsf.Gservices;
import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.cloudbridge.CanvasClientApi;
import com.google.android.katniss.logging.BrowseHistoryProviderContract.BrowseHistoryEvent;
import com.google.android.katniss.logging.OnDeviceImpressionsProviderContract.OnDeviceImpressionEvent;
import com.google.android.katniss.proto.KatnissEventHistory.KatnissEvent;
import com.google.android.katniss.proto.KatnissEventHistory.KatnissEventLogRequest;
import com.google.android.katniss.proto.KatnissEventHistory.KatnissEventLogResponse;
import com.google.android.katniss.proto.KatnissEventHistory.ViewContentEvent;
import com.google.android.katniss.search.ranking.RankProvidersService;
import com.google.android.katniss.search.ranking.RankingMetricUtils;
import com.google.android.katniss.search.summons.ContentProviderSource;
import com.google.android.katniss.search.summons.SearchableSources;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class UserBehaviorLogManager {
    private Context mContext;
    private BrowseHistoryProvider mBrowseHistoryProvider;
    private SearchHistoryProvider mSearchHistoryProvider;
    private OnDeviceImpressionsProvider mOnDeviceImpressionsProvider;
    private OnDeviceScoresProvider mOnDeviceScoresProvider;

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile UserBehaviorLogManager sUserBehaviorLogManager;

    /**
     * Packages scored on top of the global searchable sources; in these packages a search-result
     * score of exactly 0 is raised to 0.5.
     */
    public static Set<String> sScoredServerPackages = new HashSet<>();

    /**
     * Pending upload events; every read and change happens while holding this list's own monitor.
     */
    private LinkedList<KatnissEvent> mEventsQueue;

    private Handler mHandler;

    /**
     * These defaults are replaced in the constructor by Gservices values that use the same
     * defaults.
     */
    private boolean mEventDrivenLogFlushFlag = false;
    private boolean mTimerDrivenLogFlushFlag = true;
    private long mTimerTriggerIntervalMs = 1L * 60 * 1000;
    private int mMaxEventsNum = 5;

    private UserBehaviorLogManager(Context context) {
        mContext = context;
        mEventsQueue = new LinkedList<KatnissEvent>();

        // Built without a Looper, so it runs on the looper of the thread that first calls
        // getInstance.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // Event-driven deadline, sent by enqueueKatnissEventLog 30 s after the latest
                    // event.
                    case 1:
                        if (mEventDrivenLogFlushFlag) {
                            synchronized(mEventsQueue) {
                                flushCanvasEventHistoryItem();
                            }
                        }
                        break;
                    // Timer tick: flush, then re-arm itself; removing pending 2s first keeps
                    // exactly one timer message queued.
                    case 2:
                        if (mTimerDrivenLogFlushFlag) {
                            synchronized(mEventsQueue) {
                                flushCanvasEventHistoryItem();
                            }
                            mHandler.removeMessages(2);
                            mHandler.sendEmptyMessageDelayed(2, mTimerTriggerIntervalMs);
                        }
                        break;
                    default:
                        // Unknown message codes fall through to the Handler's own handling.
                        return false;
                }
                return true;
            }
        });

        mSearchHistoryProvider = new SearchHistoryProvider(context);
        mBrowseHistoryProvider = new BrowseHistoryProvider(context);
        mOnDeviceImpressionsProvider = new OnDeviceImpressionsProvider(context);
        mOnDeviceScoresProvider = new OnDeviceScoresProvider(context);

        mEventDrivenLogFlushFlag = Gservices.getBoolean(
                  context.getContentResolver(), "aah:logging_event_driven_flag", false);
        mTimerDrivenLogFlushFlag = Gservices.getBoolean(
                  context.getContentResolver(), "aah:logging_timer_driven_flag", true);
        mTimerTriggerIntervalMs = Gservices.getLong(
                  context.getContentResolver(), "aah:logging_timer_driven_interval", 60L * 1000);
        mMaxEventsNum = Gservices.getInt(
                  context.getContentResolver(), "aah:logging_event_driven_max_events_num", 5);

        // Starts the timer loop; if the flag is off no message 2 is ever sent, so only
        // event-driven flushes happen.
        if (mTimerDrivenLogFlushFlag) {
            mHandler.removeMessages(2);
            mHandler.sendEmptyMessageDelayed(2, mTimerTriggerIntervalMs);
        }
    }

    /**
     * Uploads one snapshot of queued events on a background thread as a single
     * KatnissEventLogRequest.
     */
    public class LogKatnissEventTask extends AsyncTask<List<KatnissEvent>, Void, Void> {

        private List<KatnissEvent> mEvents;

        @Override
        protected Void doInBackground(List<KatnissEvent>... params) {
            // params[0] is the clone made in flushCanvasEventHistoryItem, so the shared queue can
            // be cleared while this runs.
            mEvents = params[0];
            if (mEvents != null) {
                KatnissEventLogRequest request = new KatnissEventLogRequest();
                request.events = mEvents.toArray(new KatnissEvent[mEvents.size()]);
                final CanvasClientApi api = CanvasClientApi.getInstance(mContext,
                        TvSearchApp.instance.getSearchAccount());

                ResponseListener<KatnissEventLogResponse> listener =
                        new ResponseListener<KatnissEventLogResponse>();
                // On the first failure, retry the upload once
                Response.ErrorListener errorListener = new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError error) {
                        // A second failure goes to a no-op listener, so there are at most two
                        // attempts and the final error is dropped silently.
                        Response.ErrorListener errorListener =
                                new Response.ErrorListener() {
                                    public void onErrorResponse(VolleyError error) {
                                    }
                                };
                        api.uploadKatnissEventLog(request, listener, errorListener);
                    }
                };
                api.uploadKatnissEventLog(request, listener, errorListener);
            }
            return null;
        }

        /**
         * Passed as the success listener, which only logs the server's response.
         */
        private class ResponseListener<R> implements Response.ErrorListener,
                Response.Listener<R> {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Stays empty when the error carries no network response, so the log line then has
                // no status code.
                String errorMsg = new String();
                if (error.networkResponse != null) {
                    errorMsg = ", status code: " + error.networkResponse.statusCode;
                }
                Log.e("UserBehaviorLogManager", "Could not upload canvas event, " + errorMsg);
            }

            @Override
            public void onResponse(R response) {
                Log.d("UserBehaviorLogManager",
                        "Finished uploading canvas event, " + response.toString());
            }
        }
    }

    /**
     * Double-checked locking; the instance keeps the application context, not the caller's
     * context.
     */
    public static UserBehaviorLogManager getInstance(Context context) {
        if (sUserBehaviorLogManager == null) {
            synchronized(UserBehaviorLogManager.class) {
                if (sUserBehaviorLogManager == null) {
                    sUserBehaviorLogManager = new UserBehaviorLogManager(context
                            .getApplicationContext());
                }
            }
        }
        return sUserBehaviorLogManager;
    }

    public void logViewContentEvent(ViewContentEvent viewEvent) {
        // The serialized ViewContentEvent becomes the opaque payload of a generic KatnissEvent
        // tagged with type 3.
        byte[] payload = ViewContentEvent.toByteArray(viewEvent);
        KatnissEvent katnissEvent = getKatnissEventAtCurrentTime(payload);
        katnissEvent.type = 3; // view content event
        enqueueKatnissEventLog(katnissEvent);
    }

    private KatnissEvent getKatnissEventAtCurrentTime(byte[] payload) {
        long currentTime = System.currentTimeMillis();

        KatnissEvent katnissEvent = new KatnissEvent();
        katnissEvent.timestamp = currentTime;
        katnissEvent.payload = payload;

        return katnissEvent;
    }

    /**
     * Callers must already hold the mEventsQueue lock. The clone hands the task a fixed copy, and
     * clearing afterwards lets new events collect in an empty queue.
     */
    private void flushCanvasEventHistoryItem() {
        if (mEventsQueue.size() > 0) {
            LogKatnissEventTask task = new LogKatnissEventTask();
            task.execute((LinkedList<KatnissEvent>) mEventsQueue.clone());
        }
        mEventsQueue.clear();
    }

    /**
     * Example with mMaxEventsNum 5 and event-driven flushing on: events 1 to 4 each push the 30 s
     * deadline back, and event 5 flushes all five at once.
     */
    private void enqueueKatnissEventLog(KatnissEvent katnissEvent) {
        synchronized (mEventsQueue) {
            mEventsQueue.add(katnissEvent);
            if (mEventDrivenLogFlushFlag) {
                if (mEventsQueue.size() >= mMaxEventsNum) {
                    flushCanvasEventHistoryItem();
                } else {
                    // Dropping the pending message means the 30 s is counted from the latest
                    // event, not the first.
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessageDelayed(1, 30000);
                }
            }
        }
    }

    /**
     * A package that is both a searchable source and a scored server package is updated twice.
     */
    public void updateAllScores() {
        SearchableSources searchableSources = SearchableSources.getGlobalSearchableSources();
        if (searchableSources != null && searchableSources.getSources() != null) {
            for (ContentProviderSource source : searchableSources.getSources()) {
                updateScore(source.getPackageName());
            }
        }
        for (String serverPackage: sScoredServerPackages) {
            updateScore(serverPackage);
        }
    }

    private void updateScore(String packageName) {
        // getInstance returns this same singleton here, since it already exists.
        UserBehaviorLogManager logManager = getInstance(mContext);
        logManager.updateSearchResultScore(packageName);
        logManager.updateActionScore(packageName);
    }

    /**
     * Combines recency of the package's latest browse entry with its search-result click-through
     * rate; the other three inputs are passed as 0.
     */
    private double updateSearchResultScore(String packageName) {
        long mostRecentTimestampMillis = getMostRecentTimestamp(packageName);
        double recencyScore = RankingMetricUtils.getRecencyScore(mostRecentTimestampMillis);
        double clickThroughRate = getSearchResultClickThroughRate(packageName);
        double unnormSearchScore = RankingMetricUtils.getSearchRowScore(recencyScore,
                clickThroughRate, 0, 0, 0);
        // The 0.5 floor applies only to server packages whose score is exactly 0.
        if (sScoredServerPackages.contains(packageName) && unnormSearchScore == 0) {
            unnormSearchScore = 0.5;
        }
        mOnDeviceScoresProvider.updateSearchResultScore(packageName, unnormSearchScore);
        return unnormSearchScore;
    }

    /**
     * Same recency input as the search score, but uses the action click-through rate and has no
     * floor.
     */
    private double updateActionScore(String packageName) {
        long mostRecentTimestampMillis = getMostRecentTimestamp(packageName);
        double recencyScore = RankingMetricUtils.getRecencyScore(mostRecentTimestampMillis);
        double clickThroughRate = getActionClickThroughRate(packageName);
        double unnormActionScore = RankingMetricUtils.getActionScore(recencyScore,
                clickThroughRate, 0, 0);
        mOnDeviceScoresProvider.updateActionScore(packageName, unnormActionScore);
        return unnormActionScore;
    }

    public double getSearchResultScore(String packageName) {
        return mOnDeviceScoresProvider.getSearchResultScore(packageName);
    }

    public double getActionScore(String packageName) {
        return mOnDeviceScoresProvider.getActionScore(packageName);
    }

    public void logSearchResultClickEvent(String packageName) {
        logClickEvent(packageName, 2);
    }

    public void logActionClickEvent(String packageName) {
        logClickEvent(packageName, 3);
    }

    // currently-supported itemTypes: 2 for SearchResult, 3 for Action
    private void logClickEvent(String packageName, int itemType) {
        // Each click is stored as one browse-history row, then RankProvidersService is started to
        // act on the new data.
        BrowseHistoryEvent clickedApp = new BrowseHistoryEvent();
        clickedApp.timestamp = System.currentTimeMillis();
        clickedApp.packageName = packageName;
        clickedApp.itemType = itemType;
        mBrowseHistoryProvider.insertGeneralBrowseHistory(clickedApp);
        mContext.startService(new Intent(mContext, RankProvidersService.class));
    }

    public void logSearchResultRowImpressionEvent(String query, String packageName,
            int searchResultCount) {
        // Records that a package's result row was shown for a query, with how many results it
        // held.
        OnDeviceImpressionEvent onDeviceImpressionEvent = new OnDeviceImpressionEvent();
        onDeviceImpressionEvent.searchTerm = query;
        onDeviceImpressionEvent.packageName = packageName;
        onDeviceImpressionEvent.numberOfResults = searchResultCount;
        onDeviceImpressionEvent.timestamp = System.currentTimeMillis();
        mOnDeviceImpressionsProvider.insertOnDeviceImpression(onDeviceImpressionEvent);
        mContext.startService(new Intent(mContext, RankProvidersService.class));
    }

    public void logSearchLaunchedOrResumed() {
        BrowseHistoryEvent launchResumeEvent = new BrowseHistoryEvent();
        launchResumeEvent.timestamp = System.currentTimeMillis();
        launchResumeEvent.packageName = TvSearchApp.sKatnissPackageName;
        // Type 1 marks the search app's own launch or resume, separate from the click types 2 and
        // 3.
        launchResumeEvent.itemType = 1;
        mBrowseHistoryProvider.insertGeneralBrowseHistory(launchResumeEvent);
        mContext.startService(new Intent(mContext, RankProvidersService.class));
    }

    public long getMostRecentTimestamp(String packageName) {
        return mBrowseHistoryProvider.getMostRecentTimestamp(packageName);
    }

    public double getSearchResultClickThroughRate(String packageName) {
        return getClickThroughRate(packageName, 2);
    }

    public double getActionClickThroughRate(String packageName) {
        return getClickThroughRate(packageName, 3);
    }

    private double getClickThroughRate(String packageName, int itemType) {
        // The provider computes the rate over the 40 most recent history entries for the package
        // and item type.
        int historyEntriesWindow = 40;
        double clickThroughRate = 0.0;
        clickThroughRate = mBrowseHistoryProvider.getClickThroughRate(packageName,
                historyEntriesWindow, itemType);
        return clickThroughRate;
    }
}
