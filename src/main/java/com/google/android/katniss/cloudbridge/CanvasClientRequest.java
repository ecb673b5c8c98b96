/*
 * A Volley request that posts a protobuf nano message and parses the reply by merging it into a
 * response message supplied by the caller. getHeaders builds the HTTP headers from ApiContext's
 * auth headers plus id and locale headers; an auth failure can launch the permission activity it
 * offers. The static getProtoHeaders builds the shared RequestHeader proto, including locale,
 * device, settings, restricted-profile state and the installed packages listed in Gservices. Each
 * request gets its own CloudBridgeRetryPolicy. The cache key combines the URL and a hash of the
 * serialized body.
 */
package com.google.android.katniss.cloudbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.android.gsf.Gservices;
import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.proto.Canvas;
import com.google.android.katniss.search.receiver.RestrictedProfileBroadcastReceiver;
import com.google.android.katniss.util.IntentUtils;
import com.google.android.katniss.util.LiveTvUtils;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class CanvasClientRequest<T extends MessageNano> extends Request<T> {
    /**
     * When false, an auth failure in getHeaders is logged and the request proceeds without auth
     * headers instead of failing.
     */
    private boolean mRequireAuthToken;
    private final MessageNano mRequestObject;
    /**
     * Parsed replies are merged into this instance and delivered as it is, so each request needs
     * its own fresh response object, as CanvasClientApi provides.
     */
    private final MessageNano mResponseObject;
    private final ApiContext mApiContext;
    private final Response.Listener<T> mListener;
    private static final String FORM_CONTENT_TYPE;

    static {
        FORM_CONTENT_TYPE = String.format("application/x-www-form-urlencoded; charset=%s", new Object[]{"utf-8"});
    }

    /**
     * This constructor requires an auth token.
     */
    public CanvasClientRequest(final String url, final MessageNano requestObject, final MessageNano responseObject,
                               final ApiContext apiContext, final Response.Listener<T> listener, final Response.ErrorListener errorListener) {
        this(url, requestObject, responseObject, apiContext, listener, errorListener, true);
    }

    public CanvasClientRequest(final String url, final MessageNano requestObject, final MessageNano responseObject,
                               final ApiContext apiContext, final Response.Listener<T> listener, final Response.ErrorListener errorListener, final boolean require_auth_token) {
        super(url, errorListener);
        this.mRequestObject = requestObject;
        this.mResponseObject = responseObject;
        this.mApiContext = apiContext;
        this.mListener = listener;
        // The policy is created per request, so its one-time auth-retry flag never carries over
        // between requests.
        this.setRetryPolicy(new CloudBridgeRetryPolicy(apiContext));
        this.mRequireAuthToken = require_auth_token;
    }

    private static List<String> getInterestingPackages(final Context context) {
        final List<String> interesting_installed_packages_list = new ArrayList<>();
        final String interested_packages_csv_string = Gservices.getString(context.getContentResolver(), "aah:interested_packages");
        if (!TextUtils.isEmpty(interested_packages_csv_string)) {
            // StringTokenizer skips empty fields but does not trim them, so a list like "a,,b"
            // gives "a" and "b", while " b" is looked up with its leading space. A name listed
            // twice is checked and added twice.
            for (StringTokenizer tokenizer = new StringTokenizer(interested_packages_csv_string, ","); tokenizer.hasMoreElements(); ) {
                final String packageName = tokenizer.nextToken();
                if (containsPackage(context, packageName)) {
                    interesting_installed_packages_list.add(packageName);
                }
            }
        }
        return interesting_installed_packages_list;
    }

    /**
     * For example, if Gservices lists "a,b" and only b is installed, the result holds one entry:
     * b, marked subscribed and with no not-subscribed intent. The array is sized exactly to the
     * filtered list.
     */
    public static Canvas.InstalledPackages getInstalledPackageInfos(Context context) {
        List<String> interesting_installed_packages_list = getInterestingPackages(context);
        Canvas.PackageInfo[] package_info_array = new Canvas.PackageInfo[interesting_installed_packages_list.size()];
        int array_index = 0;
        for (String package_name : interesting_installed_packages_list) {
            Canvas.PackageInfo info = new Canvas.PackageInfo();
            info.packageName = package_name;
            info.subscribed = true;
            info.notSubscribedIntent = null;
            package_info_array[array_index++] = info;
        }
        Canvas.InstalledPackages installed_packages = new Canvas.InstalledPackages();
        installed_packages.installedPackages = package_info_array;
        return installed_packages;
    }

    private static boolean containsPackage(Context context, String package_name) {
        try {
            // A package that is not installed makes getPackageInfo throw NameNotFoundException,
            // which is mapped to false.
            PackageInfo pi = context.getPackageManager().getPackageInfo(package_name, 128);
            if (pi != null) {
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // This empty map is what remains, and receives the headers below, when ApiContext throws.
        Map<String, String> headers = new HashMap();
        try {
            headers = this.mApiContext.getHeaders();
        } catch (AuthFailureError error) {
            Intent perm_intent = error.getResolutionIntent();
            // The permission screen is launched only if the error carries an intent, none is
            // already showing, and something can handle the intent. The app-wide flag is set even
            // when there is no activity to launch from.
            if (perm_intent != null && !TvSearchApp.instance.isShowingUserPermissionActivity() && IntentUtils.isIntentAvailable(this.mApiContext.getContext(), perm_intent)) {
                TvSearchApp.instance.setShowingUserPermissionActivity(true);
                Activity activity = this.mApiContext.getActivity();
                if (activity != null) {
                    activity.startActivityForResult(perm_intent, 100);
                }
            }
            Log.w("CanvasClientRequest", "AuthFailure: " + error.getMessage());
            // A required token causes a fresh AuthFailureError, which CloudBridgeRetryPolicy
            // handles. Once the permission flag is set, even a token-requiring request continues
            // without auth headers.
            if (this.mRequireAuthToken && !TvSearchApp.instance.isShowingUserPermissionActivity()) {
                throw new AuthFailureError();
            }
        }
        // This version header is always "1"; each of the headers below is added only when its
        // value is non-null.
        headers.put("X-AAH-Version", Integer.toString(1));
        String android_id = this.mApiContext.getAndroidId();
        String logging_id = this.mApiContext.getLoggingId();
        String physical_country = TvSearchApp.instance.getCountryCode();
        String locale_country = this.mApiContext.getLocaleCountry();
        String locale_language = this.mApiContext.getLocaleLanguage();
        if (logging_id != null) {
            headers.put("X-Logging-Id", logging_id);
        }
        if (android_id != null) {
            headers.put("X-Android-Id", android_id);
        }
        if (physical_country != null) {
            headers.put("X-Physical-Country", physical_country);
        }
        if (locale_country != null) {
            headers.put("X-Locale-Country", locale_country);
        }
        if (locale_language != null) {
            headers.put("X-Locale-Language", locale_language);
        }
        return headers;
    }

    /**
     * Volley calls this with the object returned by parseNetworkResponse.
     */
    protected void deliverResponse(T response) {
        this.mListener.onResponse(response);
    }

    protected Response<T> parseNetworkResponse(final NetworkResponse response) {
        Response<T> parsed;
        try {
            // Cache headers are taken from the HTTP response, so the caching queue stores replies
            // only as long as the server's cache headers allow.
            final Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            MessageNano.mergeFrom(this.mResponseObject, response.data);
            parsed = (Response<T>) Response.success(this.mResponseObject, cacheEntry);
        }
        catch (InvalidProtocolBufferNanoException e) {
            // Only protobuf decode errors become a ParseError; other exceptions are not caught
            // here.
            parsed = Response.error(new ParseError(e));
        }
        return parsed;
    }

    @Override
    public String getPostBodyContentType() {
        String contentType = "";
        if (this.mRequestObject != null) {
            contentType = "application/x-protobuf";
        } else {
            contentType = "text/plain";
        }
        return contentType;
    }

    @Override
    public byte[] getPostBody() {
        byte[] postBody;
        if (this.mRequestObject != null) {
            // The message is serialized again on every call, including from getCacheKey, so any
            // later change to the message changes both the body and the key.
            postBody = MessageNano.toByteArray(this.mRequestObject);
        } else {
            postBody = new byte[0];
        }
        return postBody;
    }

    @Override
    public String getCacheKey() {
        // For example, a body whose Arrays.hashCode is 12345 gives "<url>#12345". Because the body
        // contains the whole header (ids, locale, installed packages), a cache hit needs the whole
        // header to match as well.
        final StringBuilder sb = new StringBuilder(super.getUrl());
        sb.append('#');
        sb.append(Arrays.hashCode(this.getPostBody()));
        return sb.toString();
    }

    /**
     * Only non-null values are written, so missing locale data leaves the proto defaults in place.
     */
    private static void fillProtoHeadersWithLocale(ApiContext ctx, Canvas.RequestHeader rh) {
        String physical_country = TvSearchApp.instance.getCountryCode();
        String locale_country = ctx.getLocaleCountry();
        String locale_language = ctx.getLocaleLanguage();
        if (physical_country != null) {
            rh.physicalCountry = physical_country;
        }
        if (locale_country != null) {
            rh.localeCountry = locale_country;
        }
        if (locale_language != null) {
            rh.localeLanguage = locale_language;
        }
    }

    /**
     * Builds a new header on every call, reading the app settings, Build fields and
     * restricted-profile flags as they are at that moment.
     */
    public static Canvas.RequestHeader getProtoHeaders(int content_type, ApiContext ctx) {
        Canvas.RequestHeader rh = new Canvas.RequestHeader();
        String android_id = ctx.getAndroidId();
        String logging_id = ctx.getLoggingId();
        TvSearchApp tv_app = TvSearchApp.instance;
        boolean safe_search = tv_app.isSafeSearchEnabled();
        int temperature_unit = tv_app.getTemperatureUnit();
        String device_model = Build.MODEL;
        String platform_build_name = Build.DISPLAY;
        fillProtoHeadersWithLocale(ctx, rh);
        if (logging_id != null) {
            rh.loggingId = logging_id;
        }
        if (android_id != null) {
            rh.androidId = android_id;
        }
        // Callers pass -1 to mean "unspecified"; any negative value leaves contentType at its
        // default, while 0 and above are copied.
        if (content_type >= 0) {
            rh.contentType = content_type;
        }
        if (device_model != null) {
            rh.deviceModel = device_model;
        }
        if (platform_build_name != null) {
            rh.platformBuild = platform_build_name;
        }
        rh.clientPackageName = TvSearchApp.sKatnissPackageName;
        int versionCode = TvSearchApp.instance.getClientVersionCode();
        // A version code of 0 or below is left out rather than sent.
        if(versionCode > 0) {
            rh.clientVersion = versionCode;
        }
        Canvas.SearchSettings ss = new Canvas.SearchSettings();
        ss.safeSearchOn = safe_search;
        ss.weatherUnit = temperature_unit;
        rh.searchSettings = ss;
        rh.capabilities = LiveTvUtils.getLiveTvCapabilities(ctx.getContext());
        // Restricted-profile info is attached only while the receiver's static flag is set;
        // otherwise the field keeps its default.
        if (RestrictedProfileBroadcastReceiver.isRestricted) {
            rh.restrictedProfileInfo = new Canvas.RestrictedProfileInfo();
            rh.restrictedProfileInfo.isRestrictedProfile = true;
            rh.restrictedProfileInfo.appInfo = new Canvas.RestrictedProfileInfo.AppInfo();
            rh.restrictedProfileInfo.appInfo.isYoutubeEnabled = RestrictedProfileBroadcastReceiver.isYoutubeEnabled;
            rh.restrictedProfileInfo.appInfo.isPlayMoviesEnabled = RestrictedProfileBroadcastReceiver.isPlayMoviesEnabled;
        }
        // This does a Gservices read and one package-manager lookup per listed package every time
        // a header is built.
        rh.installedPkgs = getInstalledPackageInfos(ctx.getContext());
        return rh;
    }
}
