/*
 * Sends protobuf requests to the search backend and hands the replies to Volley listeners, with
 * one client object per Google account. getInstance returns a client; for an account of type
 * "com.google" it reuses the object kept in a static map. Each public call fills a request
 * message, usually stamping it with the header from CanvasClientRequest.getProtoHeaders. It then
 * wraps the message in a CanvasClientRequest aimed at url(path) and puts it on either the shared
 * caching queue or the shared non-caching queue. The static onLocaleChanged and clearCaches act on
 * every client in the map.
 */
package com.google.android.katniss.cloudbridge;

import android.accounts.Account;
import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.google.android.gsf.Gservices;
import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.proto.Canvas;
import com.google.android.katniss.proto.GlobalDetails;
import com.google.android.katniss.proto.GlobalDetailsIntentClass;
import com.google.android.katniss.proto.KatnissEventHistory;
import com.google.android.katniss.proto.QueryHints;
import com.google.android.katniss.proto.SearchResults;
import com.google.android.katniss.proto.VoiceSearch;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class CanvasClientApi {
    /**
     * Keyed by Account, which compares by name and type, and filled only with "com.google"
     * accounts. Entries are never removed. Every static method synchronizes on this map before
     * reading or changing it.
     */
    private static Map<Account, CanvasClientApi> sInstanceMap;
    /**
     * Both queues come from the process-wide Network singletons, so every client shares the same
     * two queues. Clearing the cache from any client empties it for all of them.
     */
    private final RequestQueue mCachedRequestQueue;
    private final RequestQueue mUncachedRequestQueue;
    private final Context mContext;
    /**
     * Each client has its own ApiContext, which supplies auth headers, ids and locale for both the
     * HTTP headers and the proto headers.
     */
    private final ApiContext mApiContext;
    private final String mPackageName;
    private final TvSearchApp mTvSearchApp;

    static {
        sInstanceMap = new HashMap<>();
    }

    private CanvasClientApi(final RequestQueue cached_request_queue, final RequestQueue uncached_request_queue, final ApiContext ctx,
                            final Context context) {
        super();
        this.mCachedRequestQueue = cached_request_queue;
        this.mUncachedRequestQueue = uncached_request_queue;
        this.mApiContext = ctx;
        this.mContext = context;
        this.mPackageName = this.mContext.getPackageName();
        // Reads the app singleton once at construction; later calls use this captured reference.
        this.mTvSearchApp = TvSearchApp.instance;
    }

    /**
     * Resets the locale only on clients stored in the map. A client made for a null or non-Google
     * account is never reached here, so it keeps the locale it was created with.
     */
    public static void onLocaleChanged() {
        synchronized (sInstanceMap) {
            for (Map.Entry<Account, CanvasClientApi> apiEntry : sInstanceMap.entrySet()) {
                apiEntry.getValue().resetLocale();
            }
        }
    }

    /**
     * The map's clients all share one caching queue, so this clears the same disk cache once per
     * stored client.
     */
    public static void clearCaches() {
        synchronized (sInstanceMap) {
            for (Map.Entry<Account, CanvasClientApi> apiEntry : sInstanceMap.entrySet()) {
                apiEntry.getValue().clearNetworkCache();
            }
        }
    }

    /**
     * A null account, an account with a null type, or a type other than "com.google" gets a new
     * client that is not stored, so each such call builds a fresh ApiContext. For a Google
     * account, the first call creates the client and stores it, and later calls with an equal
     * Account return that same object.
     */
    public static CanvasClientApi getInstance(final Context context, final Account account) {
        synchronized (sInstanceMap) {
            CanvasClientApi api;
            if (account == null || account.type == null || !account.type.equals("com.google")) {
                Log.w("CanvasClientApi", "search with no com.google account");
                api = create(context, (Account)null);
            }
            else {
                if (!sInstanceMap.containsKey(account)) {
                    sInstanceMap.put(account, create(context, account));
                }
                api = sInstanceMap.get(account);
            }
            return api;
        }
    }

    /**
     * ApiContext receives the caller's context, while the client keeps only the application
     * context for package-name and Gservices lookups.
     */
    private static CanvasClientApi create(final Context context, final Account account) {
        return new CanvasClientApi(Network.getInstance(context, true).getQueue(),
                                   Network.getInstance(context, false).getQueue(),
                                   new ApiContext(context, account,
                                                  ApiContext.AuthType.OAUTH2),
                                   context.getApplicationContext());
    }

    public void clearNetworkCache() {
        final Cache cache = this.mCachedRequestQueue.getCache();
        // Only the caching queue is cleared; the other queue is built with NoCache and holds
        // nothing to clear.
        if (cache != null) {
            cache.clear();
        }
    }

    public void resetLocale() {
        this.mApiContext.resetLocale();
    }

    /**
     * is_cached_response picks the queue and is_prefetch_response is copied into the message's
     * prefetch flag. The last constructor argument, false, lets the request go out even when no
     * auth token can be obtained.
     */
    public Request<?> entityDetails(GlobalDetailsIntentClass.GlobalDetailsIntent intent, final Response.Listener<GlobalDetails.GlobalDetailsResponse> listener,
            final Response.ErrorListener error_listener, final boolean is_prefetch_response, final boolean is_cached_response) {

        final GlobalDetails.GlobalDetailsRequest global_detail_request = new GlobalDetails.GlobalDetailsRequest();
        global_detail_request.globalDetailsIntent = intent;
        global_detail_request.isPrefetchRequest = is_prefetch_response;
        // Passing -1 keeps contentType at the message default, because getProtoHeaders only sets
        // non-negative values.
        global_detail_request.header = CanvasClientRequest.getProtoHeaders(-1, this.mApiContext);
        global_detail_request.location = this.mTvSearchApp.getLocation();
        return this.enqueueRequest(new CanvasClientRequest<>(
                url("global_details"),
                global_detail_request, new GlobalDetails.GlobalDetailsResponse(), this.mApiContext, listener, error_listener, false),
                is_cached_response);
    }



    /**
     * Builds the same message as createVoiceSearchRequest and sends it on the caching queue. An
     * identical serialized request can therefore be answered from the disk cache, as far as the
     * response's cache headers allow. Auth is not required.
     */
    public Request<?> getVoiceSearchResults(final String query, int searchType, final Response.Listener<VoiceSearch.VoiceSearchResponse> listener, final Response.ErrorListener errorListener) {
        final VoiceSearch.VoiceSearchRequest voiceRequest = new VoiceSearch.VoiceSearchRequest();
        voiceRequest.query = query;
        voiceRequest.location = this.mTvSearchApp.getLocation();
        voiceRequest.searchType = searchType;
        voiceRequest.header = CanvasClientRequest.getProtoHeaders(-1, this.mApiContext);
        voiceRequest.version=TvSearchApp.instance.getClientVersionCode();
        voiceRequest.clientPackageName=this.mPackageName;
        CanvasClientRequest req = new CanvasClientRequest( url("voice_search"),
                voiceRequest, new VoiceSearch.VoiceSearchResponse(), this.mApiContext, listener, errorListener, false);
        return enqueueRequest(req, true);
    }

    /**
     * Sends the caller's PaginationRequest unchanged; no header is added here, so the caller must
     * have filled one in if the server needs it.
     */
    public Request<?> getPage(final SearchResults.PaginationRequest paginationRequest, final Response.Listener<SearchResults.PaginationResponse> listener, final Response.ErrorListener errorListener) {
        CanvasClientRequest req = new CanvasClientRequest(url("pagination"),
                paginationRequest, new SearchResults.PaginationResponse(), this.mApiContext, listener, errorListener, false);
        return enqueueRequest(req, true);
    }

    public Request<?> getQueryHints(final Response.Listener<QueryHints.QueryHintsResponse> listener, final Response.ErrorListener errorListener) {
        final QueryHints.QueryHintsRequest queryHintsRequest = new QueryHints.QueryHintsRequest();
        queryHintsRequest.header = CanvasClientRequest.getProtoHeaders(-1, this.mApiContext);
        CanvasClientRequest req = new CanvasClientRequest(url("query_hints"),
                queryHintsRequest, new QueryHints.QueryHintsResponse(), this.mApiContext, listener, errorListener, false);
        return enqueueRequest(req, true);
    }

    /**
     * Uses the six-argument constructor, which requires an auth token, and goes on the non-caching
     * queue.
     */
    public Request<?> uploadKatnissEventLog(final KatnissEventHistory.KatnissEventLogRequest katnissEventLogRequest, final Response.Listener<KatnissEventHistory.KatnissEventLogResponse> listener, final Response.ErrorListener errorListener) {
        return this.enqueueRequest(new CanvasClientRequest(
                url("event_log"), katnissEventLogRequest,
                new KatnissEventHistory.KatnissEventLogResponse(), this.mApiContext, listener, errorListener), false);
    }

    /**
     * Only the first element of contentType becomes the header's content type. If the list is
     * empty, no header is set at all. A null list throws NullPointerException at size().
     */
    public Request<?> getQuerySuggest(final ArrayList<Integer> contentType, final String query, final Response.Listener<VoiceSearch.QuerySuggestResponse> listener, final Response.ErrorListener errorListener) {
        final Canvas.CanvasRequest canvasRequest = new Canvas.CanvasRequest();
        canvasRequest.query = query;
        if (contentType.size() > 0) {
            canvasRequest.header = CanvasClientRequest.getProtoHeaders(contentType.get(0), this.mApiContext);
        }
        CanvasClientRequest req = new CanvasClientRequest(url("query_suggest"),
                canvasRequest, new VoiceSearch.QuerySuggestResponse(), this.mApiContext, listener, errorListener, false);
        return enqueueRequest(req, false);
    }

    /**
     * Requires an auth token, because the six-argument constructor defaults it to true, and is
     * never cached.
     */
    public Request<?> sendEmail(final String fromAddress, final String toAddress, final String subject, final String htmlBody, final String textBody, final Response.Listener<VoiceSearch.SendEmailResponse> listener, final Response.ErrorListener errorListener) {
        final VoiceSearch.SendEmailRequest sendEmailRequest = new VoiceSearch.SendEmailRequest();
        sendEmailRequest.header = CanvasClientRequest.getProtoHeaders(-1, this.mApiContext);
        sendEmailRequest.fromAddress = fromAddress;
        sendEmailRequest.toAddress = toAddress;
        sendEmailRequest.subject = subject;
        sendEmailRequest.htmlBody = htmlBody;
        sendEmailRequest.textBody = textBody;
        CanvasClientRequest req =  new CanvasClientRequest(url("send_email"),
                sendEmailRequest, new VoiceSearch.SendEmailResponse(), this.mApiContext, listener, errorListener);
        return enqueueRequest(req, false);
    }

    /**
     * Returns the message without sending it. It reads TvSearchApp.instance directly rather than
     * the captured mTvSearchApp.
     */
    public VoiceSearch.VoiceSearchRequest createVoiceSearchRequest(final String query, final int searchType) {
        final VoiceSearch.VoiceSearchRequest voiceSearchRequest = new VoiceSearch.VoiceSearchRequest();
        voiceSearchRequest.query = query;
        voiceSearchRequest.location = TvSearchApp.instance.getLocation();
        voiceSearchRequest.searchType = searchType;
        voiceSearchRequest.header = CanvasClientRequest.getProtoHeaders(-1, this.mApiContext);
        voiceSearchRequest.version=TvSearchApp.instance.getClientVersionCode();
        voiceSearchRequest.clientPackageName =this.mPackageName;
        return voiceSearchRequest;
    }

    /**
     * The URL of a tv-search call. The Gservices key aah:tv_search_base_url replaces the base,
     * e.g. to point the app at a server on this machine.
     */
    private String url(String path) {
        // The path is appended as is, so an override base must end with '/'. For example, a base
        // ending in "tv-search/" plus "pagination" gives "…/tv-search/pagination".
        return Gservices.getString(mContext.getContentResolver(), "aah:tv_search_base_url",
                "https://android.clients.google.com/tv-search/") + path;
    }

    public void invalidateLastAuthToken() {
        this.mApiContext.invalidateAuthToken();
    }

    public Collection<Pair<String, String>> getAuthTokens() {
        return this.mApiContext.getAuthTokens();
    }

    public Account getAccount() {
        return this.mApiContext.getAccount();
    }

    /**
     * Returns the value of RequestQueue.add, which Volley documents as the request that was passed
     * in, so callers can cancel it later.
     */
    private Request<?> enqueueRequest(final CanvasClientRequest request, final boolean is_cached_response) {
        return is_cached_response
                ? this.mCachedRequestQueue.add(request)
                : this.mUncachedRequestQueue.add(request);
    }
}
