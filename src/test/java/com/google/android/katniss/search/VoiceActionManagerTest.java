package com.google.android.katniss.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.android.katniss.model.ResponseWrapper;
import com.google.android.katniss.proto.VoiceSearch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Voice actions on the recognised text: "open <app>" starts an installed app.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceActionManagerTest {
    private static final ComponentName MUSIC =
            new ComponentName("com.example.music", "com.example.music.Main");

    private Application mApp;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = MUSIC.getPackageName();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = MUSIC.getPackageName();
        info.applicationInfo.nonLocalizedLabel = "Music";
        shadowOf(mApp.getPackageManager()).installPackage(info);
        shadowOf(mApp.getPackageManager()).addActivityIfNotPresent(MUSIC);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
        shadowOf(mApp.getPackageManager()).addIntentFilterForActivity(MUSIC, filter);
        VoiceActionManager.nullifyVoiceActionManager();
    }

    private static ResponseWrapper voiceResponse(String recognised) {
        ResponseWrapper wrapper =
                new ResponseWrapper(new VoiceSearch.VoiceSearchResponse(), 0);
        wrapper.searchType = 1;
        wrapper.searchTerm = recognised;
        return wrapper;
    }

    @Test
    public void openCommandStartsTheNamedApp() {
        assertTrue(VoiceActionManager.getVoiceActionManager()
                .launchActionIfNeeded(voiceResponse("open music")));
        Intent started = shadowOf(mApp).getNextStartedActivity();
        assertEquals(MUSIC, started.getComponent());
        assertEquals(Intent.ACTION_MAIN, started.getAction());
    }

    @Test
    public void queryThatIsNoCommandStartsNothing() {
        assertFalse(VoiceActionManager.getVoiceActionManager()
                .launchActionIfNeeded(voiceResponse("music videos")));
        assertFalse(VoiceActionManager.getVoiceActionManager()
                .launchActionIfNeeded(voiceResponse("open the weather")));
        assertEquals(null, shadowOf(mApp).getNextStartedActivity());
    }
}
