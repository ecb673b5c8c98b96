package com.google.android.katniss.data;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import androidx.leanback.widget.Row;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.apps.tvsearch.results.data.EntityInfo;
import com.google.android.katniss.R;
import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.interfaces.IActionEventListener;
import com.google.android.katniss.proto.GlobalDetailsIntentClass;
import com.google.android.katniss.proto.SearchResults;
import com.google.android.katniss.proto.VoiceSearch;
import com.google.android.katniss.search.ranking.RankingMetricUtils;
import com.google.android.katniss.util.SearchUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class represents a row of entity search results. This class encapsulates a
 * KnowledgePanel object.
 * Local actions are added to this row when matching local results are found.
 */
public class EntityRow extends Row {
    // Actions parsed from the knowledge panel. Does not include local actions.
    private List<Action> mGlobalActionListCache = new ArrayList<>();
    // A Boolean variable deciding whether regenerate the global action list cache or not.
    private boolean mIsGlobalActionListCacheValid;
    // All local SuggestRow objects received for this entity.
    private List<SuggestRow> mLocalSuggestRowList = new ArrayList<>();
    // The local SuggestRow objects not yet matched against the knowledge panel. This list is
    // cleared once it is processed.
    private List<SuggestRow> mUnprocessedLocalSuggestRowList = new ArrayList<>();
    // The list caching local actions, rebuilt whenever the global action list cache is regenerated.
    private List<Action> mLocalActionListCache = new ArrayList<>();
    // The knowledge panel object this row based on.
    private VoiceSearch.KnowledgePanel mKnowledgePanel;
    // Transferred entity info. If knowledge panel is nonnull, then this
    // mTransferedEntityInfo must be null.
    private EntityInfo mTransferedEntityInfo;
    /**
     * Returned as-is by getGlobalDetailsIntent.
     */
    private GlobalDetailsIntentClass.GlobalDetailsIntent mGlobalDetailsIntent;
    // Bitmap object to store the foreground image.
    private BitmapDrawable mForegroundImage;
    /**
     * Used for string resources, the package manager lookup in isValidAction, and to build action
     * items.
     */
    private Context mContext;
    // Event listener registered to each action.
    private IActionEventListener mActionEventListener;
    // Boolean variables indicating whether or not this entity needs face detection.
    private boolean mNeedFaceDetection;
    /**
     * The knowledge-panel constructor that takes no suggest rows always passes true here.
     */
    private boolean mFocusOnRowNeeded;
    /**
     * Both constructors start this as false; only setRetainForegroundImage changes it.
     */
    private boolean mRetainForegroundImage;
    //ActionV3 extra data
    private ActionExtraData mActionExtraData;
    /**
     * Shared empty values returned in place of null when no knowledge panel is present, so callers
     * need no null check.
     */
    private static final VoiceSearch.Table[] EMPTY_SHOW_TIME_INFO = new VoiceSearch.Table[0];
    private static final List<Action> EMPTY_ACTION_LIST = new ArrayList<>();
    private static final SearchResults.List[] EMPTY_SEARCH_RESULT = new SearchResults.List[0];

    /**
     * Constructor for an EntityRow object built from transferred entity info, before a
     * knowledge panel is available.
     */
    public EntityRow(Context context, EntityInfo transferedEntityInfo, boolean needFaceDetection,
            boolean focusOnRowNeeded) {
        mContext = context;
        // With no panel, getTitle, getSubtitle, getDescription, getKnowledgeMetadata and
        // getAppMetaData read transferedEntityInfo, so it must be non-null here.
        mKnowledgePanel = null;
        mTransferedEntityInfo = transferedEntityInfo;
        // The action cache starts invalid, so the first getActions call after a panel arrives
        // builds it.
        mIsGlobalActionListCacheValid = false;
        mNeedFaceDetection = needFaceDetection;
        mFocusOnRowNeeded = focusOnRowNeeded;
        mRetainForegroundImage = false;
    }

    /**
     * Constructor for an entity row. Used when a complete knowledge panel is received.
     * The given suggest rows are kept as local results and matched when actions are requested.
     */
    public EntityRow(Context context, VoiceSearch.KnowledgePanel knowledgePanel,
            List<SuggestRow> suggestRows, boolean focusOnRowNeeded,
            ActionExtraData data) {
        mContext = context;
        mKnowledgePanel = knowledgePanel;
        mTransferedEntityInfo = null;
        mIsGlobalActionListCacheValid = false;
        // The rows are not queued as unprocessed here, because getActions re-queues the whole list
        // whenever it rebuilds the cache.
        mLocalSuggestRowList.addAll(suggestRows);
        // Panel type 1 turns face detection on; this constructor requires a non-null panel.
        mNeedFaceDetection = mKnowledgePanel.panelType == 1;
        mFocusOnRowNeeded = focusOnRowNeeded;
        mRetainForegroundImage = false;
        mActionExtraData = data;
    }
    public EntityRow(Context context, VoiceSearch.KnowledgePanel knowledgePanel, ActionExtraData data) {
        // Convenience form with no local rows that always requests focus on the row.
        this(context, knowledgePanel, new ArrayList<SuggestRow>(),true, data);
    }

    public void updateKnowledgePanel(VoiceSearch.KnowledgePanel knowledgePanel) {
        // Invalidating the cache makes the next getActions rebuild both global and local actions
        // against the new panel.
        mKnowledgePanel = knowledgePanel;
        mIsGlobalActionListCacheValid = false;
        // Once knowledge panel is updated, transferred entity is no longer with the use.
        if (mKnowledgePanel != null) {
            mTransferedEntityInfo = null;
        }
    }

    /**
     * @return The title of the row parsed from the KnowledgePanel object
     */
    public String getTitle() {
        return mKnowledgePanel != null
                ? mKnowledgePanel.title
                :  mTransferedEntityInfo.getTitle();
    }

    /**
     * @return The subtitle of the row parsed from the KnowledgePanel object
     */
    public String getSubtitle() {
        return mKnowledgePanel != null
                ? mKnowledgePanel.subtitle
                :  mTransferedEntityInfo.getSubtitle();
    }

    /**
     * @return The description of the entity parsed from the KnowledgePanel object
     */
    public String getDescription() {
        String description;
        if (mKnowledgePanel != null) {
            description = mKnowledgePanel.description;
            String genre = mKnowledgePanel.metadata != null
                    ? mKnowledgePanel.metadata.genre : null;
            // Genre information should be merged with description if available. It is prepended
            // to description if description exists.
            if (!TextUtils.isEmpty(genre)) {
                // For example, genre "Drama" with description "Film" gives "Drama" +
                // genre_prefix_string + "Film"; with no description the result is just "Drama".
                String mergedDescription;
                StringBuilder stringBuilder =
                        new StringBuilder().append(genre);
                if (!TextUtils.isEmpty(description)) {
                    stringBuilder.append(mContext.getResources().getString(
                            R.string.genre_prefix_string)).append(description);
                }
                mergedDescription = stringBuilder.toString();
                description = mergedDescription;
            }
        } else {
            // The transferred-info path does not merge the genre.
            description = mTransferedEntityInfo.getKnowledgePanelDescription();
        }
        return description;
    }

    public void setNeedFaceDetection(boolean needFaceDetection) {
        mNeedFaceDetection = needFaceDetection;
    }

    /**
     * @return Whether the foreground image of this entity need an face detection for accurate
     * height calculations.
     */
    public boolean needFaceDetection() {
        return mNeedFaceDetection;
    }

    /**
     * @return The first fact parsed from the KnowledgePanel object
     */
    public String getFact() {
        // Returns an empty string rather than null; only the first fact is ever used.
        if (mKnowledgePanel != null) {
            if (mKnowledgePanel.fact.length > 0) {
                return mKnowledgePanel.fact[0].value;
            }
        }
        return "";
    }

    public VoiceSearch.Table[] getShowtimeInfos() {
        return mKnowledgePanel != null
                ? mKnowledgePanel.showtimeInfo : EMPTY_SHOW_TIME_INFO;
    }

    /**
     * @return The KnowledgePanel object of the row.
     */
    public VoiceSearch.KnowledgePanel getKnowledgePanel() {
        return mKnowledgePanel;
    }

    /**
     * @return Metadata of the row parsed from the KnowledgePanel object
     */
    public SearchResults.KnowledgePanelMetaData getKnowledgeMetadata() {
        return mKnowledgePanel != null
                ? mKnowledgePanel.metadata
                : mTransferedEntityInfo.getKnowledgeMetadata();
    }

    public SearchResults.AppMetaData getAppMetaData() {
        return mKnowledgePanel != null ? mKnowledgePanel.appMetadata
                : mTransferedEntityInfo.getAppMetaData();
    }

    public void setRetainForegroundImage (boolean retainForegroundImage) {
        mRetainForegroundImage = retainForegroundImage;
    }

    public boolean getRetainForegroundImage () {
        return mRetainForegroundImage;
    }

    public void setForegroundImage(BitmapDrawable foregroundImage) {
        mForegroundImage = foregroundImage;
    }

    /**
     * @return The cached bitmap of the entity foreground image
     */
    public BitmapDrawable getForegroundImage() {
        return mForegroundImage;
    }

    /**
     * @return The URL of the entity foreground image
     */
    public String getForegroundImageUrl() {
        // There is no transferred-info fallback here, so this is null until a panel arrives.
        if (mKnowledgePanel != null) {
            if (mKnowledgePanel.foregroundImage != null) {
                return mKnowledgePanel.foregroundImage.url;
            }
        }
        return null;
    }

    /**
     * @return The URL of the entity background image
     */
    public String getBackgroundImageUrl() {
        if (mKnowledgePanel != null) {
            if (mKnowledgePanel.backgroundImage != null) {
                return mKnowledgePanel.backgroundImage.url;
            }
        }
        return null;
    }

    /**
     * @return The display text of the attribution for the background image, if available.
     */
    public String getBackgroundAttribution() {
        // Only the first attribution is used; empty display text is reported as null.
        if (mKnowledgePanel != null) {
            if (mKnowledgePanel.backgroundImage != null) {
                SearchResults.Attribution[] bgAttributions = mKnowledgePanel.backgroundImage.attribution;
                if (bgAttributions != null && bgAttributions.length > 0) {
                    String displayText = bgAttributions[0].displayText;
                    if (!TextUtils.isEmpty(displayText)) {
                        return displayText;
                    }
                }
            }
        }
        return null;
    }

    public boolean isFocusOnRowNeeded() {
        return mFocusOnRowNeeded;
    }

    /**
     * Add a single SuggestRow of local result to its list, and update local action list
     * accordingly. Return true if local action list has changed.
     *
     */
    public boolean addRowAndUpdateLocalActions(SuggestRow newRow) {
        // The row goes into the full list so a later cache rebuild replays it, and into the
        // unprocessed list so it is matched now. Without a panel it stays queued and the method
        // returns false.
        mLocalSuggestRowList.add(newRow);
        mUnprocessedLocalSuggestRowList.add(newRow);
        return processLocalActions();
    }

    /**
     * @return The action list of the row parsed from the KnowledgePanel object, followed by
     * the sorted local actions. Returns an empty list if there is no KnowledgePanel object.
     */
    public List<Action> getActions() {
        List<Action> actions = null;
        if (mKnowledgePanel != null) {
            if (!mIsGlobalActionListCacheValid) {
                // Rebuild order matters: the local cache must be cleared before all local rows are
                // re-queued and processed, or local actions would be added twice.
                mGlobalActionListCache.clear();
                for (int i = 0; i < mKnowledgePanel.action.length; ++i) {
                    ActionItem actionItem =
                            new ActionItem(mContext, mKnowledgePanel.action[i], mActionEventListener);
                    if (isValidAction(actionItem)) {
                        mGlobalActionListCache.add(actionItem);
                    }
                }
                mLocalActionListCache.clear();
                mUnprocessedLocalSuggestRowList.clear();
                mUnprocessedLocalSuggestRowList.addAll(mLocalSuggestRowList);
                processLocalActions();
                mIsGlobalActionListCacheValid = true;
            }
            // A fresh list on every call lets callers change it without touching the caches. Local
            // actions are re-sorted each time because addRowAndUpdateLocalActions can append after
            // the cache was built.
            actions = new ArrayList<>();
            actions.addAll(mGlobalActionListCache);
            RankingMetricUtils.sortActions(mLocalActionListCache);
            actions.addAll(mLocalActionListCache);
            moveDefaultActionToBeginning(actions);
        } else {
            // This is the shared empty list, so callers must not add to it.
            actions = EMPTY_ACTION_LIST;
        }
        return actions;
    }

    private void moveDefaultActionToBeginning(List<Action> actions) {
        // Action type 30 needs a sticky app key and auto-play. The first action whose package
        // matches the default is swapped with index 0, so [A, B, C] with C as default becomes [C,
        // B, A].
        if (mActionExtraData != null && mActionExtraData.getActionType() == 30
                && mActionExtraData.getStickyAppKey() != null
                && mActionExtraData.isShouldAutoPlay()
                && actions != null && actions.size() > 0 && mContext != null) {
            String defaultPackageName = TvSearchApp.instance.getActionV2DefaultAppPackageName(
                    mActionExtraData.getStickyAppKey());
            if (defaultPackageName != null) {
                int size = actions.size();
                for (int i = 0; i < size; i++) {
                    if (actions.get(i) != null && defaultPackageName.equalsIgnoreCase(
                            actions.get(i).getPackageName())) {
                        Collections.swap(actions, 0, i);
                        return;
                    }
                }
            }
        }
    }

    private boolean isValidAction(ActionItem item) {
        // An action is kept only if its package is installed. Flag 0 requests no extra info; a
        // missing package is logged and the action dropped.
        final PackageManager pm = mContext.getPackageManager();
        try {
            pm.getApplicationInfo(item.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException nnfe) {
            Log.w("EntityRow", "Failed to find the application with package name:"
                          + item.getPackageName());
        }
        return false;
    }

    /**
     * @return a boolean indicating whether local action list has changed.
     */
    private boolean processLocalActions() {
        // Match the unprocessed local rows against the knowledge panel.
        if (mKnowledgePanel == null) {
            return false;
        } else {
            String mediaName = mKnowledgePanel.title;
            // A panel without a title cannot match anything. Existing local actions are dropped,
            // and a change is reported only if there were any.
            if (TextUtils.isEmpty(mediaName)) {
                if (mLocalActionListCache.isEmpty()) {
                    return false;
                } else {
                    mLocalActionListCache.clear();
                    return true;
                }
            }
            // A release date that is not a plain integer falls back to 0, which turns off the year
            // check.
            int releaseDate = 0;
            if (mKnowledgePanel.metadata != null && mKnowledgePanel.metadata.releaseDate != null) {
                try {
                    releaseDate = Integer.parseInt(mKnowledgePanel.metadata.releaseDate);
                } catch (NumberFormatException ne) {
                    releaseDate = 0;
                }
            }
            List<SuggestItem> localFooters = new ArrayList<>();
            for (SuggestRow suggestRow : mUnprocessedLocalSuggestRowList) {
                SuggestItem item = getBestItemFromSuggestRow(suggestRow, mediaName, releaseDate,
                        mKnowledgePanel.durationSecs);
                if (item != null) {
                    localFooters.add(item);
                }
            }
            // Rows with no match are dequeued too, so they are retried only when the cache is
            // rebuilt.
            mUnprocessedLocalSuggestRowList.clear();
            if (localFooters.size() > 0) {
                Collections.sort(localFooters);
                // localFooters is sorted ascending, so walking it backwards adds the
                // highest-ranked item of this batch first.
                for (int i = localFooters.size() - 1; i >= 0; i--) {
                    SuggestItem item = localFooters.get(i);
                    mLocalActionListCache.add(new BasicActionItem(
                            mContext,
                            item.getPackageName(),
                            null /*title*/,
                            null /*description*/,
                            null /*iconImageType*/,
                            item.getIntent(),
                            null /*hiddenTag*/,
                            mActionEventListener));
                }
                // True only when at least one local action was appended.
                return true;
            }
            return false;
        }
    }

    /**
     * Finds the best matching item among the first items of a local suggest row. An item
     * matches if its name equals the media name (ignoring case) and, unless the source is
     * whitelisted for a movie panel:
     * 1. Years identical, if the target year is known
     * 2. Duration within range, if the target duration is known
     * 3. Duration at least 300 seconds
     * @param row Incoming local suggest row to be tested
     * @return The best matching item, null if none matches
     */
    private SuggestItem getBestItemFromSuggestRow(SuggestRow row, String mediaName,
            int targetYear, int durationSecs) {
        List<SuggestItem> footersFromSameSource = new ArrayList<>();
        // Whitelisting applies only to panel type 0. It then checks just the first child and
        // requires only a name match.
        boolean whitelistedForMatching = SearchUtils.isWhitelistedForActionMatching(mContext,
                row.getSourcePackageName()) && mKnowledgePanel.panelType == 0;
        // Otherwise up to the first three children are tried.
        int maximumAttemps = whitelistedForMatching ? 1 : 3;
        for (int j = 0; j < row.getChildCount() && j < maximumAttemps; j++) {
            SuggestItem item = (SuggestItem) row.getItem(j);
            int footerDurationSecs = item.getDurationInSeconds();
            // With a known duration, the footer must fall strictly between duration-600 and
            // duration+36000 seconds and be at least 300. For a 7200 s panel, 6601..43199 s is
            // accepted. A year or duration of 0 skips that check.
            if (mediaName.equalsIgnoreCase(item.getDisplayName()) &&
                    (whitelistedForMatching ||
                    ((targetYear == 0 || item.getProductionYear() == targetYear) &&
                    (durationSecs == 0 ||
                            (durationSecs - 600.0F < footerDurationSecs
                             && durationSecs + 36000.0F
                             > footerDurationSecs)) && (footerDurationSecs >= 300)))) {
                footersFromSameSource.add(item);
            }
        }

        SuggestItem returnFooter = null;
        if (footersFromSameSource.size() > 0) {
            // Choose the footer with the highest quality.
            SuggestItem bestFooter = footersFromSameSource.get(0);
            for (int i = 1; i < footersFromSameSource.size(); ++i) {
                if (bestFooter.compareTo(footersFromSameSource.get(i)) < 0) {
                    bestFooter = footersFromSameSource.get(i);
                }
            }
            returnFooter = bestFooter;
            footersFromSameSource.clear();
        }
        return returnFooter;
    }

    public GlobalDetailsIntentClass.GlobalDetailsIntent getGlobalDetailsIntent() {
        return mGlobalDetailsIntent;
    }

    public void setGlobalDetailsIntent(GlobalDetailsIntentClass.GlobalDetailsIntent intent) {
        mGlobalDetailsIntent = intent;
    }

    /**
     * Whether or not this row has its data fully loaded, i.e. the
     * KnowledgePanel object is nonnull.
     */
    public boolean isDataFullyLoaded() {
        return mKnowledgePanel != null;
    }

    /**
     * Registers an Action event listener
     *
     * @param actionEventListener listener to be registered
     */
    public void setActionEventListener(IActionEventListener actionEventListener){
        mActionEventListener = actionEventListener;
    }

    /**
     * @return Attribution of the row parsed from the KnowledgePanel object
     */
    public SearchResults.AttributionData getAttribution() {
        return mKnowledgePanel != null ? mKnowledgePanel.attribution : null;
    }
}
