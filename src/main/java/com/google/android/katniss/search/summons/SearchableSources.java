/*
 * Finds the on-device search sources by asking the package manager for every activity that handles
 * ACTION_SEARCH. For each one, it parses the activity's searchable XML meta-data. Only activities
 * that declare a suggestion authority and opt in to global search become SearchableSource entries.
 * The result is a snapshot: it does not follow later package changes, and callers must ask again
 * for a fresh list.
 */
package com.google.android.katniss.search.summons;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.katniss.TvSearchApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The sources of on-device search: the searchable activities of the installed apps whose
 * searchable meta-data names a suggestion authority and includes them in global search.
 */
public class SearchableSources {

    /**
     * Searchable attributes are looked up in the Android resource namespace, so attributes without
     * it are not seen.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /**
     * The list is fixed when built, and getSources returns it as is, not a copy.
     */
    private final List<ContentProviderSource> mSources;

    private SearchableSources(List<ContentProviderSource> sources) {
        mSources = sources;
    }

    /** Lists the sources as the package manager knows them now; null before the app starts. */
    public static SearchableSources getGlobalSearchableSources() {
        if (TvSearchApp.instance == null) {
            return null;
        }
        PackageManager pm = TvSearchApp.getAppContext().getPackageManager();
        List<ContentProviderSource> sources = new ArrayList<>();
        // The package manager must return meta-data here; without it, loadXmlMetaData below would
        // find nothing.
        for (ResolveInfo info : pm.queryIntentActivities(new Intent(Intent.ACTION_SEARCH),
                PackageManager.GET_META_DATA)) {
            SearchableSource source = readSearchable(pm, info.activityInfo);
            if (source != null) {
                sources.add(source);
            }
        }
        return new SearchableSources(sources);
    }

    public List<ContentProviderSource> getSources() {
        return mSources;
    }

    /** Reads the activity's searchable XML; null unless it is in global search with suggestions. */
    private static SearchableSource readSearchable(PackageManager pm, ActivityInfo activityInfo) {
        // An activity without searchable meta-data gives a null parser and is skipped.
        XmlResourceParser parser = activityInfo.loadXmlMetaData(pm, "android.app.searchable");
        if (parser == null) {
            return null;
        }
        try {
            int type;
            // Only the first searchable tag is read; returning from inside the loop still runs the
            // finally block, so the parser is always closed.
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG && "searchable".equals(parser.getName())) {
                    String authority = parser.getAttributeValue(ANDROID_NS,
                            "searchSuggestAuthority");
                    // A missing includeInGlobalSearch counts as false, so sources must opt in
                    // explicitly.
                    if (authority == null || !parser.getAttributeBooleanValue(ANDROID_NS,
                            "includeInGlobalSearch", false)) {
                        return null;
                    }
                    return new SearchableSource(activityInfo, authority,
                            parser.getAttributeValue(ANDROID_NS, "searchSuggestPath"),
                            parser.getAttributeValue(ANDROID_NS, "searchSuggestSelection"),
                            parser.getAttributeValue(ANDROID_NS, "searchSuggestIntentAction"),
                            parser.getAttributeValue(ANDROID_NS, "searchSuggestIntentData"));
                }
            }
        } catch (Exception e) {
            // Any parse error only drops this activity; the rest of the scan goes on.
            Log.w("SearchableSources", "Bad searchable meta-data in " + activityInfo.name, e);
        } finally {
            parser.close();
        }
        return null;
    }
}
