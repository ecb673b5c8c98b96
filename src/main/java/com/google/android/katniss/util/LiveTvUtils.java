/*
 * Finds searchable content providers whose metadata key "SupportedSwitchActionType" lists live-TV
 * switching support, and either turns that into channel and input capability flags or asks a
 * matching provider for a suggestion and builds a launch intent from it. Both methods walk the
 * global searchable sources in order and resolve each source's suggest authority with its
 * metadata, skipping any source that can't be resolved or declares nothing. The capability result
 * is kept in a static cache once a source list exists, while the intent lookup queries providers
 * afresh on every call.
 */
package com.google.android.katniss.util;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.katniss.proto.Canvas;
import com.google.android.katniss.search.summons.ContentProviderSource;
import com.google.android.katniss.search.summons.SearchableSource;
import com.google.android.katniss.search.summons.SearchableSources;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility methods for Live Tv
 */
public final class LiveTvUtils {
    /**
     * Filled on the first call that finds a source list and never reset in this class, so it
     * reflects the providers present at that time for the rest of the process.
     */
    private static Canvas.ClientCapabilities sLiveTvClientCapabilities = null;
    public static Canvas.ClientCapabilities getLiveTvCapabilities(Context context) {
        if (sLiveTvClientCapabilities != null) {
            return sLiveTvClientCapabilities;
        }

        SearchableSources ss = SearchableSources.getGlobalSearchableSources();
        if ((ss == null) || (ss.getSources() == null)) {
            // This empty result is returned without being cached, so a later call scans again once
            // sources are available.
            return new Canvas.ClientCapabilities();
        }

        sLiveTvClientCapabilities = new Canvas.ClientCapabilities();
        PackageManager pm = context.getPackageManager();
        for (ContentProviderSource source : ss.getSources()) {
            ProviderInfo pi = pm.resolveContentProvider(source.getSuggestAuthority(),
                    PackageManager.GET_META_DATA);
            if ((pi == null) || (pi.metaData == null)) {
                continue;
            }
            String supportedActions = pi.metaData.getString(
                    "SupportedSwitchActionType");
            if (TextUtils.isEmpty(supportedActions)) {
                continue;
            }
            // Both checks are substring matches, so one value containing both words, such as
            // "CHANNEL,TVINPUT", sets both flags from a single provider.
            if (supportedActions.contains("CHANNEL")) {
                sLiveTvClientCapabilities.hasTvChannels = true;
            }
            if (supportedActions.contains("TVINPUT")) {
                sLiveTvClientCapabilities.hasTvInputs = true;
            }
            // Both flags are already true, so no later provider could change the result and the
            // scan stops early.
            if (sLiveTvClientCapabilities.hasTvChannels
                    && sLiveTvClientCapabilities.hasTvInputs) {
                break;
            }
        }
        return sLiveTvClientCapabilities;
    }

    /**
     * Returns an intent built from the first source that supports the action type and whose top
     * suggestion points into the TvContract authority, or null if no source qualifies.
     */
    public static Intent getLiveTvIntentForQuery(Context context, String query, int actionType) {
        Intent intent = null;

        SearchableSources ss = SearchableSources.getGlobalSearchableSources();
        if ((ss == null) || (ss.getSources() == null)) {
            return null;
        }

        PackageManager pm = context.getPackageManager();
        for (ContentProviderSource source : ss.getSources()) {
            ProviderInfo pi = pm.resolveContentProvider(source.getSuggestAuthority(),
                    PackageManager.GET_META_DATA);
            if ((pi == null) || (pi.metaData == null)) {
                continue;
            }
            String supportedActions = pi.metaData.getString(
                    "SupportedSwitchActionType");
            if (TextUtils.isEmpty(supportedActions)) {
                continue;
            }
            // Type 1 accepts a provider listing either CHANNEL or TVINPUT, type 2 needs CHANNEL
            // and type 3 needs TVINPUT. Any other value returns null, but only once some provider
            // with non-empty metadata is reached, so it is logged only in that case.
            switch (actionType) {
                case 1:
                    if (!(supportedActions.contains("CHANNEL")
                            || supportedActions.contains("TVINPUT"))) {
                        continue;
                    }
                    break;
                case 2:
                    if (!supportedActions.contains("CHANNEL")) {
                        continue;
                    }
                    break;
                case 3:
                    if (!supportedActions.contains("TVINPUT")) {
                        continue;
                    }
                    break;
                default:
                    Log.e("LiveTvUtils", "invalid action type:" + actionType);
                    return null;
            }

            // The action type goes to the provider as the "action" extra, and only one suggestion
            // is requested.
            Map<String, String> extras = new HashMap<>();
            extras.put("action", String.valueOf(actionType));
            // The cast needs every source in the list to also implement SearchableSource;
            // otherwise it throws ClassCastException.
            Cursor c = ((SearchableSource) source).getSuggestions(context,
                    query, 1, extras, null);
            if (c != null && c.moveToFirst()) {
                int i = c.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA);
                if (i != -1) {
                    String uri = c.getString(i);
                    // A suggestion whose data URI is outside the TV provider authority is dropped,
                    // and the loop moves on to the next source.
                    if (uri != null && uri.contains(TvContract.AUTHORITY)) {
                        i = c.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID);
                        if (i != -1) {
                            uri += "/"  + c.getString(i);
                        }
                        i = c.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_ACTION);
                        if (i != -1) {
                            intent = new Intent(c.getString(i));
                        } else {
                            // A suggestion with no action column falls back to the source's
                            // default intent action.
                            intent = new Intent(source.getDefaultIntentAction());
                        }
                        // The cursor is closed here because the break below skips the close at the
                        // end of the loop.
                        c.close();
                        intent.setData(Uri.parse(uri));
                        intent.setPackage(source.getPackageName());
                        intent.setComponent(source.getIntentComponent());
                        break;
                    }
                }
            }
            if (c != null) {
                c.close();
            }
        }
        // Still null when no source yielded a TV URI.
        return intent;
    }
}
