/*
 * Clears the static singletons of the app, its action, log and voice-action managers and the
 * search settings, so that the next access builds them again over the current Robolectric
 * application; tests call it before they first touch the app's model or controller.
 */
package com.google.android.katniss;

import com.google.android.katniss.actions.ActionManager;
import com.google.android.katniss.logging.UserBehaviorLogManager;
import com.google.android.katniss.search.VoiceActionManager;

import java.lang.reflect.Field;

/**
 * Robolectric keeps static fields from test to test: the app's search singletons are dropped, so
 * that they are built again over the current test's application and settings.
 */
public final class Singletons {
    private Singletons() {}

    public static void reset() throws ReflectiveOperationException {
        for (Field field : new Field[] {TvSearchApp.class.getDeclaredField("sController"),
                TvSearchApp.class.getDeclaredField("sModel"),
                ActionManager.class.getDeclaredField("sActionManager"),
                UserBehaviorLogManager.class.getDeclaredField("sUserBehaviorLogManager")}) {
            // The fields are private; a null receiver sets them as static fields.
            field.setAccessible(true);
            field.set(null, null);
        }
        VoiceActionManager.nullifyVoiceActionManager();
        unnamed.SearchSettings.instance = null;
    }
}
