/*
 * Turns spoken "open app" and live TV commands into launch Intents for activities installed on the
 * device. The constructor reads command phrases from resources and sorts them longest first. It
 * records each phrase's first word as a quick filter, then starts one background task per launcher
 * category. Each task reports through onAppInfoLoaded, and once every category has reported,
 * processAppInfos builds a map from lowercase spoken names, aliases and tokenized names to intent
 * URIs. If a lookup comes before all tasks finish, processOpenAppCommand cancels the rest and
 * queries the package manager on the calling thread.
 */
package com.google.android.katniss.search;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.katniss.R;
import com.google.android.katniss.search.speech.ext.util.VoiceCommandUtils;
import com.google.android.katniss.util.LiveTvUtils;
import com.google.common.collect.ImmutableList;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Processes voice commands that can be fulfilled by launching an Intent from installed apps on
 * the device.
 */
class OnDeviceActionHandler {
    private static final String TAG = OnDeviceActionHandler.class.getSimpleName();

    /**
     * Categories are queried and merged in this order; because mAppInfos is a set keyed by display
     * name and addAll keeps an element already present, an app found under an earlier category
     * wins over a same-labelled one found later.
     */
    private static final ImmutableList<String> INTENT_CATEGORIES = ImmutableList.of(
            Intent.CATEGORY_LEANBACK_SETTINGS,
            Intent.CATEGORY_LEANBACK_LAUNCHER,
            Intent.CATEGORY_LAUNCHER);
    /**
     * Per-category results are held here until every category is in, then cleared by
     * processAppInfos.
     */
    private Map<String, List<AppInfo>> mTempAppInfoResultContainer;
    /**
     * Categories whose results have not been merged yet; while non-empty, mAppIntents is
     * incomplete.
     */
    private List<String> mUnprocessedActivityCategories;
    private Set<AppInfo> mAppInfos;
    /**
     * Maps a lowercase spoken name (label, '&' variant, alias or tokenized name) to an Intent URI
     * in URI_INTENT_SCHEME form.
     */
    private Map<String, String> mAppIntents;
    private List<String> mExcludedPackagesFromVoiceSearch = new ArrayList<String>();
    /**
     * Holds only the first word of each command, so handle can reject most queries with one set
     * lookup before scanning the command lists.
     */
    private Set<String> mVoiceCommandFirstWordWhitelist = new HashSet<>();
    private PackageManager mPackageManager;
    private Context mContext;
    private List<String> mOpenAppCommands;
    private List<String> mLiveTVCommands;
    /**
     * Running tasks by category, kept so processOpenAppCommand can cancel them; entries are
     * removed as results arrive.
     */
    private Map<String, LoadAppInfoTask> mTasks;

    public OnDeviceActionHandler(Context context) {
        mContext = context;
        String[] excludedPackages = context.getResources().getStringArray(
                R.array.excluded_packages_from_voice_search);
        mExcludedPackagesFromVoiceSearch = Arrays.asList(excludedPackages);
        mPackageManager = context.getPackageManager();

        Resources resources = context.getResources();
        mOpenAppCommands = Arrays.asList(resources.getStringArray(R.array.app_open_commands));
        mLiveTVCommands = Arrays.asList(resources.getStringArray(
                R.array.livetv_command_in_app_open_commands));

        Comparator<String> comparator = new StringLengthComparator();
        // Longest first so a longer phrase is tried before a shorter phrase it starts with: with
        // "go" and "go to", the query "go to maps" strips "go to" and leaves "maps" rather than
        // "to maps".
        Collections.sort(mOpenAppCommands, comparator);
        Collections.sort(mLiveTVCommands, comparator);

        // A phrase like "launch app" contributes "launch"; a one-word phrase contributes itself.
        for (String command : mOpenAppCommands) {
            int firstSpaceIdx = command.indexOf(" ");
            if (firstSpaceIdx < 0) {
                mVoiceCommandFirstWordWhitelist.add(command);
            } else {
                mVoiceCommandFirstWordWhitelist.add(command.substring(0, firstSpaceIdx));
            }
        }

        for (String command : mLiveTVCommands) {
            int firstSpaceIdx = command.indexOf(" ");
            if (firstSpaceIdx < 0) {
                mVoiceCommandFirstWordWhitelist.add(command);
            } else {
                mVoiceCommandFirstWordWhitelist.add(command.substring(0, firstSpaceIdx));
            }
        }

        // Must run last, since the tasks it starts use mPackageManager.
        initializeAppMaps();
    }

    /**
     * Handles the recognized hypotheses, returning an Intent that fulfils the user's spoken
     * command. {@code Null} is returned when no matching command was found.
     */
    public Intent handleVoiceAction(List<String> hypotheses) {
        if (hypotheses.isEmpty()) {
            return null;
        }

        // Only the top hypothesis is tried unless VoiceCommandUtils asks for all; the first
        // hypothesis that yields an Intent wins.
        for (int i = 0, n = VoiceCommandUtils.shouldCheckAllHypotheses(hypotheses) ?
                hypotheses.size() : 1; i < n; i++) {
            String query = hypotheses.get(i);
            Intent intent = handle(query);
            if (intent != null) {
                return intent;
            }
        }
        return null;
    }

    private Intent handle(String query) {
        if (TextUtils.isEmpty(query)) {
            return null;
        }

        int firstSpaceIdx = query.indexOf(" ");
        // A query with no space cannot be a command followed by a name.
        if (firstSpaceIdx < 0) {
            return null;
        }

        if (mVoiceCommandFirstWordWhitelist.contains(query.substring(0, firstSpaceIdx))) {
            for (String command : mLiveTVCommands) {
                // The added space makes the command match whole words; for a command "watch",
                // "watch news" gives the remainder "news", while "watchman x" does not match.
                if (query.startsWith(command + " ")) {
                    String truncatedQuery = query.substring(command.length() + 1);
                    // Passes live TV type 1. A null result falls through to the remaining live TV
                    // commands and then to the app commands.
                    Intent intent = LiveTvUtils.getLiveTvIntentForQuery(mContext, truncatedQuery, 1);
                    if (intent != null) {
                        return intent;
                    }
                }
            }

            for (String command : mOpenAppCommands) {
                // The first, hence longest, matching command decides the result; its null result
                // is returned without trying shorter commands.
                if (query.startsWith(command + " ")) {
                    query = query.substring(command.length() + 1);
                    return processOpenAppCommand(query, false);
                }
            }
        }

        return null;
    }

    /**
     * Returns a launch Intent for the installed application matching the given name.
     * <p/>
     *
     * @param query            The application name spoken by the user.
     * @param ignoreFuzzyMatch If true, the name must equal the application label, ignoring case.
     * @return An Intent that can launch the requested app, or null when no match was found or the
     * app is excluded from voice search.
     */
    public Intent processOpenAppCommand(String query, boolean ignoreFuzzyMatch) {
        if (TextUtils.isEmpty(query)) {
            return null;
        }

        // Forces the maps to be complete before the lookup. A cancelled AsyncTask skips
        // onPostExecute, so onAppInfoLoaded will not merge these categories a second time.
        if (!mUnprocessedActivityCategories.isEmpty()) {
            // If any queries are still running cancel all and process now
            for (String category : mUnprocessedActivityCategories) {
                LoadAppInfoTask task = mTasks.get(category);
                if (task != null) {
                    task.cancel(true);
                }

                Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                mainIntent.addCategory(category);
                List<AppInfo> result = getAppsForIntent(mPackageManager, mainIntent);
                mTempAppInfoResultContainer.put(category, result);
            }
            processAppInfos();
            mUnprocessedActivityCategories.clear();
        }

        // Keys were lowercased when stored, so the spoken name is lowercased to match.
        String intentUrl = mAppIntents.get(query.toLowerCase());

        if (intentUrl == null) {
            Log.e(TAG, "Missing uri for the app name: " + query);
            return null;
        }

        Intent intent = getIntentForUri(intentUrl);
        // Stored URIs come from AppInfo intents built with ACTION_MAIN; the check also drops a URI
        // that failed to parse.
        if (intent == null || !intent.getAction().equals(Intent.ACTION_MAIN)) {
            // Ensure that this only returns main entry activities.
            return null;
        }

        ComponentName componentName = intent.getComponent();
        // An excluded package yields null whether or not the label check below passes.
        if (componentName != null && mExcludedPackagesFromVoiceSearch.contains(
                componentName.getPackageName())) {
            // Don't return results for the packages excluded from voice search
            intent = null;
        }

        // With exact matching, a name found only through an alias, '&' variant or tokenized entry
        // fails, because it differs from the application label.
        if (ignoreFuzzyMatch) {
            return matchApplicationLabelWithIntent(query, componentName) ? intent : null;
        } else {
            return intent;
        }
    }

    /**
     * Returns true only if {@code appName} exactly matches the application name found by
     * {@code componentName}.
     */
    private boolean matchApplicationLabelWithIntent(String appName, ComponentName componentName) {
        // Compares against the whole application's label, not the activity's; an unknown package
        // gives false.
        try {
            ApplicationInfo applicationInfo = mPackageManager.getApplicationInfo(
                    componentName.getPackageName(), 0);
            if (applicationInfo == null) {
                return false;
            }
            String appLabel = applicationInfo.loadLabel(mPackageManager).toString();
            return appName.equalsIgnoreCase(appLabel);
        } catch (PackageManager.NameNotFoundException neverHappens) {
            Log.e(TAG, "Invalid package", neverHappens);
        }
        return false;
    }

    /**
     * Builds one AppInfo per resolved activity, labelled with its application's label when that
     * can be loaded and with the activity's label otherwise. A null query result counts as an
     * empty list.
     */
    private static List<AppInfo> getAppsForIntent(PackageManager mgr, Intent mainIntent) {
        List<ResolveInfo> apps = mgr.queryIntentActivities(mainIntent,
                PackageManager.GET_META_DATA);

        int count = apps != null ? apps.size() : 0;
        ArrayList<AppInfo> applicationInfos = new ArrayList<AppInfo>(count);

        for (int i = 0; i < count; i++) {
            ResolveInfo resolveInfo = apps.get(i);

            CharSequence label = resolveInfo.loadLabel(mgr);
            if (resolveInfo.activityInfo != null) {
                // Prefer the application label over the activity label.
                ApplicationInfo package_ = null;
                String packageName = resolveInfo.activityInfo.packageName;
                if (!TextUtils.isEmpty(packageName)) {
                    try {
                        package_ = mgr.getApplicationInfo(packageName, 0 /*flags*/);
                    } catch (PackageManager.NameNotFoundException e) {
                        Log.e(TAG, "packagename " + packageName + " not found");
                    }
                }
                if (package_ != null) {
                    label = package_.loadLabel(mgr);
                }
            }

            Intent.ShortcutIconResource iconResource = new Intent.ShortcutIconResource();
            try {
                Resources resources = mgr.getResourcesForApplication(
                        resolveInfo.activityInfo.applicationInfo);
                int iconId = resolveInfo.getIconResource();
                if (iconId != 0) {
                    iconResource.packageName = resolveInfo.activityInfo.packageName;
                    iconResource.resourceName = resources.getResourceName(iconId);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // The icon is optional.
            } catch (Resources.NotFoundException e) {
                // The icon is optional.
            }

            applicationInfos.add(new AppInfo(resolveInfo.activityInfo, label));
        }

        return applicationInfos;
    }

    /**
     * Every category starts as unprocessed, and each gets its own task, started at once.
     */
    private void initializeAppMaps() {
        mAppIntents = new HashMap<>();
        mAppInfos = new HashSet<AppInfo>();
        mTempAppInfoResultContainer = new HashMap<>();
        mUnprocessedActivityCategories = new ArrayList<>();
        mUnprocessedActivityCategories.addAll(INTENT_CATEGORIES);
        mTasks = new HashMap<>(mUnprocessedActivityCategories.size());

        for (String category : mUnprocessedActivityCategories) {
            LoadAppInfoTask task = new LoadAppInfoTask(mPackageManager, category, this);
            mTasks.put(category, task);
            task.execute();
        }
    }

    /**
     * Runs on the main thread from onPostExecute. The last category to arrive triggers
     * processAppInfos.
     */
    public void onAppInfoLoaded(String category, List<AppInfo> appInfoList) {
        mTasks.remove(category);
        mUnprocessedActivityCategories.remove(category);
        mTempAppInfoResultContainer.put(category, appInfoList);

        if (mUnprocessedActivityCategories.isEmpty()) {
            processAppInfos();
        }
    }

    private void processAppInfos() {
        for (String category : INTENT_CATEGORIES) {
            // Each category has an entry by now, because this runs only after all of them were
            // reported, either by their tasks or by the synchronous path.
            mAppInfos.addAll(mTempAppInfoResultContainer.get(category));
        }
        mTempAppInfoResultContainer.clear();

        // Set app alias map.
        Map<String, String> aliasMap = new HashMap<>();
        List<String> appAliasLists = Arrays.asList(
                mContext.getResources().getStringArray(R.array.app_alias));

        for (String alias : appAliasLists) {
            // Each entry is "name|alias|alias…"; the limit of 2 keeps every alias in the second
            // part, e.g. "foo|bar|baz" maps "foo" to "bar|baz", which is split again below.
            String[] appAlias = alias.split("\\|", 2);  // split only into first part and other
            if (appAlias.length == 2) {
                aliasMap.put(appAlias[0], appAlias[1]);
            }
        }

        // Process AppInfo
        for (AppInfo appInfo : mAppInfos) {
            // Lowercased with the default locale, matching the lookup in processOpenAppCommand.
            String appName = appInfo.getDisplayName().toString().toLowerCase();
            String intentUrl = appInfo.getIntent().toUri(Intent.URI_INTENT_SCHEME).toString();
            if (!TextUtils.isEmpty(appName)) {
                mAppIntents.put(appName, intentUrl);

                // Also register the name with '&' spelled out.
                if (appName.contains("&")) {
                    // Makes a name containing '&' reachable by the spoken form, with '&' replaced
                    // by the resource string for "and".
                    String alternativeName = appName.replace("&", mContext.getResources().getString(
                            R.string.conjunction_and));
                    mAppIntents.put(alternativeName, intentUrl);
                }

                String aliases = aliasMap.get(appName);
                if (!TextUtils.isEmpty(aliases)) {
                    String[] alias = aliases.split("\\|");
                    for (String a : alias) {
                        // Alias keys are stored as written in the resource, not lowercased.
                        mAppIntents.put(a, intentUrl);
                    }
                }
            }
        }

        // Adds entries computed from the full map; any key it returns replaces the existing value.
        Map<String, String> tokenized = VoiceCommandUtils.getTokenizedNames(mAppIntents);
        mAppIntents.putAll(tokenized);
    }

    /**
     * Returns null for a malformed URI, and callers treat that as no match.
     */
    private Intent getIntentForUri(String uri) {
        Intent result = null;
        try {
            result = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            Log.e(TAG, "Error parsing intent URI: " + uri);
        }
        return result;
    }

    /**
     * Holds the handler only weakly; if the handler has been collected when the result arrives,
     * the result is dropped.
     */
    private static class LoadAppInfoTask extends AsyncTask<Void, Void, List<AppInfo>> {
        private final PackageManager mPackageManager;
        private final String mCategory;
        private final WeakReference<OnDeviceActionHandler> mCallback;

        public LoadAppInfoTask(PackageManager packageManager, String category,
                OnDeviceActionHandler callback) {
            mPackageManager = packageManager;
            mCategory = category;
            mCallback = new WeakReference<>(callback);
        }

        @Override
        protected List<AppInfo> doInBackground(Void... params) {
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(mCategory);
            return getAppsForIntent(mPackageManager, mainIntent);
        }

        @Override
        protected void onPostExecute(List<AppInfo> result) {
            OnDeviceActionHandler callback = mCallback.get();
            if (callback != null) {
                callback.onAppInfoLoaded(mCategory, result);
            }
        }
    }

    /**
     * Equality and hash use only the display name, so two activities with the same label collapse
     * to one entry in mAppInfos. A null name is equal to nothing, not even itself.
     */
    private static class AppInfo {
        private CharSequence mDisplayName;
        private Intent mIntent;

        public AppInfo(ActivityInfo activityInfo, CharSequence displayName) {
            mDisplayName = displayName;
            mIntent = new Intent(Intent.ACTION_MAIN).setClassName(
                    activityInfo.packageName, activityInfo.name);
        }

        public Intent getIntent() {
            return mIntent;
        }

        public CharSequence getDisplayName() {
            return mDisplayName;
        }

        @Override
        public int hashCode() {
            return mDisplayName == null ? 0 : mDisplayName.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            return mDisplayName != null
                    && (obj == this
                    || (obj != null
                    && obj instanceof AppInfo
                    && mDisplayName.equals(((AppInfo) obj).mDisplayName)));
        }
    }

    private static class StringLengthComparator implements Comparator<String> {
        @Override
        public int compare(String lhs, String rhs) {
            // Subtraction cannot overflow because lengths are non-negative; a longer string sorts
            // earlier.
            return rhs.length() - lhs.length();
        }
    }
}
