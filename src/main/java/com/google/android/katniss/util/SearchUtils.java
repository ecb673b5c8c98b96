/*
 * Gathers search helpers around shared static caches. Query hints and the voice-search
 * configuration are each filled by a background AsyncTask, with bundled data served until that
 * task delivers. The configuration is read from the network, then from a cached copy of the last
 * good download, then from a raw resource. Voice results and entity details are fetched with a
 * blocking wait of up to 10 seconds and turned into ResponseWrapper status codes. The rest covers
 * account lookups, package lists read from Gservices, and small conversions. clearAsyncTasks
 * cancels both tasks and lets the next load start new ones.
 */
package com.google.android.katniss.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.toolbox.RequestFuture;
import com.google.android.gsf.Gservices;
import com.google.android.katniss.R;
import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.cloudbridge.CanvasClientApi;
import com.google.android.katniss.model.ResponseWrapper;
import com.google.android.katniss.proto.CommonBasic;
import com.google.android.katniss.proto.GlobalDetails;
import com.google.android.katniss.proto.GlobalDetailsIntentClass;
import com.google.android.katniss.proto.QueryHints;
import com.google.android.katniss.proto.VoiceSearch;
import com.google.android.katniss.setting.SearchSettingsProvider;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.wireless.voicesearch.proto.GstaticConfiguration;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Utility methods for Global Search.
 */
public final class SearchUtils {
    private static final String TAG = "SearchUtils";

    /**
     * Whichever writes last wins: getQueryHints may fill this from the bundled array first, and a
     * later QueryHintsTask result replaces it.
     */
    private static String[] sQueryHints = null;

    /**
     * Holds the local configuration until the network copy arrives; sIsNetworkConfiguration turns
     * true only when the network copy is stored here, which stops further reloads.
     */
    private static GstaticConfiguration.Configuration sConfiguration = null;
    private static boolean sIsNetworkConfiguration;
    /**
     * Non-null while a download is pending; its onPostExecute clears it, so a failed download can
     * be retried on the next getVoiceSearchConfiguration call.
     */
    private static LoadingConfigTask sLoadingConfigTask = null;
    /**
     * Not cleared when the task finishes, so loadQueryHints fetches only once until
     * clearAsyncTasks resets it.
     */
    private static QueryHintsTask sQueryHintsTask = null;

    /**
     * Built on first use from the Gservices value and kept for the life of the process.
     */
    private static Set<String> sActionRowWhitelistedPackages = null;

    private static class QueryHintsTask extends AsyncTask<Void, Void,
            QueryHints.QueryHintsResponse> {
        private Context mContext;
        public QueryHintsTask(Context context) {
            mContext = context;
        }

        @Override
        protected QueryHints.QueryHintsResponse doInBackground(Void... param) {
            RequestFuture<QueryHints.QueryHintsResponse> future = RequestFuture.newFuture();
            CanvasClientApi.getInstance(mContext, TvSearchApp.instance.getSearchAccount()).
                    getQueryHints(future, future);
            try {
                QueryHints.QueryHintsResponse response = future.get(
                        10L, TimeUnit.SECONDS);
                return response;
            } catch (InterruptedException e) {
                Log.e(TAG, "interrupted retrieving search results");
            } catch (ExecutionException e) {
                Log.e(TAG, "execution exception retrieving search results");
                Log.e(TAG, e.getMessage(), e);
            } catch (TimeoutException e) {
                Log.e(TAG, "timed out waiting for search results");
            }
            return null;
        }

        @Override
        protected void onPostExecute(QueryHints.QueryHintsResponse response) {
            // A null or empty response keeps the existing hints; otherwise the server suggestions
            // are copied in the order the server sent them.
            if (response != null) {
                QueryHints.QueryHint[] hints = response.queryHints;
                if (hints != null && hints.length != 0) {
                    int len = hints.length;
                    sQueryHints = new String[len];
                    for (int i = 0; i < len; i++) {
                        sQueryHints[i] = hints[i].suggestionText;
                    }
                }
            }
        }
    }

    /**
     * Cancelling with interrupt means a cancelled AsyncTask skips onPostExecute, so neither cache
     * is written by these tasks afterwards. Clearing the fields lets the next load start a new
     * task.
     */
    public static void clearAsyncTasks() {
        if (sQueryHintsTask != null) {
            sQueryHintsTask.cancel(true);
            sQueryHintsTask = null;
        }
        if (sLoadingConfigTask != null) {
            sLoadingConfigTask.cancel(true);
            sLoadingConfigTask = null;
        }
    }

    public static void loadQueryHints(Context context) {
        if (sQueryHintsTask == null) {
            sQueryHintsTask = new QueryHintsTask(context);
            sQueryHintsTask.execute();
        }
    }

    /**
     * Falls back to the bundled string array until server hints arrive, and returns the shared
     * static array rather than a copy.
     */
    public static String[] getQueryHints(Resources resources) {
        if (sQueryHints == null) {
            sQueryHints = resources.getStringArray(R.array.googletv_search_query_hints);
        }
        return sQueryHints;
    }

    /**
     * Returns the first Google account on the device, or null if there is none.
     */
    public static Account getFirstSystemAccount(Context context) {
        AccountManager manager = AccountManager.get(context);
        // Takes the first "com.google" account in the order AccountManager returns them.
        Account[] accounts = manager.getAccountsByType("com.google");
        Account firstAccount = null;
        if (accounts.length == 0) {
            Log.w(TAG, "No Google accounts on the device!");
        } else {
            firstAccount = accounts[0];
        }
        return firstAccount;
    }

    public static boolean isAccountAvailable(Context context, String accountName,
            String accountType) {
        // An empty name or type returns false without querying accounts; otherwise the name must
        // match exactly within accounts of the given type.
        if (TextUtils.isEmpty(accountName) || TextUtils.isEmpty(accountType)) {
            Log.d(TAG, "Search account not valid or set:" + accountName + ", using default");
            return false;
        }

        AccountManager manager = AccountManager.get(context);
        Account[] accounts = manager.getAccountsByType(accountType);
        for (Account account : accounts) {
            if (accountName.equals(account.name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a new map on each call and asks the engine for network synthesis.
     */
    public static HashMap<String, String> getTTSParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "");
        params.put(TextToSpeech.Engine.KEY_FEATURE_NETWORK_SYNTHESIS, "true");
        return params;
    }

    public static ResponseWrapper fetchVoiceSearchResultWithError(Context context, String query,
            int locationType) {
        // An unspecified location type (0) falls back to type 1.
        if (locationType == 0) {
            locationType = 1;
        }
        long startTime = System.currentTimeMillis();
        RequestFuture<VoiceSearch.VoiceSearchResponse> future = RequestFuture.newFuture();
        CanvasClientApi.getInstance(context, TvSearchApp.instance.getSearchAccount())
                .getVoiceSearchResults(query, locationType, future, future);
        ResponseWrapper wrapper;
        // Blocks the calling thread for up to 10 seconds. Status 0 carries the response, a timeout
        // gives 1, and interruption or an execution failure gives 2.
        try {
            VoiceSearch.VoiceSearchResponse searchResponse = future.get(
                    10L, TimeUnit.SECONDS);
            wrapper = new ResponseWrapper(searchResponse, 0);
        } catch (InterruptedException e) {
            Log.e(TAG, "interrupted retrieving search results");
            wrapper = new ResponseWrapper(2);
        } catch (ExecutionException e) {
            Log.e(TAG, "execution exception retrieving search results");
            Log.e(TAG, e.getMessage(), e);
            wrapper = new ResponseWrapper(2);
        } catch (TimeoutException e) {
            Log.e(TAG, "timed out waiting for search results");
            wrapper = new ResponseWrapper(1);
        }
        return wrapper;
    }

    /**
     * Returns the text before the first '|' (for example "ab|cd|ef" gives "ab"), the whole string
     * if there is no '|', and null for null or empty input.
     */
    public static String getSpeechLanguage(String glsLanguage) {
        if (!TextUtils.isEmpty(glsLanguage)) {
            int sep = glsLanguage.indexOf('|');
            if (-1 == sep) {
                // no separator: assume it is already the language
                return glsLanguage;
            } else {
                return glsLanguage.substring(0, sep);
            }
        }
        return null;
    }

    /**
     * Uses the same 10-second wait and status mapping as fetchVoiceSearchResultWithError, but
     * wraps only the response's result field.
     */
    public static ResponseWrapper getEntityDetail(Context context,
            GlobalDetailsIntentClass.GlobalDetailsIntent intent,
            boolean isUserInfoIncluded, boolean isHeaderRequested) {
        RequestFuture<GlobalDetails.GlobalDetailsResponse> future = RequestFuture.newFuture();
        CanvasClientApi.getInstance(context, TvSearchApp.instance.getSearchAccount())
                .entityDetails(intent, future, future, isUserInfoIncluded, isHeaderRequested);

        ResponseWrapper wrapper;
        try {
            GlobalDetails.GlobalDetailsResponse searchResponse = future.get(
                    10L, TimeUnit.SECONDS);
            wrapper = new ResponseWrapper(searchResponse.result, 0);
        } catch (InterruptedException e) {
            Log.e(TAG, "interrupted retrieving search results");
            wrapper = new ResponseWrapper(2);
        } catch (ExecutionException e) {
            Log.e(TAG, "execution exception retrieving search results");
            Log.e(TAG, e.getMessage(), e);
            wrapper = new ResponseWrapper(2);
        } catch (TimeoutException e) {
            Log.e(TAG, "timed out waiting for search results");
            wrapper = new ResponseWrapper(1);
        }

        return wrapper;
    }

    public static String resourceToUri(Context context, int resID) {
        String uri = null;
        try {
            Resources resources = context.getResources();
            Uri resUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                    + resources.getResourcePackageName(resID) + '/'
                    + resources.getResourceTypeName(resID) + '/'
                    + resources.getResourceEntryName(resID));
            uri = resUri.toString();
        } catch (Resources.NotFoundException e) {
        }

        return uri;
    }

    /**
     * Once the network copy is stored it is returned directly. Until then the local copy is loaded
     * once and returned at once, and a download starts if none is pending, so later calls can get
     * the network version.
     */
    public static GstaticConfiguration.Configuration getVoiceSearchConfiguration(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        String url = Gservices.getString(contentResolver,
                "voice_search:gstatic_url");

        if (sIsNetworkConfiguration && (sConfiguration != null)) {
            return sConfiguration;
        } else {
            if (sConfiguration == null) {
                sConfiguration = loadLocalConfiguration(context);
            }
            if (sLoadingConfigTask == null) {
                sLoadingConfigTask = new LoadingConfigTask(context);
                sLoadingConfigTask.execute(url);
            }
            return sConfiguration;
        }
    }

    private static class LoadingConfigTask extends AsyncTask<String, Void,
            GstaticConfiguration.Configuration> {
        private Context mContext;
        public LoadingConfigTask(Context context) {
            mContext = context;
        }

        @Override
        protected GstaticConfiguration.Configuration doInBackground(String... param) {
            // param[0] is the Gservices URL passed to execute; a failed download leaves the
            // configuration null.
            byte[] data = SearchUtils.loadNetworkConfigurationFile(param[0]);

            GstaticConfiguration.Configuration configuration = null;
            if (data != null) {
                FileOutputStream outputStream = null;
                try {
                    // Parsing happens before writing, so a download that does not parse never
                    // replaces the cached file.
                    configuration = GstaticConfiguration.Configuration.parseFrom(data);
                } catch (InvalidProtocolBufferNanoException e) {
                    Log.e(TAG, "Error in proto parsing", e);
                    return configuration;
                }

                try {
                    // This is the file that loadLocalConfiguration tries first, and MODE_PRIVATE
                    // overwrites it. If the write fails, the parsed configuration is still
                    // returned.
                    outputStream = mContext.openFileOutput("voice-search.conf",
                                    Context.MODE_PRIVATE);
                    outputStream.write(data);
                } catch (FileNotFoundException e) {
                    Log.e(TAG, "Error writing config file", e);
                } catch (IOException e) {
                    Log.e(TAG, "Error writing config file", e);
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            //ignore
                        }
                    }
                }
            }
            return configuration;
        }

        @Override
        protected void onPostExecute(GstaticConfiguration.Configuration configuration) {
            // Cleared before the result is checked, so a failed download also allows a retry on
            // the next call.
            sLoadingConfigTask = null;
            if (configuration != null) {
                Log.d(TAG, "configuration loaded from network");
                sConfiguration = configuration;
                // From here on getVoiceSearchConfiguration returns this copy without reloading.
                sIsNetworkConfiguration = true;
            }
        }
    }

    /**
     * Returns the full response body, or null when the URL is malformed, the host is unknown, or
     * any other I/O error occurs.
     */
    private static byte[] loadNetworkConfigurationFile(String voiceConfigUrl) {
        URL url = null;
        try {
            url = new URL(voiceConfigUrl);
            InetAddress.getByName(url.getHost());
        } catch (IOException e) {
            // failures are reported by the connection attempt below
        }

        HttpURLConnection urlConnection = null;
        try {
            url = new URL(voiceConfigUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(3000);
            // The body is read into memory before the finally block disconnects; a read error
            // inside readInputStream yields null rather than an exception.
            return readInputStream(urlConnection.getInputStream());
        } catch (UnknownHostException e) {
            Log.w(TAG, "Error reading configuration", e);
        } catch (MalformedURLException e) {
            Log.w(TAG, "Error reading configuration", e);
        } catch (IOException e) {
            Log.w(TAG, "Error reading configuration", e);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return null;
    }

    /**
     * Writes the settings provider and the app's in-memory value only when the unit changes, so
     * repeated calls with the same unit do nothing.
     */
    public static void updateWeatherTemperatureUnit(Context context, int temperatureUnit) {
        int currentTemperatureUnit = TvSearchApp.instance.getTemperatureUnit();
        if (currentTemperatureUnit != temperatureUnit) {
            currentTemperatureUnit = temperatureUnit;
            ContentValues values = new ContentValues(1);
            values.put("temperature_unit",
                    currentTemperatureUnit);
            context.getContentResolver().update(SearchSettingsProvider.SEARCH_URI,
                    values,
                    null,
                    null);
            TvSearchApp.instance.setTemperatureUnit(currentTemperatureUnit);
        }
    }

    /**
     * Tries the cached download first, then the bundled raw resource, and returns null only if
     * both fail.
     */
    private static GstaticConfiguration.Configuration loadLocalConfiguration(Context context) {
        GstaticConfiguration.Configuration configuration = null;
        InputStream inputStream = null;
        try {
            inputStream = context.openFileInput("voice-search.conf");
            byte[] data = readInputStream(inputStream);
            Log.d(TAG, "configuration loading from cached file");
            // The parse exception is an IOException subclass, so a corrupt cached file is caught
            // below and the bundled resource is tried next.
            configuration = GstaticConfiguration.Configuration.parseFrom(data);
            return configuration;
        } catch (IOException e) {
            Log.w(TAG, "Error reading cached configuration" + e.toString());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "Error closing inputstream " + e.toString());
                }
            }
        }
        try {
            inputStream = context.getResources().openRawResource(R.raw.voice_search_configuration);
            byte[] data = readInputStream(inputStream);
            Log.d(TAG, "configuration loading from resource file");
            configuration = GstaticConfiguration.Configuration.parseFrom(data);
            return configuration;
        } catch (IOException e) {
            Log.e(TAG, "Error reading local configuration" + e.toString());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "Error closing inputstream " + e.toString());
                }
            }
        }
        return null;
    }

    /**
     * Reads until read returns 0 or -1; a 25,000-byte stream, for example, is copied as 10240,
     * 10240 and 4520 bytes. It returns null on a read error, and it does not close the stream,
     * which callers close themselves.
     */
    private static byte[] readInputStream(InputStream inputStream) {
        ByteArrayOutputStream baos;
        try {
            inputStream = new BufferedInputStream(inputStream);
            baos = new ByteArrayOutputStream(10240); // 10K
            byte[] buffer = new byte[10240];
            int amt;
            do {
                amt = inputStream.read(buffer);
                if (amt > 0) {
                    baos.write(buffer, 0, amt);
                }
            } while (amt > 0);
        } catch (IOException e) {
            Log.e(TAG, "Error reading input stream" + e.toString());
            return null;
        }
        return baos.toByteArray();
    }

    /**
     * Attempts to retrieve the country code for the given location from the {@link Geocoder}.
     *
     * @return The country code of the location provided by the Geocoder
     *      or null if the Geocoder cannot return a result
     */
    public static String getCountryCodeFromLocation(Context context, CommonBasic.Location location) {
        if (location == null) {
            return null;
        }
        Geocoder geocoder = new Geocoder(context);
        List<Address> addresses = null;
        try {
            // Asks for at most one address; I/O failures and invalid coordinates are logged, and
            // addresses stays null.
            addresses = geocoder.getFromLocation(location.lat, location.lng, 1);
        } catch (IOException e) {
            Log.e(TAG, "IO Exception in getFromLocation()", e);

        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException in getFromLocation()", e);
        }
        // Uses the first address's country code, or null when the lookup failed or found nothing.
        if (addresses != null && addresses.size() > 0) {
            Address address = addresses.get(0);
            return address.getCountryCode();
        } else {
            return null;
        }
    }

    public static String getApplicationLabel(Context context, ApplicationInfo info) {
        PackageManager packageManager = context.getPackageManager();
        // getApplicationLabel returns a CharSequence, so toString gives the plain label text.
        return packageManager.getApplicationLabel(info).toString();
    }

    public static boolean isWhitelistedForActionMatching(Context context,
            String packageName) {
        // String.split drops trailing empty strings, so a value with a trailing comma, such as the
        // default, gives a set with one entry. Changes to the Gservices value after the first call
        // are not seen.
        if (sActionRowWhitelistedPackages == null) {
            String packages = Gservices.getString(context.getContentResolver(),
                    "aah:action_row_whitelisted_packages",
                    "com.hulu.livingroomplus,");
            sActionRowWhitelistedPackages = new HashSet<>(Arrays.asList(packages.split(",")));
        }
        return sActionRowWhitelistedPackages.contains(packageName);
    }

    /**
     * A non-empty excludeList replaces the Gservices value; the chosen value is split on commas
     * into a new set on each call, and an empty value gives an empty set.
     */
    public static Set<String> getDisabledPackages(Context context, String excludeList) {
        String gservices = excludeList;
        if (TextUtils.isEmpty(gservices)) {
            gservices = Gservices.getString(context.getContentResolver(),
                    "aah:disabled_searchable_app_package_names",
                    "com.google.android.play.games");
        }
        // Does not intend to handle the case when both exludeList and gservices key are wrong.
        return TextUtils.isEmpty(gservices) ? new HashSet<String>()
                : new HashSet<>(Arrays.asList(gservices.split(",")));
    }
}
