/*
 * Keeps recently prefetched knowledge-panel search results in memory, keyed by an entity's mid,
 * gtvId and target URL. prefetchEntity starts a background EntityLoader on a shared pool unless a
 * running loader already covers one of the same keys. When a loader finishes with a titled panel,
 * the result is stored under every non-empty key, and the loader then removes itself from the task
 * list. getKnowledgeResult reads entries back, and hit refreshes their recency. trimTo and
 * cancelOngoingTask let callers shrink memory and stop loads, with the task list guarded by its
 * own lock.
 */
package com.google.android.katniss.search;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.LruCache;

import com.google.android.katniss.data.SearchItem;
import com.google.android.katniss.proto.GlobalDetailsIntentClass.GlobalDetailsIntent;
import com.google.android.katniss.proto.VoiceSearch.KnowledgePanel;
import com.google.android.katniss.proto.VoiceSearch.KnowledgeSearchResult;
import com.google.android.katniss.util.IntentUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SearchEntityDataCache {
    private Context mContext;
    private static volatile SearchEntityDataCache sSearchEntityDataCache;
    /**
     * Static, so every instance shares these five threads: at most five entity loads run at once
     * and further ones wait in the pool's queue.
     */
    private static final Executor ENTITY_DOWNLOADER_THREAD_POOL_EXECUTOR = Executors.newFixedThreadPool(5);
    private LruCache<String, KnowledgeResultWrapper> mKnowledgeResultPrefetchCache;
    private TaskListWrapper mTaskListWrapper;

    /**
     * Double-checked locking on the volatile field builds one shared instance; the context of the
     * first caller is kept and contexts passed later are ignored.
     */
    public static final SearchEntityDataCache getInstance(Context context) {
        if (sSearchEntityDataCache == null) {
            synchronized (sEntityDownloaderLock) {
                if (sSearchEntityDataCache == null) {
                    sSearchEntityDataCache = new SearchEntityDataCache(context);
                }
            }
        }
        return sSearchEntityDataCache;
    }
    
    public SearchEntityDataCache(Context context) {
        mContext = context;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The cap is in bytes of the results' encoded size. A memory class of 64 gives 6, capped
        // to 4, so 4 * 1024 * 1024 = 4194304 bytes. A memory class under 10 gives 0, and LruCache
        // throws IllegalArgumentException for a max size of 0.
        int cacheSizeRatio = am.getMemoryClass() / 10;
        if (cacheSizeRatio > 4) {
            cacheSizeRatio = 4;
        }
        // Size is counted per entry, so one result stored under mid, gtvId and targetUrl uses its
        // serialized size three times against the cap.
        mKnowledgeResultPrefetchCache = 
                new LruCache<String, KnowledgeResultWrapper>(cacheSizeRatio * 1024 * 1024) {
                    @Override
                    protected int sizeOf(String key, KnowledgeResultWrapper value) {
                        return value.mKnowledgeSearchResult.getSerializedSize();
                    }
                };
        mTaskListWrapper = new TaskListWrapper();
    }
    
    public void prefetchEntity(SearchItem item) {
        if (item.hasGlobalDetailItent()) {
            prefetchEntity(item.getGlobalDetailsIntent());
        }
    }

    /**
     * Zero empties the cache. Any other value trims to that fraction of the max, so 0.5 of 4194304
     * keeps 2097152 bytes. Values of 1 or more leave it unchanged.
     */
    public void trimTo(float percentage) {
        if (percentage == 0) {
            mKnowledgeResultPrefetchCache.evictAll();
        } else {
        // The product is truncated to an int, and trimToSize evicts least recently used entries
        // until the total fits.
        mKnowledgeResultPrefetchCache.trimToSize((int) (mKnowledgeResultPrefetchCache.maxSize()*
                percentage));
        }
    }

    /**
     * LruCache.get moves an entry to most recently used, so touching all three keys keeps this
     * entity's result from being evicted first by later puts or trimTo.
     */
    public void hit(GlobalDetailsIntent intent) {
        if (intent != null) {
            hitKeyNotNull(intent.mid);
            hitKeyNotNull(intent.gtvId);
            hitKeyNotNull(intent.targetUrl);
        }
    }

    private void hitKeyNotNull(String key) {
        if (!TextUtils.isEmpty(key)) {
            mKnowledgeResultPrefetchCache.get(key);
        }
    }
    
    /**
     * Prefetch the GlobalDetail entity page; If the same task is already running, ignore
     * @param globalDetailsIntent
     */
    public void prefetchEntity(GlobalDetailsIntent globalDetailsIntent) {
        //Only prefetch when no task for that entity is running, because there may be already a download going on
        if (globalDetailsIntent != null && !mTaskListWrapper.isOngoingTaskFor(globalDetailsIntent)) {
            // The anonymous subclass adds the main-thread completion steps: store a usable result,
            // then always drop the task from the list, including on cancel.
            EntityLoader task = new EntityLoader(globalDetailsIntent) {
        
                @Override
                protected void onPostExecute(KnowledgeResultWrapper result) {
                    super.onPostExecute(result);
                    // A result without a panel title is not stored, so the next prefetch for this
                    // entity downloads it again.
                    if (result != null && result.mKnowledgeSearchResult != null) {
                        KnowledgePanel knowledgePanel = result.mKnowledgeSearchResult.knowledgePanel;
                        if (knowledgePanel != null && !TextUtils.isEmpty(knowledgePanel.title)) {
                            addIfKeyNotNull(mDetailIntent.mid, result);
                            addIfKeyNotNull(mDetailIntent.gtvId, result);
                            addIfKeyNotNull(mDetailIntent.targetUrl, result);
                        }
                    }
                    // Removal must happen on every path, or isOngoingTaskFor could keep matching
                    // this finished task while it still reports RUNNING.
                    mTaskListWrapper.removeTask(this);
                }
        
                @Override
                protected void onCancelled() {
                    super.onCancelled();
                    // After cancelOngoingTask the list is already cleared, so this removal finds
                    // nothing and changes nothing.
                    mTaskListWrapper.removeTask(this);
                }
                
                private void addIfKeyNotNull(String key, KnowledgeResultWrapper result) {
                    if (TextUtils.isEmpty(key) || result == null) {
                        return;
                    }
                    mKnowledgeResultPrefetchCache.put(key, result);
                }
                
            };
            // The task is listed only after it is queued; a loader still waiting for a pool thread
            // has status PENDING and is not counted by isOngoingTaskFor.
            task.executeOnExecutor(ENTITY_DOWNLOADER_THREAD_POOL_EXECUTOR);
            mTaskListWrapper.addTask(task);
        }
        
    }

    public void cancelOngoingTask() {
        mTaskListWrapper.cancelOngoingTask();
    }

    /**
     * Keys are tried in the order mid, gtvId, targetUrl, and the first cached hit wins; stale
     * entries are still returned, since age only matters for deciding whether to reload.
     */
    public KnowledgeSearchResult getKnowledgeResult(
            GlobalDetailsIntent globalDetailsIntent) {
        KnowledgeSearchResult knowledgeSearchResult = null;
        if (globalDetailsIntent != null) {
            if (!TextUtils.isEmpty(globalDetailsIntent.mid)) {
                knowledgeSearchResult = getKnowledgeResult(globalDetailsIntent.mid);
                if (knowledgeSearchResult != null) {
                    return knowledgeSearchResult;
                }
            }
            if (knowledgeSearchResult == null && !TextUtils.isEmpty(globalDetailsIntent.gtvId)) {
                knowledgeSearchResult = getKnowledgeResult(globalDetailsIntent.gtvId);
                if (knowledgeSearchResult != null) {
                    return knowledgeSearchResult;
                }
            }
            if (knowledgeSearchResult == null && !TextUtils.isEmpty(globalDetailsIntent.targetUrl)) {
                knowledgeSearchResult = getKnowledgeResult(globalDetailsIntent.targetUrl);
            }
        }
        return knowledgeSearchResult;
    }

    private KnowledgeSearchResult getKnowledgeResult(String key) {
        if (!TextUtils.isEmpty(key)) {
            KnowledgeResultWrapper wrapper = mKnowledgeResultPrefetchCache.get(key);
            if (wrapper != null) {
                return wrapper.mKnowledgeSearchResult;
            }
        }
        return null;
    }

    private abstract class EntityLoader extends
            AsyncTask<Void, Void, KnowledgeResultWrapper> {
        protected GlobalDetailsIntent mDetailIntent;
        
        public EntityLoader(GlobalDetailsIntent detailIntent) {
            mDetailIntent = detailIntent;
        }

        /**
         * Runs on a pool thread and downloads only when every non-empty key is missing or stale;
         * if, say, mid already has a fresh entry, it returns null and onPostExecute stores
         * nothing.
         */
        @Override
        protected KnowledgeResultWrapper doInBackground(Void... params) {
            KnowledgeResultWrapper wrapper = null;
            boolean hasOldOrNotExist = mDetailIntent != null &&
                    isOldOrNotExist(mDetailIntent.mid) &&
                    isOldOrNotExist(mDetailIntent.gtvId) &&
                    isOldOrNotExist(mDetailIntent.targetUrl);
            if (hasOldOrNotExist) {
                KnowledgeSearchResult result = IntentUtils.getKnowlegeResultFromGlobalIntent(mContext, mDetailIntent, true, true);
                wrapper = new KnowledgeResultWrapper(result);
            }
            return wrapper;
        }
        
        /**
         * An empty key counts as missing, so an intent whose keys are all empty is always
         * downloaded.
         */
        private boolean isOldOrNotExist(final String key) {
            if (!TextUtils.isEmpty(key)) {
                KnowledgeResultWrapper wrapper = mKnowledgeResultPrefetchCache.get(key);
                if (wrapper != null && !wrapper.isOld()) {
                    return false;
                }
            }
            return true;
        }

        public GlobalDetailsIntent getGlobalDetailsIntent() {
            return mDetailIntent;
        }

    }
    private static final Object sEntityDownloaderLock = new Object();
    
    private class TaskListWrapper {
        
        Object mTaskLock = new Object();
        private List<EntityLoader> mTasks = new LinkedList<EntityLoader>();
        
        public TaskListWrapper() {
        }

        /**
         * cancel(true) may interrupt a running download; the list is cleared here so no cancelled
         * task is matched afterwards.
         */
        public void cancelOngoingTask() {
            synchronized (mTaskLock) {
                if (mTasks.size() == 0) {
                    return;
                }
                for (EntityLoader task : mTasks) {
                    if (task != null) {
                        task.cancel(true);
                    }
                }
                mTasks.clear();
            }
                
        }

        public void addTask(EntityLoader task) {
            synchronized (mTaskLock) {
                mTasks.add(task);
            }
        }

        public void removeTask(EntityLoader task) {
            synchronized (mTaskLock) {
                mTasks.remove(task);
            }
        }
        
        /**
         * Check if a running task already loads an entity with the same mid, gtvId or target url
         * @param globalDetailsIntent
         * @return
         */
        public boolean isOngoingTaskFor(GlobalDetailsIntent globalDetailsIntent) {
            if (globalDetailsIntent == null) {
                return false;
            }
            synchronized (mTaskLock) {
                for (EntityLoader task : mTasks) {
                    // Only tasks whose status is RUNNING count, so a finished task that has not
                    // yet been removed, or one still queued, is ignored.
                    if (task.getStatus() == AsyncTask.Status.RUNNING) {
                        GlobalDetailsIntent current = task.getGlobalDetailsIntent();
                        if (current != null) {
                            // One shared non-empty key is enough. Two intents that both lack a
                            // key do not match on that key.
                            if (sameKey(current.mid, globalDetailsIntent.mid) ||
                                    sameKey(current.gtvId, globalDetailsIntent.gtvId)||
                                    sameKey(current.targetUrl, globalDetailsIntent.targetUrl)) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }

        /**
         * Both null or both empty would be equal under TextUtils.equals, so the emptiness check
         * stops a missing key from matching.
         */
        private boolean sameKey(String a, String b) {
            return !TextUtils.isEmpty(a) && TextUtils.equals(a, b);
        }
        
    }
    
    class KnowledgeResultWrapper {
        KnowledgeSearchResult mKnowledgeSearchResult;
        Date mDate;
        /**
         * The timestamp is taken when the wrapper is built, which is after the download in
         * doInBackground, so age counts from the end of the load.
         */
        public KnowledgeResultWrapper(KnowledgeSearchResult knowledgeSearchResult) {
            mKnowledgeSearchResult = knowledgeSearchResult;
            mDate = new Date(System.currentTimeMillis());
        }
        
        /**
         * Return true if result older than 10 minutes
         * @return
         */
        public boolean isOld() {
            // Example: a result stored at time t is checked at t+11 minutes, the cutoff is t+1
            // minute, which is after t, so it is old; checked at t+9 minutes, the cutoff t-1
            // minute is not after t.
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date(System.currentTimeMillis()));
            cal.add(Calendar.MINUTE, -10);
            Date oneMinuteBack = cal.getTime();
            return oneMinuteBack.after(mDate);
        }
    }
}
