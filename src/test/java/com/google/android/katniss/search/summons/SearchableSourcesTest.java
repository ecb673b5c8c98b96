/*
 * Tests that SearchableSources lists only the installed apps' global searchables that have a
 * suggestion authority, and that a ContentProviderSource builds its suggestion URI and selection
 * arguments as expected. installTestApp registers a package with ShadowPackageManager, one
 * ACTION_SEARCH activity per searchable XML, and a Resources whose getXml returns that XML parsed,
 * so the listing code reads it as it would real metadata. SuggestProvider stands behind the
 * suggest authority and records the last query it got, which each test checks after calling
 * getSuggestions. installTestApp and searchable are public static so other tests can install the
 * same app.
 */
package com.google.android.katniss.search.summons;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.XmlResourceParserImpl;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.StringReader;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

@RunWith(RobolectricTestRunner.class)
public class SearchableSourcesTest {

    private static final String PKG = "com.example.tvapp";

    /** The test app's suggestion provider: it answers one row and keeps what it was asked. */
    public static class SuggestProvider extends ContentProvider {
        /**
         * Static, so the tests read them through the class after the query; each query overwrites
         * them and nothing resets them between tests.
         */
        static Uri lastUri;
        static String[] lastSelectionArgs;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection,
                String[] selectionArgs, String sortOrder) {
            lastUri = uri;
            lastSelectionArgs = selectionArgs;
            // The same single row whatever the URI or arguments, so the tests differ only in what
            // the provider records.
            MatrixCursor cursor = new MatrixCursor(new String[] {SearchManager.SUGGEST_COLUMN_TEXT_1});
            cursor.addRow(new Object[] {"Big Movie"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Wraps the attributes in a searchable element in the android namespace, labelled "Test TV"
     * like the activities below; attributes is spliced in as raw XML text, so it must hold whole
     * attribute pairs.
     */
    public static String searchable(String attributes) {
        return "<searchable xmlns:android=\"http://schemas.android.com/apk/res/android\" "
                + "android:label=\"Test TV\" " + attributes + "/>";
    }

    /** Installs a test app with one searchable activity per XML; the XML ids are 1, 2, ... */
    public static void installTestApp(String packageName, String... searchables)
            throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = packageName;
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = packageName;
        pm.installPackage(pkg);
        // Activity i is named packageName + ".Search" + i and points at resource id i + 1, e.g.
        // the third XML gives activity Search2 with id 3, which getXml below maps back to
        // searchables[2].
        for (int i = 0; i < searchables.length; i++) {
            ActivityInfo activity = new ActivityInfo();
            activity.packageName = packageName;
            activity.name = packageName + ".Search" + i;
            activity.nonLocalizedLabel = "Test TV";
            activity.applicationInfo = pkg.applicationInfo;
            activity.metaData = new Bundle();
            activity.metaData.putInt("android.app.searchable", i + 1);
            pm.addOrUpdateActivity(activity);
            // The ACTION_SEARCH filter lets a query for search activities find this one.
            pm.addIntentFilterForActivity(new ComponentName(packageName, activity.name),
                    new IntentFilter(Intent.ACTION_SEARCH));
        }
        Resources app = context.getResources();
        // A Resources with the app's assets, metrics and configuration, stored in the shadow's
        // per-package resources map under packageName, so that package's XML is served from
        // searchables.
        ShadowPackageManager.resources.put(packageName, new Resources(app.getAssets(),
                app.getDisplayMetrics(), app.getConfiguration()) {
            @Override
            public XmlResourceParser getXml(int id) {
                // An id outside 1..searchables.length fails its indexing inside the try and, like
                // a parse error, comes out as IllegalStateException.
                try {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    // Namespace awareness keeps the android: prefix bound to its URI, so
                    // attributes can be matched by namespace.
                    factory.setNamespaceAware(true);
                    return new XmlResourceParserImpl(factory.newDocumentBuilder().parse(
                            new InputSource(new StringReader(searchables[id - 1]))),
                            null, packageName, packageName, null);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    @Test
    public void listsTheGlobalSearchablesOfInstalledAppsAndQueriesTheirProviders()
            throws Exception {
        // Only the first searchable is both global and has a suggest authority: the second lacks
        // includeInGlobalSearch and the third lacks an authority, so exactly one source, from
        // Search0, is expected.
        installTestApp(PKG,
                searchable("android:includeInGlobalSearch=\"true\" "
                        + "android:searchSuggestAuthority=\"com.example.tvapp.suggest\" "
                        + "android:searchSuggestIntentAction=\"android.intent.action.VIEW\" "
                        + "android:searchSuggestIntentData=\"content://com.example.tvapp/video\""),
                searchable("android:searchSuggestAuthority=\"com.example.tvapp.local\""),
                searchable("android:includeInGlobalSearch=\"true\""));
        // Registers SuggestProvider under the first searchable's authority; without it the
        // suggestion query has no provider to reach.
        Robolectric.setupContentProvider(SuggestProvider.class, "com.example.tvapp.suggest");
        Context context = RuntimeEnvironment.getApplication();

        List<ContentProviderSource> sources =
                SearchableSources.getGlobalSearchableSources().getSources();

        assertEquals(1, sources.size());
        ContentProviderSource source = sources.get(0);
        assertEquals(PKG, source.getPackageName());
        assertEquals("com.example.tvapp.suggest", source.getSuggestAuthority());
        assertEquals(new ComponentName(PKG, PKG + ".Search0"), source.getIntentComponent());
        assertEquals(Intent.ACTION_VIEW, source.getDefaultIntentAction());
        assertEquals("content://com.example.tvapp/video", source.getDefaultIntentData());
        assertEquals("Test TV", SearchableSource.getLabel(context, source));

        // Query text "big movie", limit 10 and one extra parameter, action=2.
        Cursor cursor = source.getSuggestions(context, "big movie", 10,
                Collections.singletonMap("action", "2"), null);
        cursor.moveToFirst();
        assertEquals("Big Movie", cursor.getString(0));
        // The query text becomes an encoded path segment after search_suggest_query (the space as
        // %20), then limit and the extra map entries follow as query parameters; with no
        // searchSuggestSelection no selection arguments are passed.
        assertEquals("content://com.example.tvapp.suggest/search_suggest_query/big%20movie"
                + "?limit=10&action=2", SuggestProvider.lastUri.toString());
        assertNull(SuggestProvider.lastSelectionArgs);
    }

    @Test
    public void aSourceWithASelectionGetsTheQueryAsItsArgument() throws Exception {
        installTestApp(PKG, searchable("android:includeInGlobalSearch=\"true\" "
                + "android:searchSuggestAuthority=\"com.example.tvapp.suggest\" "
                + "android:searchSuggestPath=\"videos\" android:searchSuggestSelection=\" ?\""));
        Robolectric.setupContentProvider(SuggestProvider.class, "com.example.tvapp.suggest");

        ContentProviderSource source =
                SearchableSources.getGlobalSearchableSources().getSources().get(0);
        // Limit 0 and null extras: the expected URI below has no query string at all.
        source.getSuggestions(RuntimeEnvironment.getApplication(), "news", 0, null, null);

        // With no searchSuggestIntentAction the default action falls back to ACTION_SEARCH.
        assertEquals(Intent.ACTION_SEARCH, source.getDefaultIntentAction());
        // searchSuggestPath goes before search_suggest_query, and because a selection is set the
        // query text is not appended to the path but passed as the only selection argument.
        assertEquals("content://com.example.tvapp.suggest/videos/search_suggest_query",
                SuggestProvider.lastUri.toString());
        assertArrayEquals(new String[] {"news"}, SuggestProvider.lastSelectionArgs);
    }
}
