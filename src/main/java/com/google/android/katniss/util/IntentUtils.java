/*
 * Turns server-side intent descriptions, from canvas protos and from search-result protos, into
 * Android Intents, and resolves or launches them. Each of the two converters picks between action
 * plus data, a parsed intent uri, or action alone. It then hands the result to its matching
 * fillCloudExtras overload, which adds the account name, typed extras and, for search results, a
 * target package. Search-result intents of type 1 or 2 instead wrap serialized global-details
 * protos in an ENTITY_DETAIL intent. findActivitiesInternal matches installed activities by label,
 * and launchIntent uses it as a gate before starting an activity; the knowledge-result helpers
 * delegate fetching to SearchUtils.
 */
package com.google.android.katniss.util;

import android.accounts.Account;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.android.katniss.R;
import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.data.App;
import com.google.android.katniss.model.ResponseWrapper;
import com.google.android.katniss.proto.Canvas;
import com.google.android.katniss.proto.GlobalDetailsIntentClass;
import com.google.android.katniss.proto.SearchResults;
import com.google.android.katniss.proto.VoiceSearch;
import com.google.common.collect.Lists;
import com.google.protobuf.nano.MessageNano;

import java.net.URISyntaxException;
import java.util.List;

/**
 * Utils for handling intents.
 */
public class IntentUtils {
    private static final String TAG = "IntentUtils";

    /**
     * Returns null in three cases: the proto is null, neither uri nor action is set, or the uri
     * fails to parse. Extras are added only once an Intent exists.
     */
    public static Intent getIntentFromCloudIntent(Context context, Canvas.Intent intent) {
        Intent retval = null;
        if (intent != null) {
            // With both fields set, the uri is used as plain data for the action. The
            // intent-scheme parse below happens only when the action is empty.
            if (!intent.uri.isEmpty() && !intent.action.isEmpty()) {
                retval = new Intent(intent.action, Uri.parse(intent.uri));
            } else if (!TextUtils.isEmpty(intent.uri)) {
                try {
                    // URI_INTENT_SCHEME lets one uri string carry the action, component, flags and
                    // extras of the intent.
                    retval = Intent.parseUri(intent.uri, Intent.URI_INTENT_SCHEME);
                } catch (URISyntaxException e) {
                    Log.e(TAG, "Invalid intent uri", e);
                    // Returning here skips the extras step and does not fall back to an
                    // action-only intent.
                    return null;
                }
            } else if (!intent.action.isEmpty()) {
                retval = new Intent(intent.action);
            }
            if (retval != null) {
                retval = fillCloudExtras(context, retval, intent);
            }
        }
        return retval;
    }

    /**
     * Mutates and returns the same Intent it was given. Unlike the SearchResults overload, it
     * never sets a target package.
     */
    public static Intent fillCloudExtras(Context context, Intent retval, Canvas.Intent intent) {
        if (intent.addAuthAccountExtra) {
            // The account comes from the application singleton. With no search account, the
            // authAccount extra is simply left out.
            Account account = TvSearchApp.instance.getSearchAccount();
            if (account != null) {
                retval.putExtra("authAccount", account.name);
            }
        }

        if (intent.extra.length > 0) {
            // Each extra is written with the Intent type matching its type code. An extra with any
            // other code is skipped without a log, and a later extra with the same key overwrites
            // an earlier one.
            for (Canvas.Extra extra : intent.extra) {
                // 0: string, 1: bool, 2: int, 3: bytes
                if (extra.type == 0) {
                    retval.putExtra(extra.key, extra.stringValue);
                } else if (extra.type == 1) {
                    retval.putExtra(extra.key, extra.boolValue);
                } else if (extra.type == 2) {
                    retval.putExtra(extra.key, extra.intValue);
                } else if (extra.type == 3) {
                    retval.putExtra(extra.key, extra.byteValue);
                }
            }
        }
        return retval;
    }

    /**
     * Convert Cloud Intent into Android Intent.
     * This function is similar to getIntentFromCloudIntent with the only different being it
     * converting SearchResults.Intent instead of Canvas.Intent
     *
     * @param intent Converted.
     * @return It will return GlobalDetailIntent intent if the param intent has GlobalDetailIntent
     *  else it will return Intent converted from regular cloud intent.
     */
    public static Intent getIntentFromCloudIntentInFull(Context context,
            SearchResults.Intent intent) {
        // Stays null in four cases: a null proto, an unknown intentType, an unparsable uri, or a
        // type 1 or 2 proto without a globalDetailsIntent.
        Intent retval = null;
        if (intent != null) {
            // 0: regular intent, 1: global details intent, 2: media intent
            switch (intent.intentType) {
                // Type 0 makes the same choice as getIntentFromCloudIntent between action plus
                // data, a parsed intent uri and action alone.
                case 0:
                    Intent regularIntent = null;
                    if (!intent.uri.isEmpty() && !intent.action.isEmpty()) {
                        regularIntent = new Intent(intent.action, Uri.parse(intent.uri));
                    } else if (!TextUtils.isEmpty(intent.uri)) {
                        try {
                            regularIntent = Intent.parseUri(intent.uri, Intent.URI_INTENT_SCHEME);
                        } catch (URISyntaxException e) {
                            Log.e(TAG, "Invalid intent uri", e);
                            // Breaking out here leaves retval null, so a malformed uri yields no
                            // intent at all.
                            break;
                        }
                    } else if (!intent.action.isEmpty()) {
                        regularIntent = new Intent(intent.action);
                    }
                    if (regularIntent != null) {
                        // setFlags replaces any flags that came from the parsed uri with NEW_TASK
                        // and CLEAR_TASK, so the target starts in a fresh task. Only global search
                        // intents keep their own flags.
                        if (!TextUtils.equals(intent.action, "android.search.action.GLOBAL_SEARCH")) {
                            regularIntent.setFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        }
                        // Uses the private SearchResults overload, which can also pin the intent
                        // to a package.
                        retval = fillCloudExtras(context, regularIntent, intent);
                    }
                    break;
                case 1: {
                    if (intent.globalDetailsIntent != null) {
                        // Type 1 takes no uri, action or extras from the proto. The details proto
                        // is serialized to bytes and must be parsed back by whatever handles
                        // ENTITY_DETAIL.
                        retval = new Intent("com.google.android.katniss.action.ENTITY_DETAIL");
                        byte[] buf = MessageNano.toByteArray(intent.globalDetailsIntent);
                        retval.putExtra("global_detail_intent", buf);
                    }
                    break;
                }
                case 2: {
                    if (intent.globalDetailsIntent != null) {
                        retval = new Intent("com.google.android.katniss.action.ENTITY_DETAIL");
                        byte[] buf = MessageNano.toByteArray(intent.globalDetailsIntent);
                        retval.putExtra("global_detail_intent", buf);
                        // Type 2 also serializes the whole search-result intent. The receiver thus
                        // gets both the details proto and the media fields in one intent.
                        buf = MessageNano.toByteArray(intent);
                        retval.putExtra("media_intent_info", buf);
                    }
                    break;
                }
                default:
                    break;
            }
        }
        return retval;
    }

    /**
     * Handles extras the same way as the Canvas overload, then optionally restricts the intent to
     * one package. An empty packageName leaves resolution open to any app.
     */
    private static Intent fillCloudExtras(
            Context context, Intent retval, SearchResults.Intent intent) {
        if (intent.addAuthAccountExtra) {
            Account account = TvSearchApp.instance.getSearchAccount();
            if (account != null) {
                retval.putExtra("authAccount", account.name);
            }
        }

        if (intent.extra.length > 0) {
            for (SearchResults.IntentExtra extra : intent.extra) {
                // 0: string, 1: bool, 2: int, 3: bytes
                if (extra.type == 0) {
                    retval.putExtra(extra.key, extra.stringValue);
                } else if (extra.type == 1) {
                    retval.putExtra(extra.key, extra.boolValue);
                } else if (extra.type == 2) {
                    retval.putExtra(extra.key, extra.intValue);
                } else if (extra.type == 3) {
                    retval.putExtra(extra.key, extra.byteValue);
                }
            }
        }
        if (!TextUtils.isEmpty(intent.packageName)) {
            retval.setPackage(intent.packageName);
        }
        return retval;
    }

    /**
     * Returns one App per activity that resolves the intent with no query flags, in
     * PackageManager's order, or an empty list when none match. A null title accepts every
     * activity. Otherwise the activity label must equal the title ignoring case, so "movies"
     * matches "Movies".
     */
    public static List<App> findActivitiesInternal(PackageManager pm, String title,
                                          Intent intent) {
        List<App> retList = Lists.newArrayList();
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
        if (activities != null) {
            for (ResolveInfo ri : activities) {
                ActivityInfo activity = ri.activityInfo;
                CharSequence activityTitle = ri.loadLabel(pm);
                if (title == null || title.equalsIgnoreCase(activityTitle.toString())) {
                    // Each match gets its own copy of the caller's intent, pinned to that package
                    // and activity class, so the caller's intent is left unchanged.
                    Intent intentForThisApp = new Intent(intent);
                    intentForThisApp.setPackage(activity.applicationInfo.packageName);
                    intentForThisApp.setClassName(activity.applicationInfo.packageName, activity.name);
                    retList.add(createApp(intentForThisApp, pm, ri));
                }
            }
        }
        return retList;
    }

    /**
     * Starts the caller's intent as given, not one of the pinned copies, and only after at least
     * one activity matching the title was found. Returns false when nothing matches or the start
     * throws.
     */
    public static boolean launchIntent(Context context, String launchActivityTitle, Intent launchIntent) {
        final List<App> apps = findActivitiesInternal(context.getPackageManager(), launchActivityTitle, launchIntent);
        if (apps != null && !apps.isEmpty()) {
            try {
                context.startActivity(launchIntent);
                return true;
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "No activity found to handle intent");
            } catch (SecurityException ex) {
                Log.e(TAG, "SecurityException occurs when handle intent");
                // The toast names the first matching app's label through the
                // no_activity_found_for_intent format string.
                Toast.makeText(context,
                        String.format(context.getResources().getString(R.string.no_activity_found_for_intent),
                                apps.get(0).getLabel()), Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }

    /**
     * The App label is the application label, which can differ from the activity label used for
     * title matching.
     */
    private static App createApp(Intent intent, PackageManager packageManager, ResolveInfo resolveInfo) {
        ActivityInfo activity = resolveInfo.activityInfo;
        String applicationName = packageManager.getApplicationLabel(activity.applicationInfo).toString();
        return new App(intent, applicationName, activity);
    }

    /**
     * Checks if SearchResults.Intent has GlobalDetailIntent.
     *
     * @param intent.
     * @return true if the param intent has GlobalDetailIntent.
     */
    public static boolean hasGlobalDetailItent(SearchResults.Intent intent) {
        // Checks the same conditions under which getIntentFromCloudIntentInFull builds an
        // ENTITY_DETAIL intent instead of a regular one.
        if (intent != null) {
            if ((intent.intentType == 1
                    || intent.intentType == 2) &&
                    intent.globalDetailsIntent != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gets KnowledgeSearchResult either from cache or new server request. Return
     * the whole GetKnowledgeResult response.
     *
     * @param context Context
     * @param globalIntent Global Details Intent
     * @param fullResponse If fullResponse is needed.
     * @param checkCache If checkCache is needed.
     * @return Whole KnowledgeSearchResult.
     */
    public static ResponseWrapper getKnowlegeResultFromGlobalIntentWithError(
            Context context, GlobalDetailsIntentClass.GlobalDetailsIntent globalIntent,
            boolean fullResponse, boolean checkCache) {
        // Null when no global intent is given or when the fetched wrapper holds no knowledge
        // result. A caller therefore never receives a wrapper without one.
        ResponseWrapper wrapper = null;
        if (globalIntent != null) {
            wrapper = SearchUtils.getEntityDetail(
                    context, globalIntent, fullResponse, checkCache);
            if (wrapper.getKnowledgeResult() == null) {
                Log.e(TAG, "Has global response but knowledge result is empty!");
                wrapper = null;
            }
        }
        return wrapper;
    }

    /**
     * Gets KnowledgeSearchResult either from cache or new server request.
     *
     * @param context Context
     * @param globalIntent Global Details Intent
     * @param fullResponse If fullResponse is needed.
     * @param checkCache If checkCache is needed.
     * @return KnowledgeSearchResult.
     */
    public static VoiceSearch.KnowledgeSearchResult getKnowlegeResultFromGlobalIntent(
            Context context, GlobalDetailsIntentClass.GlobalDetailsIntent globalIntent,
            boolean fullResponse, boolean checkCache) {
        ResponseWrapper wrapper = getKnowlegeResultFromGlobalIntentWithError(
                context, globalIntent, fullResponse, checkCache);
        // Unwraps the result, giving null in both cases where the wrapper method returns null.
        return wrapper != null ? wrapper.getKnowledgeResult() : null;
    }

    /**
     * Verifies if an intent is available.
     *
     * @param ctx The {@link Context} to use
     * @param intent The {@link Intent} to verify
     * @return True if the intent is available.
     */
    public static boolean isIntentAvailable(Context ctx, Intent intent) {
        final PackageManager packageManager = ctx.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which
        // startActivity needs to resolve an implicit intent.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0) {
            return true;
        }
        return false;
    }
}
