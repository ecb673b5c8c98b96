/*
 * Wraps one searchable activity's declared suggestion settings and queries its suggestion
 * provider. getSuggestions builds the content URI from the authority, optional path, the query and
 * the extras. The query goes either into the URI or into the selection arguments. Query failures
 * come back as null instead of an exception.
 */
package com.google.android.katniss.search.summons;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.util.Log;

import java.util.Map;

/**
 * A searchable activity of an installed app, as its "android.app.searchable" meta-data declares
 * it: the suggestion authority, path and selection, and the default intent action and data.
 */
public class SearchableSource implements ContentProviderSource {

    /**
     * All fields come from the activity's searchable meta-data. Only the authority is known to be
     * non-null, because SearchableSources drops entries that lack one.
     */
    private final ActivityInfo mActivityInfo;
    private final String mSuggestAuthority;
    private final String mSuggestPath;
    private final String mSuggestSelection;
    private final String mSuggestIntentAction;
    private final String mSuggestIntentData;

    public SearchableSource(ActivityInfo activityInfo, String suggestAuthority,
            String suggestPath, String suggestSelection, String suggestIntentAction,
            String suggestIntentData) {
        mActivityInfo = activityInfo;
        mSuggestAuthority = suggestAuthority;
        mSuggestPath = suggestPath;
        mSuggestSelection = suggestSelection;
        mSuggestIntentAction = suggestIntentAction;
        mSuggestIntentData = suggestIntentData;
    }

    /** The label of the source's searchable activity (its app's label when it has none). */
    public static CharSequence getLabel(Context context, ContentProviderSource source) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getActivityInfo(source.getIntentComponent(), 0).loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return source.getPackageName();
        }
    }

    @Override
    public String getPackageName() {
        return mActivityInfo.packageName;
    }

    @Override
    public String getSuggestAuthority() {
        return mSuggestAuthority;
    }

    /**
     * Queries content://authority[/suggest path]/search_suggest_query: the query goes in the
     * selection arguments when the source declares a selection, else as the last path segment.
     */
    @Override
    public Cursor getSuggestions(Context context, String query, int limit,
            Map<String, String> extras, CancellationSignal cancel) {
        Uri.Builder builder = new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(mSuggestAuthority);
        if (mSuggestPath != null) {
            // The declared path is used as written, without re-encoding, while the query segment
            // below is encoded by appendPath.
            builder.appendEncodedPath(mSuggestPath);
        }
        builder.appendPath(SearchManager.SUGGEST_URI_PATH_QUERY);
        String[] selectionArgs = null;
        if (mSuggestSelection != null) {
            // With a selection, the query is passed as its only argument and the URI ends at
            // search_suggest_query.
            selectionArgs = new String[] {query};
        } else {
            builder.appendPath(query);
        }
        // A limit of zero or less adds no limit parameter, so the provider decides how many rows
        // to give.
        if (limit > 0) {
            builder.appendQueryParameter(SearchManager.SUGGEST_PARAMETER_LIMIT,
                    String.valueOf(limit));
        }
        // Extras may be null. An extra whose key is "limit" is added as well, so the URI can carry
        // that parameter twice.
        if (extras != null) {
            for (Map.Entry<String, String> extra : extras.entrySet()) {
                builder.appendQueryParameter(extra.getKey(), extra.getValue());
            }
        }
        try {
            // A null projection asks for all columns, with no sort order. Cancelling through the
            // signal throws OperationCanceledException, a RuntimeException, so cancellation also
            // returns null.
            return context.getContentResolver().query(builder.build(), null, mSuggestSelection,
                    selectionArgs, null, cancel);
        } catch (RuntimeException e) {
            // Another app's provider may be gone or refuse the query: it just gives no results.
            Log.w("SearchableSource", "Suggestion query failed for " + mSuggestAuthority, e);
            return null;
        }
    }

    @Override
    public ComponentName getIntentComponent() {
        // The component is the searchable activity itself.
        return new ComponentName(mActivityInfo.packageName, mActivityInfo.name);
    }

    /** The declared suggestion intent action, else ACTION_SEARCH. */
    @Override
    public String getDefaultIntentAction() {
        return mSuggestIntentAction != null ? mSuggestIntentAction : Intent.ACTION_SEARCH;
    }

    @Override
    public String getDefaultIntentData() {
        // This is null when the meta-data declares no intent data.
        return mSuggestIntentData;
    }
}
