/*
 * Checks app startup and the redirect activity. The application is TvSearchApp, and idling the
 * main looper finishes its start-up work: the setup notification handler, the widget update
 * broadcast and one registered hook. A connectivity broadcast updates isNetworkConnected.
 * AssistantRowNativeRedirectActivity takes an intent URI from the "redirect_intent_uri" extra. It
 * starts that intent only when the "assistant_row_native_redirect" preference is true and the
 * target is not the app's own private activity.
 */
package com.google.android.katniss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.apps.tvsearch.providers.launcher.WidgetInfoUpdateReceiver;
import com.google.android.katniss.search.AssistantRowNativeRedirectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.NotificationType;
import unnamed.SearchComponent;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Wraps an intent URI in the one extra the redirect activity reads.
     */
    private static Intent redirect(String uri) {
        return new Intent().putExtra("redirect_intent_uri", uri);
    }

    @Test
    public void appStartsAndInitializesTheSearchComponent() {
        TvSearchApp app = (TvSearchApp) RuntimeEnvironment.getApplication();
        assertSame(app, TvSearchApp.instance);
        assertEquals("com.google.android.katniss", TvSearchApp.sKatnissPackageName);
        // Work posted during the application's start-up runs only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        SearchComponent component = app.searchComponent;
        assertNotNull(component.appController().notificationHandlers.get(NotificationType.SETUP_NOTIFICATION));
        boolean widgetUpdateSent = false;
        // Other broadcasts are sent at start-up too, so all of them are scanned for the widget
        // update action.
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            widgetUpdateSent |= WidgetInfoUpdateReceiver.ACTION_UPDATE_WIDGET_INFO.equals(broadcast.getAction());
        }
        assertTrue(widgetUpdateSent);
        assertEquals(1, component.hookRegistry().size());

        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.isNetworkConnected());

        // commit writes synchronously, so the activity created next sees the feature enabled.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean("assistant_row_native_redirect", true).commit();
        // toUri with URI_INTENT_SCHEME turns the target into a string that the activity parses
        // back. Its data must then match the started intent's data.
        Intent target = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/a"));
        ActivityController<AssistantRowNativeRedirectActivity> controller = Robolectric.buildActivity(
            AssistantRowNativeRedirectActivity.class, redirect(target.toUri(Intent.URI_INTENT_SCHEME))).create();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(controller.get().isFinishing());
        assertEquals(target.getData(), shadowOf(app).getNextStartedActivity().getData());
        // The activity shares the app component's controller instance rather than building its
        // own.
        assertSame(component.appController(), controller.get().appController);
    }

    @Test
    public void redirectRefusesPrivateTargetsAndMissingFeature() {
        TvSearchApp app = (TvSearchApp) RuntimeEnvironment.getApplication();
        // A target aimed at one of the app's own activities, which the redirect must refuse even
        // with the feature on.
        Intent privateTarget = new Intent().setClassName(app, "com.google.android.apps.tvsearch.setup.AssistantSetupActivity");
        String uri = privateTarget.toUri(Intent.URI_INTENT_SCHEME);

        Robolectric.buildActivity(AssistantRowNativeRedirectActivity.class, redirect(uri)).create();
        // The preference is still unset here, so the feature is off and nothing is started.
        assertNull(shadowOf(app).getNextStartedActivity());

        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean("assistant_row_native_redirect", true).commit();
        // With the feature on, the activity still finishes but starts nothing for the private
        // target.
        assertTrue(Robolectric.buildActivity(AssistantRowNativeRedirectActivity.class, redirect(uri)).create().get().isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
