package com.google.android.katniss;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gsf.Gservices;
import com.google.android.katniss.interfaces.ISearchBar;
import com.google.android.katniss.model.SearchState;
import com.google.android.katniss.search.KeyboardSearchActivity;
import com.google.android.katniss.search.SearchScreen;
import com.google.android.katniss.search.speech.ISpeechLevelSource;
import com.google.android.katniss.stubs.SearchServer;
import com.google.android.katniss.voice.WavAudio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import stubs.speech.SpeechServer;

/**
 * The app's start under Robolectric (run by ./start, not by the test suite): opens the component
 * named by the intent in the start.* properties, runs the main looper, prints what it shows and
 * writes target/screenshot.png. With start.wav, the stand-in speech server hears that WAV file
 * through the app's microphone, and the search screen opens to listen (the assist intent).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-television-xhdpi")
public class StartApp {
    private final StringBuilder out = new StringBuilder();

    @Test
    public void start() throws Exception {
        SearchServer searchServer = new SearchServer().start();
        Gservices.putString("aah:tv_search_base_url", searchServer.baseUrl());
        TvSearchApp app = (TvSearchApp) RuntimeEnvironment.getApplication();
        print("search server: " + searchServer.baseUrl());
        SearchScreen.installActionApps(searchServer);
        // A Google account, which the settings screens list and choose from.
        shadowOf(android.accounts.AccountManager.get(app)).addAccount(
                new android.accounts.Account("viewer@example.com", "com.google"));
        String wav = System.getProperty("start.wav", "");
        SpeechServer speechServer = null;
        if (!wav.isEmpty()) {
            speechServer = SpeechServer.start();
            speechServer.setSearchServer(searchServer);
            Gservices.putString("aah:s3_tvsearch_url", speechServer.getBaseUrl());
            WavAudio.install(new File(wav));
            print("speech server: " + speechServer.getBaseUrl() + " hears " + wav);
        }
        Intent intent = intent();
        if (!wav.isEmpty() && intent.getAction() == null && intent.getComponent() == null) {
            // As the assist key does through KatnissVoiceInteractionService.
            intent.setAction(Intent.ACTION_ASSIST).setClass(app, KeyboardSearchActivity.class);
        }
        print("app: " + app.getClass().getName() + " package=" + TvSearchApp.sKatnissPackageName);
        Activity activity = null;
        PackageManager pm = app.getPackageManager();
        if (intent.getComponent() == null && pm.resolveActivity(intent, 0) != null) {
            intent.setComponent(new ComponentName(app, pm.resolveActivity(intent, 0).activityInfo.name));
        }
        String component = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
        print("intent: " + intent.toUri(0));
        // A device sends the connectivity state as a sticky broadcast, which a receiver gets as
        // it registers; under Robolectric nothing sends it, so the start does.
        app.sendStickyBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        if (component.isEmpty()) {
            app.sendBroadcast(intent);
        } else {
            Class<?> type = Class.forName(component);
            if (Activity.class.isAssignableFrom(type)) {
                ActivityController<? extends Activity> controller =
                        Robolectric.buildActivity(type.asSubclass(Activity.class), intent).create();
                activity = controller.get();
                if (activity instanceof ISearchBar) {
                    printSearchStates((ISearchBar) activity);
                }
                controller.start().postCreate(null).resume().visible();
            } else if (android.app.Service.class.isAssignableFrom(type)) {
                Robolectric.buildService(type.asSubclass(android.app.Service.class), intent).create().startCommand(0, 1);
            } else {
                app.sendBroadcast(intent);
            }
        }
        long start = System.currentTimeMillis();
        long until = start + Long.getLong("start.millis", wav.isEmpty() ? 3000 : 15000);
        StringBuilder shown = new StringBuilder();
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
            if (activity != null) {
                // Texts as they change, such as the partial and final text of a voice search.
                StringBuilder now = new StringBuilder();
                texts(activity.getWindow().getDecorView(), now);
                if (!now.toString().equals(shown.toString())) {
                    shown = now;
                    print(String.format("shown at %.1f s: %s", (System.currentTimeMillis() - start) / 1000.0, now));
                }
            }
        }
        String click = System.getProperty("start.click", "");
        if (activity != null && !click.isEmpty()) {
            // --click TEXT: a click on the shown view with that text (e.g. a card's title).
            View clicked = SearchScreen.text(activity.getWindow().getDecorView(), click);
            while (clicked != null && !clicked.hasOnClickListeners()) {
                clicked = clicked.getParent() instanceof View ? (View) clicked.getParent() : null;
            }
            print("click: " + click + (clicked != null && clicked.performClick() ? "" : " (not shown)"));
            for (until = System.currentTimeMillis() + Long.getLong("start.millis", 3000);
                    System.currentTimeMillis() < until; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            }
        }
        print("network connected: " + app.isNetworkConnected());
        print("search component built: " + (app.searchComponent != null));
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            print("started activity: " + started.toUri(0));
        }
        if (activity != null) {
            print("screen: " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
            View root = activity.getWindow().getDecorView();
            // Idle first: a layout pass still pending (e.g. after --click) would run at the window's size.
            shadowOf(Looper.getMainLooper()).idle();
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
        if (speechServer != null) {
            speechServer.close();
        }
        try (PrintStream file = new PrintStream("target/start-output.txt")) {
            file.print(out);
        }
    }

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
        for (String extra : System.getProperty("start.extras", "").split("\n")) {
            int eq = extra.indexOf('=');
            if (eq > 0) {
                String value = extra.substring(eq + 1);
                if (value.equals("true") || value.equals("false")) {
                    intent.putExtra(extra.substring(0, eq), Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(extra.substring(0, eq), value);
                }
            }
        }
        return intent;
    }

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

    private void print(String line) {
        System.out.println(line);
        out.append(line).append('\n');
    }
}
