/*
 * Classifies search intents. Each check compares against a constant with equals, so a null action
 * or scheme simply gives false.
 */
package unnamed;

import android.app.SearchManager;
import android.content.Intent;

/** Reads the search intents that the query entry accepts. */
public final class VelvetIntentUtils {
    private VelvetIntentUtils() {
    }

    /** An agsa view link. */
    public static boolean isGsaIntent(Intent intent, VelvetFeatures features) {
        return features.isAgsaEnabled() && Intent.ACTION_VIEW.equals(intent.getAction())
                && "agsa".equals(intent.getScheme());
    }

    /** The extra that holds the query: "query", else the shared text. */
    public static String getQueryKey(Intent intent) {
        // An intent that has both extras uses "query".
        return intent.hasExtra(SearchManager.QUERY) ? SearchManager.QUERY : Intent.EXTRA_TEXT;
    }

    public static boolean hasQuery(Intent intent) {
        // With no "query" extra, this tests the shared text extra. An intent with no extras bundle
        // gives false.
        return intent.getExtras() != null && intent.hasExtra(getQueryKey(intent));
    }

    /** Text typed in a search plate rather than handed on by another app. */
    public static boolean isTypedQuery(Intent intent) {
        return "com.google.android.googlequicksearchbox.TEXT_ASSIST".equals(intent.getAction())
                || "com.google.android.googlequicksearchbox.INTERNAL_GOOGLE_SEARCH".equals(intent.getAction());
    }

    /** An intent that asks for the recorded audio back, which the query entry doesn't give. */
    public static boolean isRecordedAudio(Intent intent) {
        // Reads the GET_AUDIO extra; an intent without it gives false.
        return intent.getBooleanExtra("android.speech.extra.GET_AUDIO", false);
    }

    public static String getUrlKey(VelvetFeatures features) {
        // Each key getter returns a fixed name, whatever features are given.
        return "url";
    }

    public static String getTitleKey(VelvetFeatures features) {
        return "title";
    }

    public static String getSubtitleKey(VelvetFeatures features) {
        return "subtitle";
    }
}
