/*
 * Describes one app's suggestion provider: where to query it for suggestions and how to build the
 * intent that opens a chosen suggestion.
 */
package com.google.android.katniss.search.summons;

import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.Map;

/**
 * An app's search suggestion content provider, and how its suggestions are opened.
 */
public interface ContentProviderSource {

    String getPackageName();

    String getSuggestAuthority();

    /**
     * Queries the provider for at most limit suggestions for the query; each entry of extras is
     * passed as a query parameter. Returns null when the provider gives nothing.
     */
    Cursor getSuggestions(Context context, String query, int limit, Map<String, String> extras,
            CancellationSignal cancel);

    /** The activity that opens this source's suggestions. */
    ComponentName getIntentComponent();

    /**
     * The intent action used to open a suggestion when the suggestion row gives none.
     */
    String getDefaultIntentAction();

    /**
     * The default intent data; it may be null.
     */
    String getDefaultIntentData();
}
