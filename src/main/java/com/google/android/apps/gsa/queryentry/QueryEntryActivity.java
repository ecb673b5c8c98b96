/*
 * Hosts the query-entry screen. onCreate cleans the launching Intent, builds the QueryEntryView
 * through the session controller and, on a fresh launch only, turns that Intent into a Query that
 * starts the view's entrance. State crosses lifecycle calls through fields: launchIntent is set in
 * onCreate and used once in onStart to send a session-start event, and hasWindowFocus decides
 * whether onStop notifies the view. A configuration-change marker and backgroundOpaque are written
 * in onSaveInstanceState and read back when the activity is recreated. Each lifecycle callback is
 * also forwarded to the view and to stateCallbacks, and back key presses are sent over the view's
 * search connection.
 */
package com.google.android.apps.gsa.queryentry;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.shared.search.Query;

import java.io.FileDescriptor;
import java.io.PrintWriter;

import unnamed.ProtoDefaults;
import unnamed.ActionProto;
import unnamed.SessionContext;
import unnamed.SearchListener;
import unnamed.ViewSetup;
import unnamed.ComponentProvider;
import unnamed.IntentSetup;
import unnamed.QueryEntryView;
import unnamed.SessionController;
import unnamed.KeyEventBuilder;
import unnamed.SearchConnection;
import unnamed.EventType;
import unnamed.VelvetFeatures;
import unnamed.ActionConfig;
import unnamed.QueryKind;
import unnamed.QueryTransformer;
import unnamed.EventLog;
import unnamed.ActivityBinder;
import unnamed.ActivityListener;
import unnamed.StateCallbacks;
import unnamed.QueryBuilder;
import unnamed.QuerySource;
import unnamed.SearchOptionsParser;
import unnamed.SearchOptions;
import unnamed.SearchOptionsBuilder;
import unnamed.BaseActivity;
import unnamed.IntentFlags;
import unnamed.TextUtil;
import unnamed.StringDecoder;
import unnamed.Logger;
import unnamed.DumpHelper;
import unnamed.IntentHelper;
import unnamed.VelvetIntentUtils;
import unnamed.Tracer;
import unnamed.OptionalHolder;
import unnamed.Deserializer;
import unnamed.EntryPoint;
import unnamed.MethodToInvoke;

/**
 * Every field is public and is read without a null check, so the injected collaborators must be
 * non-null by the time onCreate reaches them.
 */
public class QueryEntryActivity extends BaseActivity {
    /**
     * Passed with actionDataContext and velvetFeatures to ActionData.fromProto when the
     * search-options extra carries an action proto.
     */
    public ActionConfig actionConfig;
    /**
     * Decides which intent actions and schemes count as text searches, which title, subtitle and
     * URL extra keys are read, and serves as the object that dump reports on.
     */
    public VelvetFeatures velvetFeatures;
    public SessionContext actionDataContext;
    /**
     * Set only on a fresh creation; onStart sends SESSION_START with its extras once and then
     * clears it, so later starts of the same instance send nothing.
     */
    public Intent launchIntent;
    public Bundle savedInstanceState;
    /**
     * True only when the restored bundle holds the marker written by onSaveInstanceState; when
     * true, intent parsing is skipped and opacity comes from the bundle.
     */
    public boolean changingConfigurations;
    /**
     * Saved into every instance state so that a recreated activity keeps the same background.
     */
    public boolean backgroundOpaque;
    public boolean transitionPending;
    /**
     * This class only ever sets it to true, so once focus has been gained, every later onStop
     * notifies the view.
     */
    public boolean hasWindowFocus;
    /**
     * Changed only when the launching intent carries DISABLE_FINISHING_TRANSITION; otherwise it
     * keeps its default of false.
     */
    public boolean disableFinishingTransition;
    public QueryEntryView queryEntryView;
    public SessionContext progressBarContext;
    public SessionController sessionController;
    /**
     * When present, the listener is told of creation and of intent changes, both in onCreate and
     * in onNewIntent.
     */
    public OptionalHolder optionalListener;
    /**
     * Gets every lifecycle and save-state callback. Resume, pause, start, destroy and save run
     * after the superclass call; stop runs before it.
     */
    public StateCallbacks stateCallbacks;

    public QueryEntryActivity() {
        // Passes a tag and the int 2 to BaseActivity; their meaning is defined there.
        super("QueryEntryActivity", 2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        new Tracer();
        SystemClock.elapsedRealtime();
        // The prepared bundle replaces the incoming one for super.onCreate and for every later
        // read; it is null on a fresh launch.
        Bundle prepareBundle = prepareBundle(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // sanitize can return null. The event is then logged and null is stored with
            // setIntent, so every later getIntent check sees null, intent parsing is skipped, and
            // only the info log runs.
            intent = StringDecoder.sanitize(intent);
            if (intent == null) {
                EventLog.logEvent(14250082);
            }
        }
        setIntent(intent);
        // Runs after setIntent so that the base class already sees the sanitized intent.
        super.onCreate(prepareBundle);
        this.savedInstanceState = prepareBundle;
        ((ComponentProvider) getApplication()).initializeComponents();
        if (this.optionalListener.isPresent()) {
            ((ActivityListener) this.optionalListener.get()).onActivityCreated();
        }
        // False on a fresh launch (null bundle) and whenever the marker key is missing.
        this.changingConfigurations = prepareBundle != null && prepareBundle.getBoolean("qea:changing_configurations", false);
        QueryEntryView view = this.queryEntryView;
        // Setup order matters: the view is prepared, the activity bound, the session initialized
        // and the views attached before the root view is installed as content.
        new ViewSetup(this, 0);
        view.prepareView();
        QueryEntryView view2 = this.queryEntryView;
        SessionController sessionController = this.sessionController;
        ActivityBinder.bind(this);
        sessionController.getComponents().getSession().initialize();
        view2.attachViews();
        // -1 for both width and height is MATCH_PARENT, so the root view fills the window.
        setContentView(this.queryEntryView.getRootView(), new ViewGroup.LayoutParams(-1, -1));
        if (this.velvetFeatures.isAgsaEnabled() || this.velvetFeatures.isGoogleEnabled()) {
            VelvetFeatures velvetFeatures2 = this.velvetFeatures;
        }
        QueryEntryView view3 = this.queryEntryView;
        new IntentSetup(this);
        view3.bindViews();
        Intent intent2 = getIntent();
        if (intent2 != null && this.optionalListener.isPresent()) {
            ((ActivityListener) this.optionalListener.get()).onIntentChanged();
        }
        // On recreation the saved value wins, and on a fresh launch the intent extra does. For
        // example, after a rotation the intent may say true but the bundle says false, and the
        // result is false.
        this.backgroundOpaque = false;
        if (this.changingConfigurations) {
            if (prepareBundle != null) {
                this.backgroundOpaque = prepareBundle.getBoolean("START_QEA_BACKGROUND_OPAQUE", false);
            }
        } else if (intent2 != null) {
            this.backgroundOpaque = intent2.getBooleanExtra("START_QEA_BACKGROUND_OPAQUE", false);
        }
        if (this.backgroundOpaque) {
            this.queryEntryView.setBackgroundOpaque();
        }
        if (intent2 != null && intent2.getBooleanExtra("DISABLE_ENTERING_TRANSITION", false)) {
            // Zero for both animations suppresses the entering transition.
            overridePendingTransition(0, 0);
        }
        if (intent2 != null && intent2.getBooleanExtra("MIC_NOT_SUPPORTED", false)) {
            this.queryEntryView.hideMicButton();
        }
        if (intent2 != null && intent2.getBooleanExtra("QEA_SHOW_PROGRESS_BAR", false)) {
            SessionContext sessionContext = this.progressBarContext;
            this.queryEntryView.showProgressBar();
        }
        // Runs only on a fresh creation, so a configuration change does not re-run the launch
        // query.
        if (!this.changingConfigurations) {
            this.launchIntent = getIntent();
            if (this.launchIntent != null) {
                Intent intent3 = this.launchIntent;
                // Captured from the original intent and applied last when the query is stamped, so
                // it is the final withSource call.
                String source = IntentHelper.getSource(intent3);
                // Non-zero flags jump straight to search results. No Query is built, and the
                // scrim, entrance and finishing-transition handling further down are skipped.
                if (IntentFlags.getFlags(intent3) != 0) {
                    QueryEntryView view4 = this.queryEntryView;
                    IntentFlags.getFlags(intent3);
                    view4.showSearchResults();
                } else if (TextUtils.equals(intent3.getAction(), "android.intent.action.VOICE_ASSIST")) {
                    this.queryEntryView.resetQuery();
                    this.queryEntryView.showVoiceAssistUi();
                } else {
                    // A Query parcelled under "velvet-query" is used as it is, bypassing all
                    // decoding and the assist-package and source stamping, which happen only
                    // inside the null branch.
                    Query query = (Query) intent3.getParcelableExtra("velvet-query");
                    if (query == null) {
                        SessionContext sessionContext2 = this.actionDataContext;
                        VelvetFeatures velvetFeatures4 = this.velvetFeatures;
                        ActionConfig actionConfig2 = this.actionConfig;
                        // z2 ends up true for WEB_SEARCH, both GOOGLE_SEARCH actions, GSA intents
                        // and GLOBAL_SEARCH. Otherwise it is true only for a VIEW intent with
                        // scheme "agsa" while agsa is enabled, or for TEXT_ASSIST carrying a
                        // query.
                        boolean z2 = true;
                        String action = intent3.getAction();
                        if (!TextUtils.equals(action, "android.intent.action.WEB_SEARCH") && !TextUtils.equals(action, "com.google.android.googlequicksearchbox.GOOGLE_SEARCH") && !TextUtils.equals(action, "com.google.android.googlequicksearchbox.INTERNAL_GOOGLE_SEARCH") && !VelvetIntentUtils.isGsaIntent(intent3, velvetFeatures4) && !TextUtils.equals(intent3.getAction(), "android.search.action.GLOBAL_SEARCH")) {
                            boolean z3 = false;
                            if (velvetFeatures4.isAgsaEnabled()) {
                                boolean z4 = false;
                                if (TextUtils.equals("android.intent.action.VIEW", intent3.getAction())) {
                                    String scheme = intent3.getScheme();
                                    if (scheme != null && scheme.equals(velvetFeatures4.isAgsaEnabled() ? "agsa" : "not supported")) {
                                        z4 = true;
                                    }
                                }
                                z3 = z4;
                            }
                            if (z3 || (TextUtils.equals(intent3.getAction(), "com.google.android.googlequicksearchbox.TEXT_ASSIST") && VelvetIntentUtils.hasQuery(intent3))) {
                                z2 = true;
                            } else {
                                z2 = false;
                            }
                        }
                        if (z2) {
                            // A text-search intent without a query yields null here, which later
                            // becomes the fallback query.
                            if (VelvetIntentUtils.hasQuery(intent3)) {
                                // The extra is read as Object; a value that is not a CharSequence
                                // is treated as missing.
                                Object obj = intent3.getExtras().get(VelvetIntentUtils.getQueryKey(intent3));
                                CharSequence charSequence = null;
                                if (obj instanceof CharSequence) {
                                    charSequence = (CharSequence) obj;
                                }
                                // When the text is missing, a warning (logged only if agsa or
                                // google is enabled) reports whether the TEXT and query extras
                                // exist and their values. The text then becomes an empty string,
                                // so the builders below never receive null.
                                if (charSequence == null) {
                                    if (velvetFeatures4.isAgsaEnabled() || velvetFeatures4.isGoogleEnabled()) {
                                        boolean hasExtra = intent3.hasExtra("android.intent.extra.TEXT");
                                        boolean hasExtra2 = intent3.hasExtra("query");
                                        String stringExtra = intent3.getStringExtra("android.intent.extra.TEXT");
                                        String stringExtra2 = intent3.getStringExtra("query");
                                        // Capacity is both values' printed lengths plus 32 for the
                                        // fixed text; for example "ab" and null give 2 + 32 + 4 =
                                        // 38. It is only a starting size.
                                        StringBuilder sb = new StringBuilder(String.valueOf(stringExtra).length() + 32 + String.valueOf(stringExtra2).length());
                                        sb.append("should not be null ");
                                        sb.append(hasExtra);
                                        sb.append(" ");
                                        sb.append(hasExtra2);
                                        sb.append(" ");
                                        sb.append(stringExtra);
                                        sb.append(" ");
                                        sb.append(stringExtra2);
                                        Logger.warning("VelvetIntentUtils", sb.toString());
                                    }
                                    charSequence = "";
                                }
                                // The options proto is parsed only when its extra exists. A null
                                // result sends control on to the typed-query or corpus branches.
                                SearchOptions parse = intent3.hasExtra("search-options-proto") ? SearchOptionsParser.parse(intent3.getStringExtra("search-options-proto")) : null;
                                if (parse != null) {
                                    ActionData actionData = null;
                                    // The action proto is read only when bit 32768 of presenceBits
                                    // is set, and a null actionProto is replaced with the default
                                    // instance before parsing. Otherwise actionData stays null.
                                    if ((parse.presenceBits & 32768) == 32768) {
                                        ActionProto parseAction = SearchOptionsParser.parseAction(parse.actionProto == null ? ProtoDefaults.defaultInstance : parse.actionProto);
                                        if (parseAction != null) {
                                            actionData = ActionData.fromProto(parseAction, null, null, false, sessionContext2, velvetFeatures4, actionConfig2);
                                        }
                                    }
                                    // Whether the query counts as typed comes from the intent, not
                                    // from the options.
                                    query = Query.EMPTY_QUERY.create(charSequence, parse, actionData, VelvetIntentUtils.isTypedQuery(intent3), null);
                                } else if (VelvetIntentUtils.isTypedQuery(intent3)) {
                                    // A typed query without an options extra gets default-built
                                    // SearchOptions and the typed flag true.
                                    query = Query.EMPTY_QUERY.create(charSequence, (SearchOptions) ((SearchOptionsBuilder) SearchOptions.DEFAULT_INSTANCE.dynamicMethod(MethodToInvoke.NEW_BUILDER, null)).build(), null, true, null);
                                } else {
                                    String str2;
                                    // Names in the first list pass through unchanged. "phone",
                                    // "images" and "apps" are remapped; any other name is logged
                                    // and becomes null, which selects the no-corpus branch.
                                    if (intent3.getStringExtra("search_within_corpus") == null) {
                                        str2 = null;
                                    } else {
                                        str2 = intent3.getStringExtra("search_within_corpus");
                                        boolean supported;
                                        switch (str2) {
                                            case "web.app":
                                            case "web.bks":
                                            case "flt":
                                            case "web.isch":
                                            case "map":
                                            case "web.nrby":
                                            case "web.nws":
                                            case "web.shop":
                                            case "summons":
                                            case "web.vid":
                                            case "web":
                                                supported = true;
                                                break;
                                            default:
                                                supported = false;
                                                break;
                                        }
                                        if (!supported) {
                                            // Map other corpus names onto supported ones.
                                            String mapped;
                                            switch (str2) {
                                                case "web":
                                                    mapped = "web";
                                                    break;
                                                case "phone":
                                                    mapped = "summons";
                                                    break;
                                                case "images":
                                                    mapped = "web.isch";
                                                    break;
                                                case "apps":
                                                    mapped = "web.app";
                                                    break;
                                                default:
                                                    mapped = null;
                                                    // 50 covers the fixed message text around the corpus
                                                    // name.
                                                    StringBuilder sb2 = new StringBuilder(String.valueOf(str2).length() + 50);
                                                    sb2.append("Invalid input of corpus string: ");
                                                    sb2.append(str2);
                                                    sb2.append(" is not supported.");
                                                    Logger.error("VelvetIntentUtils", sb2.toString());
                                                    break;
                                            }
                                            str2 = mapped;
                                        }
                                    }
                                    Query query2 = null;
                                    // With a corpus, the text is set only if it differs from the
                                    // empty query's text, and the cursor is placed at its end:
                                    // "cats" gives selection (4, 4). The corpus is then locked by
                                    // both setCorpus's flag and corpusLocked.
                                    if (str2 != null) {
                                        Query EMPTY_QUERY = Query.EMPTY_QUERY;
                                        if (!TextUtil.equalsText(EMPTY_QUERY.text, charSequence)) {
                                            QueryBuilder textBuilder = EMPTY_QUERY.toBuilder().setSource(QuerySource.USER).setType(0).setText(charSequence);
                                            int length = charSequence.length();
                                            EMPTY_QUERY = textBuilder.setSelection(length, length).build();
                                        }
                                        Deserializer.checkNotNull(str2);
                                        QueryBuilder corpusBuilder = EMPTY_QUERY.toBuilder().setCorpus(str2, true);
                                        corpusBuilder.corpusLocked = true;
                                        query2 = corpusBuilder.build();
                                        // A query needing a rewrite gets kind IPA_PLATE for
                                        // TEXT_ASSIST and DEEPLINK for any other action.
                                        if (query2.requiresRewrite()) {
                                            query2 = QueryTransformer.withKind(query2, "com.google.android.googlequicksearchbox.TEXT_ASSIST".equals(intent3.getAction()) ? QueryKind.IPA_PLATE : QueryKind.DEEPLINK);
                                        }
                                    } else {
                                        // Without a corpus, each of the three optional page extras
                                        // is copied into the options only when present. Whether
                                        // the text is selected follows "select_query", which
                                        // defaults to false.
                                        SearchOptionsBuilder newBuilder = (SearchOptionsBuilder) SearchOptions.DEFAULT_INSTANCE.dynamicMethod(MethodToInvoke.NEW_BUILDER, null);
                                        if (intent3.getStringExtra("search_immersive_base_page") != null) {
                                            newBuilder.setImmersiveBasePage(intent3.getStringExtra("search_immersive_base_page"));
                                        }
                                        if (intent3.getStringExtra("search-miniapp-landing-page") != null) {
                                            newBuilder.setMiniappLandingPage(intent3.getStringExtra("search-miniapp-landing-page"));
                                        }
                                        if (intent3.getStringExtra("search-stick") != null) {
                                            newBuilder.setStick(intent3.getStringExtra("search-stick"));
                                        }
                                        query2 = Query.EMPTY_QUERY.withSelectedText(charSequence, intent3.getBooleanExtra("select_query", false)).create(charSequence, (SearchOptions) newBuilder.build(), null, false, null);
                                    }
                                    query = query2;
                                }
                            } else {
                                query = null;
                            }
                            if (query != null) {
                                // Zero is both the default for a missing extra and the value that
                                // leaves the query unchanged.
                                int intExtra = intent3.getIntExtra("query-header-visibility", 0);
                                if (intExtra != 0) {
                                    query = query.withExtra("query-header-visibility", intExtra);
                                }
                                String stringExtra4 = intent3.getStringExtra("ved");
                                if (stringExtra4 != null) {
                                    query = query.withVed(stringExtra4);
                                }
                                // Runs only when agsa is on, the intent is a GSA intent, and a URL
                                // or subtitle extra exists; a title alone does not trigger it.
                                // Non-empty title and subtitle go into the query extras, and a
                                // non-empty URL is decoded with '&' and '/'.
                                if (velvetFeatures4.isAgsaEnabled() && VelvetIntentUtils.isGsaIntent(intent3, velvetFeatures4) && (intent3.hasExtra(VelvetIntentUtils.getUrlKey(velvetFeatures4)) || intent3.hasExtra(VelvetIntentUtils.getSubtitleKey(velvetFeatures4)))) {
                                    Bundle queryExtras = query.getQueryExtras();
                                    // Existing query extras are reused so that earlier entries are
                                    // kept alongside the title and subtitle.
                                    if (queryExtras == null) {
                                        queryExtras = new Bundle();
                                    }
                                    String stringExtra5 = intent3.getStringExtra(VelvetIntentUtils.getTitleKey(velvetFeatures4));
                                    if (!TextUtils.isEmpty(stringExtra5)) {
                                        queryExtras.putString(VelvetIntentUtils.getTitleKey(velvetFeatures4), stringExtra5);
                                    }
                                    String stringExtra6 = intent3.getStringExtra(VelvetIntentUtils.getSubtitleKey(velvetFeatures4));
                                    if (!TextUtils.isEmpty(stringExtra6)) {
                                        queryExtras.putString(VelvetIntentUtils.getSubtitleKey(velvetFeatures4), stringExtra6);
                                    }
                                    String stringExtra7 = intent3.getStringExtra(VelvetIntentUtils.getUrlKey(velvetFeatures4));
                                    if (!TextUtils.isEmpty(stringExtra7)) {
                                        query = query.withDecodedUrl(StringDecoder.decode('&', '/', stringExtra7));
                                    }
                                    query = query.withExtras(queryExtras);
                                }
                            }
                        } else {
                            String action2 = intent3.getAction();
                            // Any of these five actions counts as a voice request, unless the
                            // intent is recognised as recorded audio.
                            boolean z5 = "android.intent.action.SEARCH_LONG_PRESS".equals(action2) || "android.speech.action.WEB_SEARCH".equals(action2) || "com.google.android.googlequicksearchbox.action.CLASSIC_GSA_VOICE_SEARCH".equals(action2) || "android.intent.action.VOICE_ASSIST".equals(action2) || "com.google.android.googlequicksearchbox.VOICE_SEARCH_RECORDED_AUDIO".equals(action2);
                            if (z5 && !VelvetIntentUtils.isRecordedAudio(intent3)) {
                                // Audio data is used only for the recorded-audio action aimed at
                                // the named component class; any other voice intent gets null
                                // here.
                                Uri data = ("com.google.android.googlequicksearchbox.VOICE_SEARCH_RECORDED_AUDIO".equals(intent3.getAction()) && "com.google.android.googlequicksearchbox.RecordedVoiceSearchActivity".equals(intent3.getComponent().getClassName())) ? intent3.getData() : null;
                                if (data != null) {
                                    // With "mimicGearheadQuery", the audio query passes 16000 to
                                    // setAudio and gets gearhead extras. Otherwise createFromAudio
                                    // is given 8000 and the reopenForFollowOn flag.
                                    if (intent3.getBooleanExtra("mimicGearheadQuery", false)) {
                                        Query emptyQuery = Query.EMPTY_QUERY;
                                        String stringExtra8 = intent3.getStringExtra("user-agent-suffix");
                                        QuerySource querySource = QuerySource.GEARHEAD_HARDWARE_MIC;
                                        Bundle bundle = new Bundle();
                                        bundle.putString("application-id-override", "gearhead");
                                        if (!TextUtils.isEmpty(stringExtra8)) {
                                            bundle.putString("user-agent-suffix", stringExtra8);
                                        }
                                        // The chain sets and clears a series of flag bits, sets
                                        // selection (-2, -2) and no query text, and attaches the
                                        // extras bundle and a fresh session id. The later
                                        // setSource replaces USER with GEARHEAD_HARDWARE_MIC.
                                        query = emptyQuery.toBuilder().setType(1).updateFlags(0L, 1024L).setSource(QuerySource.USER).updateFlags(131072L, 0L)
                                                .updateFlags(2199023255552L, 0L).updateFlags(8192L, 0L).updateFlags(512L, 0L).updateFlags(137438953472L, 0L)
                                                .updateFlags(8796093022208L, 0L).updateFlags(17592186044416L, 0L).updateFlags(576460752303423488L, 0L)
                                                .setSelection(-2, -2).updateFlags(0L, 16384L).updateFlags(0L, 2097152L).updateFlags(0L, 0L).setSubType(0).setQueryText(null)
                                                .setSource(querySource).setExtras(bundle).setAudio(data, 16000, true).setSessionId(emptyQuery.sessionTracker.nextId(0L)).build();
                                    } else {
                                        boolean booleanExtra = intent3.getBooleanExtra("reopenForFollowOn", false);
                                        query = Query.EMPTY_QUERY.createFromAudio(data, 8000, booleanExtra);
                                    }
                                } else if ("bvra".equals(IntentHelper.getSource(intent3))) {
                                    query = Query.EMPTY_QUERY.createTyped(false, false, false);
                                } else {
                                    query = Query.EMPTY_QUERY.getDefault();
                                }
                            } else if ("com.google.android.googlequicksearchbox.MUSIC_SEARCH".equals(intent3.getAction()) && !VelvetIntentUtils.isRecordedAudio(intent3)) {
                                // Every music query has type 2. The ears referrer selects the
                                // widget source; otherwise the first ClipData item's URI becomes
                                // the audio, and with no clip, no item or no URI the query gets
                                // the INTENT source and no audio.
                                if ("com.google.android.ears".equals(intent3.getStringExtra("extra_referrer"))) {
                                    query = Query.EMPTY_QUERY.toBuilder().setType(2).setSource(QuerySource.GOOGLEEARS_WIDGET).build();
                                } else {
                                    ClipData clipData = intent3.getClipData();
                                    Uri uri = null;
                                    if (clipData != null && clipData.getItemCount() > 0) {
                                        ClipData.Item itemAt = clipData.getItemAt(0);
                                        if (itemAt != null) {
                                            uri = itemAt.getUri();
                                        }
                                    }
                                    if (uri == null) {
                                        query = Query.EMPTY_QUERY.toBuilder().setType(2).setSource(QuerySource.INTENT).build();
                                    } else {
                                        query = Query.EMPTY_QUERY.toBuilder().setType(2).setSource(QuerySource.MUSIC_SEARCH_INTENT).setAudio(uri, 0, false).build();
                                    }
                                }
                            } else {
                                query = null;
                            }
                        }
                        // Every branch that produced null ends here, so the stamping below always
                        // works on a real Query.
                        if (query == null) {
                            query = Query.EMPTY_QUERY.getFallback();
                        }
                        // The assist package is null when the intent has no extras.
                        String string = intent3.getExtras() == null ? null : intent3.getExtras().getString("android.intent.extra.ASSIST_PACKAGE");
                        QueryBuilder assistBuilder = query.toBuilder();
                        boolean changed = assistBuilder.changed;
                        // changed is ORed with whether the package differs, so an equal package
                        // keeps the builder's earlier changed state: false stays false, and true
                        // stays true.
                        assistBuilder.changed = !TextUtils.equals(string, assistBuilder.assistPackage) | changed;
                        assistBuilder.assistPackage = string;
                        Query query1 = assistBuilder.build();
                        String s2 = IntentHelper.getSource(intent3);
                        // The intent's source, or "and.gsa.d.viu" when it is empty, is applied
                        // first, then the source captured at the start, and finally the
                        // ASSIST_ENTRY entry point.
                        query = query1.withSource(TextUtils.isEmpty(s2) ? "and.gsa.d.viu" : s2).withSource(source).withEntryPoint(EntryPoint.ASSIST_ENTRY);
                    }
                    // The scrim colour is applied to both the view and the navigation bar, and
                    // only when the extra exists.
                    if (intent3.hasExtra("overlay_translucent_scrim_color")) {
                        int intExtra2 = intent3.getIntExtra("overlay_translucent_scrim_color", 0);
                        this.queryEntryView.setScrimColor(intExtra2);
                        getWindow().setNavigationBarColor(intExtra2);
                    }
                    if (intent3.hasExtra("disable_scrim_status_bar")) {
                        QueryEntryView view5 = this.queryEntryView;
                        intent3.getBooleanExtra("disable_scrim_status_bar", false);
                        view5.hideScrim();
                    }
                    // The query is reset before startEntrance, both for a parcelled query and for
                    // a parsed one.
                    this.queryEntryView.resetQuery();
                    this.queryEntryView.startEntrance(query);
                    if (intent3.hasExtra("DISABLE_FINISHING_TRANSITION")) {
                        this.disableFinishingTransition = intent3.getBooleanExtra("DISABLE_FINISHING_TRANSITION", false);
                    }
                }
            } else {
                // Also reached when sanitize returned null.
                Logger.info("QueryEntryActivity", "getIntent() returns null.");
            }
        }
        ((SearchConnection) Deserializer.checkNotNull(this.queryEntryView.getConnection())).registerListener(new SearchListener(this), 16);
        // Runs last, after the content, the query entrance and the listener are in place.
        this.queryEntryView.finishSetup();
    }

    @Override
    protected void onPostCreate(Bundle bundle) {
        // The bundle goes through prepareBundle here too, matching what onCreate gave the
        // superclass.
        super.onPostCreate(prepareBundle(bundle));
        this.queryEntryView.onPostCreated();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StateCallbacks stateCallbacks = this.stateCallbacks;
        stateCallbacks.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The view is told on every focus change, including a loss of focus; only the field
        // depends on hasFocus.
        this.queryEntryView.onFocusGained();
        if (hasFocus) {
            this.hasWindowFocus = hasFocus;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StateCallbacks stateCallbacks = this.stateCallbacks;
        stateCallbacks.onPause();
    }

    @Override
    public void onStop() {
        // The view is stopped during a configuration change, or if the activity has ever had
        // focus; otherwise only stateCallbacks hears of the stop.
        if (isChangingConfigurations()) {
            this.queryEntryView.onStopped();
        } else if (this.hasWindowFocus) {
            this.queryEntryView.onStopped();
        }
        StateCallbacks stateCallbacks = this.stateCallbacks;
        stateCallbacks.onStop();
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window flag is added again on every start, not only on the first.
        getWindow().addFlags(2097152);
        // The session-start event goes out at most once per launch intent. If the connection is
        // null the event is dropped, yet launchIntent is still cleared.
        if (this.launchIntent != null) {
            Bundle extras = this.launchIntent.getExtras();
            SearchConnection connection = this.queryEntryView.getConnection();
            if (connection != null) {
                connection.dispatchEvent(1L, null, extras, EventType.SESSION_START, 0);
            }
            this.launchIntent = null;
        }
        StateCallbacks stateCallbacks = this.stateCallbacks;
        stateCallbacks.onStart();
    }

    @Override
    protected void onDestroy() {
        // The superclass is destroyed first, then the view, then stateCallbacks.
        super.onDestroy();
        QueryEntryView view = this.queryEntryView;
        isChangingConfigurations();
        view.onDestroyed();
        StateCallbacks stateCallbacks = this.stateCallbacks;
        stateCallbacks.onDestroy();
    }

    @Override
    public boolean onKeyDown(int i2, KeyEvent keyEvent) {
        // Only key code 4 is intercepted; every other code takes the default handling.
        if (i2 != 4) {
            return super.onKeyDown(i2, keyEvent);
        }
        SearchConnection searchConnection = (SearchConnection) Deserializer.checkNotNull(this.queryEntryView.getConnection());
        // Returning false while disconnected leaves the key unhandled. When connected, a key event
        // with code 71 is sent and the press is consumed.
        if (!searchConnection.isConnected()) {
            return false;
        }
        searchConnection.send(new KeyEventBuilder().setKeyCode(71).build());
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The listener is notified before super.onNewIntent. Neither setIntent nor the query
        // parsing in onCreate runs here, so the new intent's query is not applied by this method.
        if (this.optionalListener.isPresent()) {
            ((ActivityListener) this.optionalListener.get()).onIntentChanged();
        }
        super.onNewIntent(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The marker is written only while changing configurations, and onCreate reads it to skip
        // intent parsing.
        if (isChangingConfigurations()) {
            bundle.putBoolean("qea:changing_configurations", true);
        }
        this.queryEntryView.saveState();
        // Always saved, but read back only when the marker above is present.
        bundle.putBoolean("START_QEA_BACKGROUND_OPAQUE", this.backgroundOpaque);
        StateCallbacks stateCallbacks = this.stateCallbacks;
        stateCallbacks.onSaveInstanceState(bundle);
    }

    @Override
    public void dump(String str, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr) {
        super.dump(str, fileDescriptor, printWriter, strArr);
        // After the base output, a section titled QueryEntryActivity reports the view's state and
        // the callbacks' state.
        DumpHelper forObject = DumpHelper.forObject(this.velvetFeatures);
        forObject.setTitle("QueryEntryActivity");
        forObject.addState(this.queryEntryView);
        forObject.addState(this.stateCallbacks);
        forObject.dumpTo(printWriter, str);
    }
}
