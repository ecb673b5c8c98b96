/*
 * A drawer layout that builds its own drawer frame and sizes it from dimension resources.
 * setDrawerRootLayerParams sets a bottom band, which becomes the frame's bottom margin, and
 * touches inside that band are never intercepted. Opening or closing the frame switches the lock
 * mode, and backKeyBlocked lets the back key be swallowed. initDrawer also registers the layout as
 * its own active listener, replacing any earlier active one.
 */
package com.google.android.apps.gsa.shared.ui.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Set;

import unnamed.DrawerLayoutParams;
import unnamed.AccountSwitcherDrawer;
import unnamed.DrawerStateListener;
import unnamed.DrawerTouchListener;
import unnamed.DrawerLayoutBase;
import unnamed.DrawerDimens;
import unnamed.DrawerStyles;
import unnamed.Checks;

@Deprecated
public class AccountNavigationDrawerLayout extends DrawerLayoutBase {
    public AccountSwitcherDrawer drawer;
    public boolean backKeyBlocked = false;
    public int rootLayerBottomMargin;

    public AccountNavigationDrawerLayout(Context context) {
        super(context);
    }

    public AccountNavigationDrawerLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AccountNavigationDrawerLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected final void initDrawer(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        this.drawerFrame = new FrameLayout(context);
        this.drawerParams = new DrawerLayoutParams((byte) 0);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.edgeMargin = (float) context.getResources().getDimensionPixelOffset(DrawerDimens.account_drawer_margin_start);
        this.doubleEdgeMargin = 2.0f * this.edgeMargin;
        int dimensionPixelOffset = context.getResources().getDimensionPixelOffset(DrawerDimens.feedback_settings_bar_height);
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(DrawerDimens.account_drawer_width);
        int dimensionPixelOffset2 = context.getResources().getDimensionPixelOffset(DrawerDimens.account_drawer_min_margin_end);
        // The end margin is the minimum end margin less the bar height; for example, 56 and 48
        // give 8 px, and a bar taller than the margin makes it negative.
        this.drawerParams.setMargins(0, 0, dimensionPixelOffset2 - dimensionPixelOffset, 0);
        this.drawerParams.setMarginStart(0);
        this.drawerParams.setMarginEnd(dimensionPixelOffset2 - dimensionPixelOffset);
        // The fixed width is applied only when the screen is wider than width plus minimum margin;
        // with width 320, margin 56 and a 360 px screen, 360 is not above 376, so the params keep
        // their default width.
        if (displayMetrics.widthPixels > dimensionPixelSize + dimensionPixelOffset2) {
            this.drawerParams.width = dimensionPixelSize;
        }
        this.drawerFrame.setLayoutParams(this.drawerParams);
        this.drawerFrame.setBackgroundResource(DrawerStyles.social_app_page_edge_drawer_background);
        this.drawerFrame.setOnTouchListener(new DrawerTouchListener());
        // Drops the previously active listener before adding this one, so repeated calls leave no
        // stale active entry in the list.
        if (!(this.activeListener == null || this.listeners == null)) {
            this.listeners.remove(this.activeListener);
        }
        if (this.listeners == null) {
            this.listeners = new ArrayList();
        }
        this.listeners.add(this);
        this.activeListener = this;
        Checks.checkNotNull(this.drawerFrame);
        this.drawerFrame.setFitsSystemWindows(true);
    }

    public void setDrawerRootLayerParams(int i) {
        this.rootLayerBottomMargin = i;
        // The layout params are reapplied only when the margin actually changes, which avoids a
        // needless relayout; the requested value is stored either way.
        if (this.drawerParams.bottomMargin != i) {
            this.drawerParams.bottomMargin = i;
            this.drawerFrame.setLayoutParams(this.drawerParams);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // The base class sees every event first, and its answer is then overridden for touches in
        // the bottom band; for example, with height 1000 and margin 100, y 950 lies below 900, so
        // false is returned.
        boolean onInterceptTouchEvent = super.onInterceptTouchEvent(motionEvent);
        if (motionEvent.getY() > ((float) (getHeight() - this.drawerParams.bottomMargin))) {
            return false;
        }
        return onInterceptTouchEvent;
    }

    @Override
    public final void onDrawerOpened(View view) {
        if (view == this.drawerFrame) {
            // The state listeners are walked but not notified.
            for (DrawerStateListener listener : (Set<DrawerStateListener>) this.stateListeners) {
            }
        }
        // Opening the frame sets lock mode 2 and closing it sets mode 1, so the mode follows the
        // frame's state.
        if (view == this.drawerFrame) {
            setDrawerLockMode(2);
        }
    }

    @Override
    public final void onDrawerClosed(View view) {
        if (view == this.drawerFrame) {
            // The state listeners are walked but not notified.
            for (DrawerStateListener listener : (Set<DrawerStateListener>) this.stateListeners) {
            }
        }
        if (view == this.drawerFrame) {
            setDrawerLockMode(1);
        }
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is the back key; while it is blocked, both down and up return false without
        // reaching the base class.
        if (i == 4 && this.backKeyBlocked) {
            return false;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public final boolean onKeyUp(int i, KeyEvent keyEvent) {
        if (i == 4 && this.backKeyBlocked) {
            return false;
        }
        return super.onKeyUp(i, keyEvent);
    }

    public AccountSwitcherDrawer getAccountSwitcherDrawer() {
        return this.drawer;
    }
}
