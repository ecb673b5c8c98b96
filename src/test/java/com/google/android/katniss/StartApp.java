/*
 * Runs one start of the app under Robolectric and records everything it does. start stores the
 * settings, starts the search and speech servers and installs the searchable test apps. It then
 * builds the intent from the start.* properties and delivers it by opening an activity, starting a
 * service or sending a broadcast. It then steps the paused main looper on the wall clock, and
 * after each step platform hands whatever the app started to open or startService, which keep the
 * screen in activity and controller and the running services in services. Every line goes through
 * print, which echoes it and keeps it in out.
 */
package com.google.android.katniss;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.android.gsf.Gservices;
import com.google.android.katniss.interfaces.ISearchBar;
import com.google.android.katniss.model.SearchState;
import com.google.android.katniss.search.KeyboardSearchActivity;
import com.google.android.katniss.search.SearchScreen;
import com.google.android.katniss.search.speech.ISpeechLevelSource;
import com.google.android.katniss.search.summons.SearchableSourcesTest;
import com.google.android.katniss.stubs.SearchServer;
import com.google.android.katniss.voice.WavAudio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.speech.SpeechServer;

/**
 * The app's start under Robolectric (run by ./start, not by the test suite): opens the component
 * named by the intent in the start.* properties, runs the main looper, prints what it shows and
 * writes target/screenshot.png. With start.wav, the stand-in speech server hears that WAV file
 * through the app's microphone, and the search screen opens to listen (the assist intent).
 * start.settings are stored first; what the app then starts, the start runs as the platform would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-television-xhdpi")
public class StartApp {
    /**
     * Every printed line, written to target/start-output.txt when the start ends.
     */
    private final StringBuilder out = new StringBuilder();
    /** The screen: the opened activity, or the last activity of this app that it started. */
    private Activity activity;
    /**
     * Drives the lifecycle of activity; open pauses and stops it before it builds the next screen.
     */
    private ActivityController<? extends Activity> controller;
    /**
     * Running services by component, so that a later start command reaches the same instance
     * instead of creating another.
     */
    private final Map<ComponentName, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * The last start id handed out; each start command gets the next one, counting from 1 across
     * all services.
     */
    private int startIds;
    /** The looper runs until then: --millis after the start, and after each screen that opens. */
    private long until;
    /**
     * The looper run time in milliseconds, set once in start and added again by open for each new
     * screen.
     */
    private long millis;
    /**
     * Connections that platform has already seen, kept by identity so that each bind is matched to
     * a started-service intent only once.
     */
    private final Set<ServiceConnection> connections = Collections.newSetFromMap(new IdentityHashMap<>());

    @Test
    public void start() throws Exception {
        TvSearchApp app = (TvSearchApp) RuntimeEnvironment.getApplication();
        // --setting key=value: stored in the settings that the app's config reads (AppController).
        SharedPreferences.Editor settings = app.getSearchConfig().edit();
        Bundle stored = values("start.settings");
        for (String key : stored.keySet()) {
            // values yields only Boolean, Integer or String, so the last cast holds for its
            // output; for example the line "int rows=4" stores an int 4 and "autoplay=true" a
            // boolean.
            Object value = stored.get(key);
            if (value instanceof Boolean) {
                settings.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                settings.putInt(key, (Integer) value);
            } else {
                settings.putString(key, (String) value);
            }
            print("setting: " + key + "=" + value);
        }
        // Committed before any server starts or any component opens, so the values are in place
        // when the intent is delivered.
        settings.commit();
        // The platform hands a bound service's binder to the connection (Robolectric's own switch).
        System.setProperty("robolectric.bindRealServices", "true");
        // Gservices gets the server's URL before the app makes any request, so every search goes
        // to this server.
        SearchServer searchServer = new SearchServer().start();
        Gservices.putString("aah:tv_search_base_url", searchServer.baseUrl());
        print("search server: " + searchServer.baseUrl());
        SearchScreen.installActionApps(searchServer);
        // --app PKG: an app whose searchable activity is in global search, answering from the
        // tests' suggestion provider (on-device search, the searchable-apps settings).
        for (String pkg : System.getProperty("start.apps", "").split(",")) {
            // An unset property splits to one empty string, which is skipped here.
            if (!pkg.isEmpty()) {
                SearchableSourcesTest.installTestApp(pkg, SearchableSourcesTest.searchable(
                        "android:includeInGlobalSearch=\"true\" android:searchSuggestAuthority=\""
                        + pkg + ".suggest\""));
                // Registered under the same authority that the searchable names, pkg + ".suggest",
                // so global search queries reach this provider.
                Robolectric.setupContentProvider(SearchableSourcesTest.SuggestProvider.class, pkg + ".suggest");
                print("searchable app: " + pkg);
            }
        }
        // A Google account, which the settings screens list and choose from.
        shadowOf(android.accounts.AccountManager.get(app)).addAccount(
                new android.accounts.Account("viewer@example.com", "com.google"));
        String wav = System.getProperty("start.wav", "");
        // The speech server runs for any voice search that the app starts; without a WAV the
        // microphone gives Robolectric's silence.
        SpeechServer speechServer = SpeechServer.start();
        speechServer.setSearchServer(searchServer);
        Gservices.putString("aah:s3_tvsearch_url", speechServer.getBaseUrl());
        if (!wav.isEmpty()) {
            WavAudio.install(new File(wav));
        }
        print("speech server: " + speechServer.getBaseUrl() + " hears " + (wav.isEmpty() ? "silence" : wav));
        // Without start.millis, the run is 3000 ms, or 15000 ms when a WAV is given.
        millis = Long.getLong("start.millis", wav.isEmpty() ? 3000 : 15000);
        Intent intent = intent();
        // Only an intent with neither action nor component becomes the assist intent; a given
        // --action or --component is kept as it is.
        if (!wav.isEmpty() && intent.getAction() == null && intent.getComponent() == null) {
            // As the assist key does through KatnissVoiceInteractionService.
            intent.setAction(Intent.ACTION_ASSIST).setClass(app, KeyboardSearchActivity.class);
        }
        print("app: " + app.getClass().getName() + " package=" + TvSearchApp.sKatnissPackageName);
        PackageManager pm = app.getPackageManager();
        // An implicit intent is pinned to the activity that the package manager resolves, so that
        // the dispatch below can load its class; when nothing resolves, the component stays null
        // and the intent is broadcast.
        if (intent.getComponent() == null && pm.resolveActivity(intent, 0) != null) {
            intent.setComponent(new ComponentName(app, pm.resolveActivity(intent, 0).activityInfo.name));
        }
        String component = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
        print("intent: " + intent.toUri(0));
        // A device sends the connectivity state as a sticky broadcast, which a receiver gets as
        // it registers; under Robolectric nothing sends it, so the start does.
        app.sendStickyBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // Idling delivers the sticky broadcast and whatever the app posted while it was created,
        // before the intent arrives.
        shadowOf(Looper.getMainLooper()).idle();
        if (component.isEmpty()) {
            app.sendBroadcast(intent);
        } else {
            // The class is loaded by name and dispatched by kind: an activity opens as the screen,
            // a service gets a start command, and anything else, such as a receiver, gets the
            // intent as a broadcast.
            Class<?> type = Class.forName(component);
            if (Activity.class.isAssignableFrom(type)) {
                open(type.asSubclass(Activity.class), intent);
            } else if (Service.class.isAssignableFrom(type)) {
                startService(type.asSubclass(Service.class), intent);
            } else {
                app.sendBroadcast(intent);
            }
        }
        // Each pass advances the paused looper's clock by 100 ms and sleeps 50 ms of real time so
        // that the server threads can answer; open moves until forward, so each new screen gets
        // its own full run.
        long start = System.currentTimeMillis();
        until = start + millis;
        StringBuilder shown = new StringBuilder();
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
            platform(app);
            if (activity != null) {
                // Texts as they change, such as the partial and final text of a voice search.
                StringBuilder now = new StringBuilder();
                texts(activity.getWindow().getDecorView(), now);
                // Only a change in the joined texts is printed, so a screen that stays the same
                // prints once.
                if (!now.toString().equals(shown.toString())) {
                    shown = now;
                    print(String.format("shown at %.1f s: %s", (System.currentTimeMillis() - start) / 1000.0, now));
                }
            }
        }
        String click = System.getProperty("start.click", "");
        if (activity != null && !click.isEmpty()) {
            // --click TEXT: a click on the shown view with that text (e.g. a card's title), or on
            // the list entry that holds it.
            View clicked = SearchScreen.text(activity.getWindow().getDecorView(), click);
            // Climbs from the matched view to the first view that has a click listener or whose
            // parent is an AdapterView; if it passes the root without finding either, clicked
            // becomes null.
            while (clicked != null && !clicked.hasOnClickListeners()
                    && !(clicked.getParent() instanceof AdapterView)) {
                clicked = clicked.getParent() instanceof View ? (View) clicked.getParent() : null;
            }
            boolean done = false;
            // A list entry is clicked through its AdapterView with its position and id, as a press
            // on the entry would be; if no view matched, done stays false and the line ends in
            // "(not shown)".
            if (clicked != null && clicked.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) clicked.getParent();
                int position = list.getPositionForView(clicked);
                done = list.performItemClick(clicked, position, list.getItemIdAtPosition(position));
            } else if (clicked != null) {
                done = clicked.performClick();
            }
            print("click: " + click + (done ? "" : " (not shown)"));
            // After the click, the looper runs again for start.millis, or 3000 ms without it,
            // counted from the click, so that a screen it opens can load.
            for (until = System.currentTimeMillis() + Long.getLong("start.millis", 3000);
                    System.currentTimeMillis() < until; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                platform(app);
            }
        }
        print("network connected: " + app.isNetworkConnected());
        print("search component built: " + (app.searchComponent != null));
        if (activity != null) {
            print("screen: " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
            View root = activity.getWindow().getDecorView();
            // Idle first: a layout pass still pending (e.g. after --click) would run at the window's size.
            shadowOf(Looper.getMainLooper()).idle();
            // 1920 by 1080 pixels is the configured 960 by 540 dp at xhdpi's factor of two, and
            // also the bitmap's size, so the screenshot covers the whole layout.
            root.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1920, 1080);
            printTexts(root, "  ");
            Bitmap bitmap = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream("target/screenshot.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            print("screenshot: target/screenshot.png");
        }
        searchServer.stop();
        speechServer.close();
        // The file repeats the console output, since out holds every line that print wrote.
        try (PrintStream file = new PrintStream("target/start-output.txt")) {
            file.print(out);
        }
    }

    /**
     * Builds the start intent from start.action, start.component (a class in this app's package),
     * start.data and start.extras; an unset property leaves its part out, so with none set the
     * intent is empty apart from an empty extras bundle.
     */
    private static Intent intent() {
        Intent intent = new Intent();
        String action = System.getProperty("start.action", "");
        if (!action.isEmpty()) {
            intent.setAction(action);
        }
        String component = System.getProperty("start.component", "");
        if (!component.isEmpty()) {
            intent.setClassName("com.google.android.katniss", component);
        }
        String data = System.getProperty("start.data", "");
        if (!data.isEmpty()) {
            intent.setData(Uri.parse(data));
        }
        intent.putExtras(values("start.extras"));
        return intent;
    }

    /**
     * The key=value lines of a start.* property, typed: "int key=value" (from --extra-int) an
     * int, true or false a boolean, else a string.
     */
    private static Bundle values(String property) {
        Bundle values = new Bundle();
        // An unset property gives one empty line, which has no '=' and is skipped; eq > 0 also
        // skips lines that begin with '=', so no key is empty. For example, "int count=3" stores
        // int 3 under count, "on=true" a boolean, and "name=a=b" the string "a=b" under name.
        for (String line : System.getProperty(property, "").split("\n")) {
            boolean isInt = line.startsWith("int ");
            String pair = isInt ? line.substring(4) : line;
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String key = pair.substring(0, eq);
                String value = pair.substring(eq + 1);
                if (isInt) {
                    // A value after "int " that is not a number throws NumberFormatException and
                    // ends the start.
                    values.putInt(key, Integer.parseInt(value));
                } else if (value.equals("true") || value.equals("false")) {
                    values.putBoolean(key, Boolean.parseBoolean(value));
                } else {
                    values.putString(key, value);
                }
            }
        }
        return values;
    }

    /** Opens an activity of this app as the screen; the screen before it stops, or ends if it finished. */
    private void open(Class<? extends Activity> type, Intent intent) {
        // The first screen has no controller; later, the previous activity is paused and stopped,
        // and destroyed only if it is finishing, so a screen left behind stays stopped.
        if (controller != null) {
            controller.pause().stop();
            if (activity.isFinishing()) {
                controller.destroy();
            }
        }
        // The activity exists after create, and the printing wrapper is installed before start and
        // resume, so states sent from then on as the screen comes up are printed.
        controller = Robolectric.buildActivity(type, intent).create();
        activity = controller.get();
        if (activity instanceof ISearchBar) {
            printSearchStates((ISearchBar) activity);
        }
        controller.start().postCreate(null).resume().visible();
        // Pushes the end of the run loop in start forward, so a screen opened late still gets a
        // full --millis.
        until = System.currentTimeMillis() + millis;
    }

    /** Gives a started service of this app its start command, creating it if it isn't running. */
    private void startService(Class<? extends Service> type, Intent intent) {
        ComponentName name = new ComponentName(RuntimeEnvironment.getApplication(), type);
        ServiceController<? extends Service> service = services.get(name);
        // A service that stopped itself is destroyed and replaced by a new instance; one that is
        // still running only gets another start command.
        if (service != null && shadowOf(service.get()).isStoppedBySelf()) {
            service.destroy();
            service = null;
        }
        if (service == null) {
            service = Robolectric.buildService(type, intent).create();
            services.put(name, service);
        }
        // For example, the first command of the run gets id 1 and the next, to any service, gets
        // 2.
        service.withIntent(intent).startCommand(0, ++startIds);
    }

    /**
     * The platform's part for what the app started since the last look, until nothing new is
     * started: its services are started or (by Robolectric) bound, its activities open as the
     * screen, another app's activities and services are only printed.
     */
    private void platform(TvSearchApp app) throws Exception {
        PackageManager pm = app.getPackageManager();
        // Repeats until a pass finds nothing new, idling the looper after each pass so that
        // whatever a just-opened activity or service starts in turn is seen on the next pass.
        for (boolean more = true; more; shadowOf(Looper.getMainLooper()).idle()) {
            more = false;
            // Robolectric lists a bind with the started services too: the component of each new
            // connection's record tells which listed intent is a bind.
            List<ComponentName> bound = new ArrayList<>();
            for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
                if (connections.add(connection)) {
                    // Robolectric keeps its binding records private: the instrumentation shadow's
                    // realBoundServices maps each connection to a record whose component names the
                    // bound service; a connection with no record adds null.
                    Object record = ((Map<?, ?>) ReflectionHelpers.getField(ReflectionHelpers.getField(
                        Shadow.extract(ShadowInstrumentation.getInstrumentation()), "realBoundServices"),
                        "recordsByConnection")).get(connection);
                    bound.add(record == null ? null : ReflectionHelpers.getField(record, "component"));
                }
            }
            // A started intent that resolves to the component of a new bind is removed from bound
            // and printed as that bind, so it is not started as well. Other intents that resolve
            // in this package get startService, and intents to other packages, or that resolve
            // nowhere, are only printed.
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; more = true) {
                ResolveInfo info = pm.resolveService(started, 0);
                ComponentName name = info == null || !info.serviceInfo.packageName.equals(app.getPackageName())
                    ? null : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
                if (bound.remove(name)) {
                    print("bound service: " + started.toUri(0));
                } else {
                    print("started service: " + started.toUri(0));
                    if (name != null) {
                        startService(Class.forName(name.getClassName()).asSubclass(Service.class), started);
                    }
                }
            }
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; more = true) {
                print("started activity: " + started.toUri(0));
                ResolveInfo info = pm.resolveActivity(started, 0);
                // Only activities that resolve in this app's package open; each open replaces
                // activity, so the last one started becomes the screen.
                if (info != null && info.activityInfo.packageName.equals(app.getPackageName())) {
                    open(Class.forName(info.activityInfo.name).asSubclass(Activity.class), started);
                }
            }
        }
    }

    /**
     * Walks the tree depth first and prints each visible TextView that has text on its own line;
     * an invisible or gone view hides its whole subtree. The indent is passed down unchanged, so
     * every line has the same indent.
     */
    private void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            print(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    /** Prints the search states (10 listening ... 14 final text, 32 no match) that reach the screen. */
    private void printSearchStates(final ISearchBar screen) {
        // The model's search state view becomes a wrapper that prints each state and error and
        // then forwards every call to the screen, so the screen still updates as before.
        TvSearchApp.getModel().setSearchStateView(new ISearchBar() {
            @Override
            public void updateSearchState(SearchState state) {
                print("search state: " + state.state);
                screen.updateSearchState(state);
            }

            @Override
            public void updateErrorState(String errorMessage, boolean errorVisible) {
                print("search error: " + errorMessage);
                screen.updateErrorState(errorMessage, errorVisible);
            }

            @Override
            public void setSpeechLevelSource(ISpeechLevelSource speechLevelSource) {
                screen.setSpeechLevelSource(speechLevelSource);
            }

            @Override
            public void updateSearchTextEditor(String query) {
                screen.updateSearchTextEditor(query);
            }
        });
    }

    /**
     * The same walk as printTexts, but it joins the texts into one line with " | ", which start
     * compares between looper steps.
     */
    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Each line goes both to the console and to out, for the output file.
     */
    private void print(String line) {
        System.out.println(line);
        out.append(line).append('\n');
    }
}
