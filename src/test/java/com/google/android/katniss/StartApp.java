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
import com.google.android.katniss.stubs.SearchServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * The app's start under Robolectric (run by ./start, not by the test suite): opens the component
 * named by the intent in the start.* properties, runs the main looper, prints what it shows and
 * writes target/screenshot.png.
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
        Intent intent = intent();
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
                activity = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
            } else if (android.app.Service.class.isAssignableFrom(type)) {
                Robolectric.buildService(type.asSubclass(android.app.Service.class), intent).create().startCommand(0, 1);
            } else {
                app.sendBroadcast(intent);
            }
        }
        long until = System.currentTimeMillis() + Long.getLong("start.millis", 3000);
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        print("network connected: " + app.isNetworkConnected());
        print("search component built: " + (app.searchComponent != null));
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            print("started activity: " + started.toUri(0));
        }
        if (activity != null) {
            print("screen: " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1920, 1080);
            shadowOf(Looper.getMainLooper()).idle();
            printTexts(root, "  ");
            Bitmap bitmap = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream("target/screenshot.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            print("screenshot: target/screenshot.png");
        }
        searchServer.stop();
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

    private void print(String line) {
        System.out.println(line);
        out.append(line).append('\n');
    }
}
