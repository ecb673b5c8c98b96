package com.google.android.apps.gsa.shared.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.apps.gsa.shared.ui.drawer.AccountNavigationDrawerLayout;
import com.google.android.apps.gsa.sidekick.main.training.PercentageWidthLayout;
import com.google.android.katniss.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The gsa views lay out by their rules, with the app's resources. */
@RunWith(RobolectricTestRunner.class)
public class GsaViewsTest {
    @Test
    public void percentageWidthLayoutGivesItsChildrenThatShareOfItsWidth() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PercentageWidthLayout layout = new PercentageWidthLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.childWidthPercent, "0.5").build());
        TextView child = new TextView(activity);
        layout.addView(child);
        activity.setContentView(layout);
        ShadowLooper.idleMainLooper();
        assertEquals(layout.getWidth() / 2, child.getLayoutParams().width);
    }

    @Test
    public void accountDrawerLocksOpenOnceOpened() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AccountNavigationDrawerLayout layout = new AccountNavigationDrawerLayout(activity);
        activity.setContentView(layout);
        layout.onDrawerOpened(layout.drawerFrame);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_OPEN, layout.getDrawerLockMode(layout.drawerFrame));
        assertEquals(View.VISIBLE, layout.drawerFrame.getVisibility());
    }
}
