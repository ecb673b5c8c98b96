/*
 * Builds a map from lowercased app display names, aliases and tokenized names to intent URIs, and
 * resolves a spoken name or package name into a launch intent. The constructor reads the command
 * arrays, sorts them longest first and collects each command's first word into a whitelist. It
 * then starts one background query per launcher category. Each query reports through
 * onAppInfoLoaded, and when the last category arrives, processAppInfos merges the results and
 * fills the map. If processOpenAppCommand runs while queries are still pending, it cancels them
 * and queries the remaining categories on the calling thread, so the lookup includes all three
 * categories.
 */
package com.google.android.katniss.controller;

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
 * Handler for the app launcher. It stores a mapping of all installed applications' names and intents.
 * To support possible variations of saying an app name, we also read the on_device_voice_commands_app_alias
 * string array.
 */
public class OnDeviceActionHandler {

    private static final String TAG = OnDeviceActionHandler.class.getSimpleName();

    /**
     * processAppInfos adds categories in this order to a set keyed by display name. A set keeps
     * the first equal element, so for a shared label a settings activity wins over a leanback
     * launcher one, which wins over a plain launcher one.
     */
    private static final ImmutableList<String> INTENT_CATEGORIES = ImmutableList.of(
            Intent.CATEGORY_LEANBACK_SETTINGS,
            Intent.CATEGORY_LEANBACK_LAUNCHER,
            Intent.CATEGORY_LAUNCHER);
    private Context mContext;
    private List<String> mExcludedPackagesFromVoiceSearch = new ArrayList<String>();

    /**
     * Holds the first word of each open-app and live TV command, or the whole command when it has
     * no space. For example, "open app" contributes "open".
     */
    private Set<String> mVoiceCommandFirstWordWhitelist = new HashSet<>();

    private PackageManager mPackageManager;
    private List<String> mOpenAppCommands;
    private List<String> mLiveTVCommands;
    private Map<String, String> mAppIntents;
    /**
     * Per-category results, held until every category is present. processAppInfos empties it.
     */
    private Map<String, List<AppInfo>> mTempAppInfoResultContainer;
    /**
     * Categories whose results have not arrived yet. When it is empty, the name map is complete.
     */
    private List<String> mUnprocessedActivityCategories;
    private Set<AppInfo> mAppInfos;
    /**
     * Pending tasks by category, so that a synchronous lookup can cancel them.
     */
    private Map<String, LoadAppInfoTask> mTasks;

    public OnDeviceActionHandler(Context context) {
        mContext = context;
        mExcludedPackagesFromVoiceSearch = Arrays.asList(
                context.getResources().getStringArray(R.array.excluded_packages_from_voice_search));
        mPackageManager = context.getPackageManager();
        Resources r = context.getResources();
        mOpenAppCommands = Arrays.asList(r.getStringArray(R.array.app_open_commands));
        mLiveTVCommands = Arrays.asList(r.getStringArray(R.array.livetv_command_in_app_open_commands));
        StringLengthComparator comparator = new StringLengthComparator();
        // Sorted longest first. For example, ["open", "launch app"] becomes ["launch app",
        // "open"].
        Collections.sort(mOpenAppCommands, comparator);
        Collections.sort(mLiveTVCommands, comparator);
        for (String command : mOpenAppCommands) {
            int firstSpaceIndex = command.indexOf(" ");
            if (firstSpaceIndex < 0) {
                mVoiceCommandFirstWordWhitelist.add(command);
            } else {
                mVoiceCommandFirstWordWhitelist.add(command.substring(0, firstSpaceIndex));
            }
        }

        for (String command : mLiveTVCommands) {
            int firstSpaceIndex = command.indexOf(" ");
            if (firstSpaceIndex < 0) {
                mVoiceCommandFirstWordWhitelist.add(command);
            } else {
                mVoiceCommandFirstWordWhitelist.add(command.substring(0, firstSpaceIndex));
            }
        }

        initializeAppMaps();
    }

    private static class StringLengthComparator implements Comparator<String> {
        @Override
        public int compare(String lhs, String rhs) {
            // Orders by descending length. Collections.sort is stable, so equal-length strings
            // keep their resource order.
            return rhs.length() - lhs.length();
        }
    }

    public Intent processOpenAppCommand(String descriptionOrPackageName, boolean perfectMatch) {
        if(TextUtils.isEmpty(descriptionOrPackageName)) {
            return null;
        }
        // Synchronous fallback. Each pending category is cancelled and queried on this thread.
        // Categories that already loaded are still in the temp container, so processAppInfos sees
        // all three.
        if (!mUnprocessedActivityCategories.isEmpty()) {
            for (String category : mUnprocessedActivityCategories) {
                LoadAppInfoTask task = mTasks.get(category);
                if (task != null) {
                    task.cancel(true);
                }
                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                intent.addCategory(category);
                List<AppInfo> result = getAppsForIntent(mPackageManager, intent);
                mTempAppInfoResultContainer.put(category, result);
            }
            processAppInfos();
            mUnprocessedActivityCategories.clear();
        }
        // Display-name keys are stored lowercased, so the input is lowercased before the lookup.
        String uri = mAppIntents.get(descriptionOrPackageName.toLowerCase());
        if(uri == null) {
            Log.e(TAG, "Missing uri for the app name: " + descriptionOrPackageName);
            return null;
        }
        Intent intent = getIntentForUri(uri);
        // Stored URIs come from ACTION_MAIN intents. A failed parse or any other action yields
        // null.
        if ((intent == null) || !intent.getAction().equals(Intent.ACTION_MAIN)) {
            return null;
        }
        ComponentName component = intent.getComponent();
        // An excluded package nulls the intent, and the label check below may still run.
        if (component != null
                && mExcludedPackagesFromVoiceSearch.contains(component.getPackageName())) {
            intent = null;
        }
        // A perfect match requires the application label to equal the input ignoring case. An
        // alias or tokenized key that differs from the label returns null here.
        if (perfectMatch) {
            ApplicationInfo appInfo = null;
            try {
                appInfo = mPackageManager.getApplicationInfo(component.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "Invalid package", e);
                return null;
            }
            if (appInfo == null || !descriptionOrPackageName.equalsIgnoreCase(
                    appInfo.loadLabel(mPackageManager).toString())) {
                intent = null;
            }
        }
        return intent;
    }

    /**
     * Creates fresh containers and starts one task per category. Each task removes itself through
     * onAppInfoLoaded.
     */
    private void initializeAppMaps() {
        mAppIntents = new HashMap<>();
        mAppInfos = new HashSet<>();
        mTempAppInfoResultContainer = new HashMap<>();
        mUnprocessedActivityCategories = new ArrayList<>();
        mUnprocessedActivityCategories.addAll(INTENT_CATEGORIES);
        mTasks = new HashMap<>(mUnprocessedActivityCategories.size());
        for (String cate : mUnprocessedActivityCategories) {
            LoadAppInfoTask task = new LoadAppInfoTask(mPackageManager, cate, this);
            mTasks.put(cate, task);
            task.execute();
        }
    }

    private static class LoadAppInfoTask extends AsyncTask<Void, Void, List<AppInfo>> {

        /**
         * A pending task holds the handler only weakly. If the handler has been collected, the
         * result is dropped.
         */
        private final WeakReference<OnDeviceActionHandler> mCallback;
        private final String mCategory;
        private final PackageManager mPackageManager;

        public LoadAppInfoTask(PackageManager pm, String category, OnDeviceActionHandler callback) {
            mPackageManager = pm;
            mCategory = category;
            mCallback = new WeakReference<>(callback);
        }

        @Override
        protected List<AppInfo> doInBackground(Void... params) {
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(mCategory);
            return getAppsForIntent(mPackageManager, intent);
        }

        @Override
        protected void onPostExecute(List<AppInfo> result) {
            OnDeviceActionHandler callback = mCallback.get();
            if (callback != null) {
                callback.onAppInfoLoaded(mCategory, result);
            }
        }
    }

    private static List<AppInfo> getAppsForIntent(PackageManager packageManager, Intent mainIntent) {
        // A null list is treated as empty, giving an empty result for that category.
        List<ResolveInfo> list = packageManager.queryIntentActivities(mainIntent, PackageManager.GET_META_DATA);
        int listSize = list != null ? list.size() : 0;
        List<AppInfo> appInfos = new ArrayList<>(listSize);

        for (int i = 0; i < listSize; i++) {
            ResolveInfo resolveInfo = list.get(i);

            // Try to get the label from the application instead of the activity
            CharSequence label = resolveInfo.loadLabel(packageManager);
            if (resolveInfo.activityInfo != null) {
                // Load label from package manager
                ApplicationInfo info = null;
                String pkgName = resolveInfo.activityInfo.packageName;
                if (!TextUtils.isEmpty(pkgName)) {
                    try {
                        info = packageManager.getApplicationInfo(pkgName, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        Log.e(TAG, "packagename "  + pkgName + " not found");
                    }
                }
                if (info != null) {
                    label = info.loadLabel(packageManager);
                }
            }

            // Look up the activity's icon resource.
            Intent.ShortcutIconResource icon = new Intent.ShortcutIconResource();
            try {
                Resources resources = packageManager.getResourcesForApplication(resolveInfo.activityInfo.applicationInfo);
                int iconId = resolveInfo.getIconResource();
                if (iconId != 0) {
                    icon.packageName = resolveInfo.activityInfo.packageName;
                    icon.resourceName = resources.getResourceName(iconId);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Missing resources are ignored
            } catch (Resources.NotFoundException e) {
          }
            // The stored intent names the activity explicitly by package and class.
            appInfos.add(new AppInfo(resolveInfo.activityInfo, label));
        }
        return appInfos;
    }

    /**
     * Called from onPostExecute on the main thread. It records the category's result and builds
     * the map once no category is left pending.
     */
    public void onAppInfoLoaded(String category, List<AppInfo> result) {
        mTasks.remove(category);
        mUnprocessedActivityCategories.remove(category);
        mTempAppInfoResultContainer.put(category, result);
        if (mUnprocessedActivityCategories.isEmpty()) {
            processAppInfos();
        }
    }

    private void processAppInfos() {
        // The order of INTENT_CATEGORIES decides which entry is kept for a duplicate label.
        // mAppInfos is kept across calls.
        for (String category : INTENT_CATEGORIES) {
            List<AppInfo> resultForCate = mTempAppInfoResultContainer.get(category);
            mAppInfos.addAll(resultForCate);
        }

        mTempAppInfoResultContainer.clear();

        Map<String, String> aliasesMap = new HashMap<String, String>();
        List<String> arrays = Arrays.asList(
                mContext.getResources().getStringArray(R.array.app_alias));
        for (String s : arrays) {
          // Each entry has the form "name|alias1|alias2". It splits at the first bar only; for
          // example, "my app|mine|the app" maps "my app" to "mine|the app". Entries with no bar
          // are ignored.
          String[] aliases = s.split("\\|", 2);
          if (aliases.length == 2) {
            aliasesMap.put(aliases[0], aliases[1]);
          }
        }

        for (AppInfo appInfo : mAppInfos) {
            String displayName = appInfo.getDisplayName().toString().toLowerCase();
            String uri = appInfo.getIntent().toUri(Intent.URI_INTENT_SCHEME).toString();
            if(!TextUtils.isEmpty(displayName)) {
                mAppIntents.put(displayName, uri);
                if (displayName.contains("&")) {
                    // Adds a variant with the conjunction string, so "a & b" with "and" also maps
                    // to the same URI as "a and b".
                    String alternativeName = displayName.replace("&", mContext.getResources().getString(R.string.conjunction_and));
                    mAppIntents.put(alternativeName, uri);
                }
                // Alias keys are matched against the lowercased display name. Aliases are stored
                // as written, while lookups lowercase their input.
                String aliases = aliasesMap.get(displayName);
                if (!TextUtils.isEmpty(aliases)) {
                    for (String alias : aliases.split("\\|")) {
                      mAppIntents.put(alias, uri);
                    }
                }
            }
        }

        // Tokenized names are added last, so they replace any earlier key with the same text.
        Map<String, String> tempMap = VoiceCommandUtils.getTokenizedNames(mAppIntents);
        mAppIntents.putAll(tempMap);
    }

    private Intent getIntentForUri(String uri) {
        Intent intent = null;
        try {
            // Returns null when the stored URI cannot be parsed.
            intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            Log.e(TAG, "Error parsing intent URI: " + uri);
        }
        return intent;
    }

    private static class AppInfo {

        private Intent mIntent;
        private CharSequence mDisplayName;

        public AppInfo(ActivityInfo info, CharSequence displayName) {
            mDisplayName = displayName;
            mIntent = new Intent(Intent.ACTION_MAIN).setClassName(
                    info.packageName, info.name);
        }

        public Intent getIntent() {
            return mIntent;
        }

        public CharSequence getDisplayName() {
            return mDisplayName;
        }

        @Override
        public int hashCode() {
            // Equality and hashing use only the display name, so two activities with the same
            // label count as one entry.
            return mDisplayName == null ? 0 : mDisplayName.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            // An entry with a null label equals nothing, itself included, so such entries are
            // never collapsed in the set.
            if(mDisplayName == null) {
                return false;
            } else if(obj == this) {
                return true;
            } else if(obj == null || !(obj instanceof AppInfo)) {
                return false;
            } else {
                AppInfo appInfo = (AppInfo) obj;
                return mDisplayName.equals(appInfo.mDisplayName);
            }
        }
    }
}
