/*
 * Hosts the cards feed as a FrameLayout. After inflation it finds its child views, wires the
 * suggestion grid back to itself and to a scroll-state listener, and picks the portrait or
 * landscape doodle container. Flags set from outside (suspended, paused, hidden, visible,
 * inputFocused) decide in updateTransactionState whether the transaction tracker is paused or
 * resumed, while detached and locked decide isInteractive. Touches first pass a tooltip check that
 * can dismiss an open non-sticky popup, and an optional overlay view is drawn after the children.
 * dumpDebugState writes flags, tab, hide policy and per-tab scroll positions.
 */
package com.google.android.apps.gsa.sidekick.shared.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.apps.gsa.shared.ui.ChildPaddingLayout;
import com.google.android.apps.gsa.shared.ui.CoScrollContainer;
import com.google.android.apps.gsa.shared.ui.SuggestionGridLayout;
import com.google.android.apps.gsa.sidekick.shared.snackbar.AssistantTooltip;

import java.util.ArrayList;
import java.util.List;

import unnamed.Listeners;
import unnamed.CardsEvent;
import unnamed.ScrollController;
import unnamed.ScrollViewControl;
import unnamed.CardListener;
import unnamed.GridListener;
import unnamed.CardsViewHost;
import unnamed.ScrollStateListener;
import unnamed.DebugValues;
import unnamed.DebugDumpable;
import unnamed.DebugDumpWriter;
import unnamed.DebugDumpField;
import unnamed.ActionIntentUtil;
import unnamed.ActionLogger;
import unnamed.CardList;
import unnamed.Transaction;
import unnamed.TransactionTracker;
import unnamed.TabController;
import unnamed.OfflineAdapter;
import unnamed.CardSwitcher;
import unnamed.EntryDismisser;
import unnamed.PromptDismissCallback;
import unnamed.CardsScrollStateListener;
import unnamed.DoodleClickListener;
import unnamed.CardsViewCardListener;
import unnamed.CardsTabChangeListener;
import unnamed.HamburgerClickAction;
import unnamed.InitialScrollRunnable;
import unnamed.ScrollCallback;
import unnamed.PageChangeListener;
import unnamed.ContentPopup;
import unnamed.TabChangeListener;
import unnamed.PromptHideAnimatorListener;
import unnamed.Dimens;
import unnamed.Ids;
import unnamed.TabHost;
import unnamed.TooltipController;
import unnamed.CardOffsetHelper;
import unnamed.ViewContainer;
import unnamed.Deserializer;
import unnamed.CardRenderingContextSupplier;
import unnamed.Constants;
import unnamed.TabStateProto;

public class NowClientCardsView extends FrameLayout implements CardsViewHost, DebugDumpable {
    public boolean visible;
    public Context context;
    public ViewContainer viewContainer;
    public CardRenderingContextSupplier cardRenderingContextSupplier;
    public EntryDismisser entryDismisser;
    public ActionLogger actionLogger;
    public ActionIntentUtil actionIntentUtil;
    public ChildPaddingLayout suggestionGridContainer;
    public FrameLayout primaryFrame;
    public FrameLayout secondaryFrame;
    public GridListener gridListener;
    public TooltipController popupController;
    public View overlayView;
    public ViewGroup doodleLayout;
    public NowFeedNotificationPrompt notificationPrompt;
    public AssistantTooltip assistantTooltip;
    public ImageView logoImage;
    public ImageView secondaryLogoImage;
    public ViewGroup cardsContainer;
    public RelativeLayout doodleHamburgerLayout;
    public ContentPopup contentPopup;
    /**
     * suspended and paused each put the transaction tracker into its paused state in
     * updateTransactionState; detached and locked each make isInteractive false.
     */
    public boolean suspended;
    public boolean paused;
    public boolean detached;
    public TabHost tabHost;
    public CoScrollContainer scrollContainer;
    public CardList cardList;
    public ViewGroup logoAndDoodleContainer;
    public ViewGroup doodleContainer;
    public CardSwitcher cardSwitcher;
    public TabController tabController;
    public SuggestionGridLayout suggestionGridLayout;
    public boolean hidden;
    public boolean inputFocused;
    public PageChangeListener pageChangeListener;
    public boolean nonPredictiveViewsPresent;
    public ScrollCallback scrollCallback;
    public ImageView googleLogo;
    public TransactionTracker transactionTracker;
    public OfflineAdapter offlineAdapter;
    public int pendingTab;
    public int doodleSizePx;
    public int notificationPromptTimeoutMs;
    public CardOffsetHelper cardOffsetHelper;
    public final Rect insets;
    public final List cardSlots;
    public boolean firstLayout;
    public boolean tabsShown;
    public boolean headerShown;
    public boolean scrollEnabled;
    public boolean scrollLocked;
    public boolean locked;
    public boolean reloadPending;
    /**
     * Eight slots indexed 0 to 7; dumpDebugState lists every one.
     */
    public final int[] scrollPositions;
    public int tabType;
    /**
     * Starts at Constants.DEFAULT_HIDE_POLICY; within this class it is only read when dumping
     * debug state.
     */
    public int hidePolicy;
    public boolean promptEnabled;
    public int tabsHeight;
    public ScrollStateListener scrollStateListener;
    public View.OnClickListener doodleClickListener;
    public CardListener cardsListener;
    public final TabChangeListener tabChangeListener;

    public NowClientCardsView(Context context) {
        this(context, null);
    }

    public NowClientCardsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NowClientCardsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.insets = new Rect();
        this.cardSlots = new ArrayList<>();
        this.firstLayout = true;
        this.tabsShown = false;
        this.headerShown = false;
        this.scrollEnabled = true;
        this.scrollLocked = false;
        this.locked = false;
        this.reloadPending = false;
        this.scrollPositions = new int[8];
        this.tabType = 0;
        this.hidePolicy = Constants.DEFAULT_HIDE_POLICY;
        this.promptEnabled = true;
        // Stays -1 until setTabsHeight supplies a height.
        this.tabsHeight = -1;
        // Each listener is built around this view here, so they exist before onFinishInflate hands
        // scrollStateListener to the grid.
        this.scrollStateListener = new CardsScrollStateListener(this);
        this.doodleClickListener = new DoodleClickListener(this);
        this.cardsListener = new CardsViewCardListener(this);
        this.tabChangeListener = new CardsTabChangeListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.suggestionGridContainer = (ChildPaddingLayout) findViewById(Ids.suggestion_grid_container);
        // A ViewStub replaces itself with its inflated layout, so the stub id is only found on the
        // first pass; when it is absent the grid must already be in the layout under its own id.
        ViewStub suggestionGridStub = (ViewStub) findViewById(Ids.suggestion_grid_stub);
        if (suggestionGridStub != null) {
            this.suggestionGridLayout = (SuggestionGridLayout) suggestionGridStub.inflate();
        } else {
            this.suggestionGridLayout = (SuggestionGridLayout) Deserializer.checkNotNull(findViewById(Ids.suggestion_grid));
        }
        this.scrollContainer = (CoScrollContainer) findViewById(Ids.scroll_container);
        this.primaryFrame = (FrameLayout) findViewById(Ids.primary_frame);
        this.secondaryFrame = (FrameLayout) findViewById(Ids.secondary_frame);
        this.doodleLayout = (ViewGroup) findViewById(Ids.doodle_layout);
        // All header views are looked up inside the doodle layout, so layouts without one leave
        // the logo, doodle and hamburger fields null.
        if (this.doodleLayout != null) {
            HamburgerClickAction hamburgerClickAction = new HamburgerClickAction(this);
            this.logoImage = (ImageView) this.doodleLayout.findViewById(Ids.logo_image);
            this.secondaryLogoImage = (ImageView) this.doodleLayout.findViewById(Ids.secondary_logo_image);
            this.doodleHamburgerLayout = (RelativeLayout) this.doodleLayout.findViewById(Ids.doodle_hamburger_layout);
            this.doodleHamburgerLayout.setOnClickListener(Listeners.wrap(hamburgerClickAction));
            View logoAndDoodleContainerChild = this.doodleLayout.findViewById(Ids.logo_and_doodle_container);
            if (logoAndDoodleContainerChild != null) {
                this.logoAndDoodleContainer = (ViewGroup) logoAndDoodleContainerChild;
            }
            View doodleContainerChild = this.doodleLayout.findViewById(Ids.doodle_container);
            if (doodleContainerChild != null) {
                this.doodleContainer = (ViewGroup) doodleContainerChild;
            }
            ViewGroup logoContainer = (ViewGroup) this.doodleLayout.findViewById(Ids.landscape_logo_container);
            this.googleLogo = (ImageView) this.doodleLayout.findViewById(Ids.google_logo);
            this.doodleSizePx = getResources().getDimensionPixelSize(Dimens.doodle_size);
            // In landscape the doodle is shown in a separate container.
            if (getResources().getConfiguration().orientation == 2) {
                // The portrait container is hidden before the field is repointed to the landscape
                // one, so later callers of getDoodleContainer get the landscape container.
                this.doodleContainer.setVisibility(8);
                logoContainer.setVisibility(0);
                this.doodleContainer = (ViewGroup) this.doodleLayout.findViewById(Ids.landscape_doodle_container);
            } else {
                this.doodleContainer.setVisibility(0);
                logoContainer.setVisibility(8);
            }
        }
        this.cardsContainer = (ViewGroup) findViewById(Ids.cards_container);
        // These need the grid resolved above, so they must stay after the stub or id lookup.
        this.suggestionGridLayout.cardsViewHost = this;
        this.suggestionGridLayout.scrollStateListener = this.scrollStateListener;
        this.scrollCallback = new ScrollCallback(this);
        if (this.scrollContainer != null) {
            // post defers the initial scroll to a later turn of the UI thread instead of running
            // it during inflation; it is skipped when the layout has no scroll container.
            this.scrollContainer.post(new InitialScrollRunnable(this));
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (isInteractive() && this.tabHost != null) {
            TabHost tabHost = this.tabHost;
            throw new NoSuchMethodError();
        }
    }

    public Rect getInsets() {
        // Hands out a copy, so callers cannot change the stored insets.
        return new Rect(this.insets);
    }

    public CardRenderingContextSupplier getCardRenderingContextSupplier() {
        return this.cardRenderingContextSupplier;
    }

    public ActionLogger getActionLogger() {
        return this.actionLogger;
    }

    public EntryDismisser getEntryDismisser() {
        return this.entryDismisser;
    }

    public ActionIntentUtil getActionIntentUtil() {
        return this.actionIntentUtil;
    }

    public ViewGroup getLogoAndDoodleContainer() {
        return this.logoAndDoodleContainer;
    }

    public ViewGroup getDoodleContainer() {
        return this.doodleContainer;
    }

    public ImageView getGoogleLogo() {
        return this.googleLogo;
    }

    public RelativeLayout getDoodleHamburgerLayout() {
        return this.doodleHamburgerLayout;
    }

    public TabChangeListener getTabChangeListener() {
        return this.tabChangeListener;
    }

    public void setNotificationPromptTimeoutMs(int timeoutMs) {
        this.notificationPromptTimeoutMs = timeoutMs;
    }

    public int getNotificationPromptTimeoutMs() {
        return this.notificationPromptTimeoutMs;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The scroll container's bottom margin becomes the tooltip controller's bottom inset, e.g.
        // a 48 px margin gives bottomInset 48; with no container or no layout params it stays 0.
        int minScrollY = 0;
        if (!(this.scrollContainer == null || this.scrollContainer.getLayoutParams() == null)) {
            minScrollY = ((MarginLayoutParams) this.scrollContainer.getLayoutParams()).bottomMargin;
        }
        if (this.popupController != null) {
            this.popupController.bottomInset = minScrollY;
        }
        if (this.tabHost != null) {
            TabHost tabHost = this.tabHost;
            int bottom = this.insets.bottom;
            throw new NoSuchMethodError();
        }
    }

    public void setInitialTab(int tabType) {
        int oldTab = this.tabType;
        this.tabType = tabType;
        ScrollController scrollController = this.scrollContainer.scrollController;
        // A running scroll animation is stopped, its target reset to -1 and its listener told it
        // was aborted, so a scroll started for the previous tab does not finish after the switch.
        if (scrollController.isAnimating()) {
            scrollController.scroller.abortAnimation();
            scrollController.targetScrollY = -1;
            scrollController.scrollListener.onScrollAborted();
        }
        if (this.tabHost != null) {
            TabHost tabHost = this.tabHost;
            throw new NoSuchMethodError();
        }
        TabController tabController = this.tabController;
        throw new NoSuchMethodError();
    }

    public void setCurrentTab(int tabType) {
        // Only records the tab, unlike setInitialTab, which also stops a running scroll.
        this.tabType = tabType;
    }

    public final boolean isTabHostReady() {
        if (isInteractive()) {
            TabHost tabHost = this.tabHost;
            getRootView();
            throw new NoSuchMethodError();
        }
        return false;
    }

    public ChildPaddingLayout getSuggestionGridContainer() {
        return this.suggestionGridContainer;
    }

    public SuggestionGridLayout getSuggestionGridLayout() {
        return this.suggestionGridLayout;
    }

    public ViewContainer getViewContainer() {
        return this.viewContainer;
    }

    public ScrollViewControl getScrollViewControl() {
        return this.scrollContainer;
    }

    public TabStateProto getTabState() {
        TabStateProto tabStateProto = new TabStateProto();
        tabStateProto.currentTab = this.tabType;
        // Sets bit 0 of presenceBits alongside currentTab; the OR leaves other bits untouched.
        tabStateProto.presenceBits |= 1;
        return tabStateProto;
    }

    @Override
    public final void onCardsEvent(CardsEvent event) {
        CardList cardList = this.cardList;
        throw new NoSuchMethodError();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (this.popupController != null) {
            TooltipController popupController = this.popupController;
            // Dismiss a non-sticky popup when touched outside its content.
            if (popupController.popupWindow != null && popupController.popupWindow.isShowing() && !popupController.sticky) {
                View contentView = popupController.popupWindow.getContentView();
                contentView.getLocationOnScreen(popupController.location);
                Rect rect = popupController.rect;
                int left = popupController.location[0];
                int top = popupController.location[1];
                int right = popupController.location[0] + contentView.getWidth();
                int y = popupController.location[1];
                // Builds the popup's on-screen bounds from its location and size, e.g. location
                // (100, 200) with a 300 by 50 content view gives the rect (100, 200, 400, 250); a
                // touch at (50, 220) lies outside it and dismisses the popup.
                rect.set(left, top, right, contentView.getHeight() + y);
                if (!popupController.rect.contains((int) ev.getX(), (int) ev.getY())) {
                    popupController.dismiss();
                }
            }
        }
        // The event is dispatched normally whether or not a popup was dismissed, so the touch also
        // reaches the children.
        return super.dispatchTouchEvent(ev);
    }

    public OfflineAdapter getOfflineAdapter() {
        return this.offlineAdapter;
    }

    public final void dismissNotificationPrompt() {
        if (this.notificationPrompt != null) {
            NowFeedNotificationPrompt notificationPrompt = this.notificationPrompt;
            PromptDismissCallback dismissCallback = new PromptDismissCallback(this);
            // Any scheduled prompt callback is cancelled through the UI scheduler and cleared
            // before hiding, so a later dismiss finds nothing to cancel.
            if (notificationPrompt.pendingCallback != null) {
                notificationPrompt.uiScheduler.cancel(notificationPrompt.pendingCallback);
                notificationPrompt.pendingCallback = null;
            }
            // Slides the prompt down by its own height over 250 ms with the accelerating exit
            // curve; dismissCallback is handed to the animator listener.
            notificationPrompt.animate().translationY(notificationPrompt.getHeight()).setDuration(250L)
                    .setListener(new PromptHideAnimatorListener(dismissCallback))
                    .setInterpolator(NowFeedNotificationPrompt.exitInterpolator).start();
        }
    }

    public final void updateTransactionState() {
        // Does nothing without a tracker or once it reports finished.
        if (this.transactionTracker != null && !this.transactionTracker.isFinished()) {
            // Active when neither suspended nor paused and either not hidden, or hidden while
            // visible without input focus; e.g. hidden, visible and unfocused resumes, hidden and
            // focused pauses, and suspended pauses.
            if (!this.suspended && !this.paused && (!this.hidden || this.visible && !this.inputFocused)) {
                TransactionTracker tracker = this.transactionTracker;
                tracker.checkThread();
                // Guarded by tracker.paused, so repeated calls in the same state add no duplicate
                // RESUME or PAUSE events.
                if (tracker.paused) {
                    tracker.paused = false;
                    tracker.events.add("RESUME");
                    if (tracker.started && tracker.transaction != null) {
                        Transaction transaction = tracker.transaction;
                        // The task is only rescheduled if the tracker has started and the
                        // transaction was made inactive, which the pause branch below does.
                        if (!transaction.active) {
                            transaction.active = true;
                            transaction.scheduler.schedule(transaction.task);
                        }
                        tracker.log("RESUME_TRANSACTION:%d:%s", tracker.transaction);
                    }
                }
            } else {
                TransactionTracker tracker = this.transactionTracker;
                tracker.checkThread();
                if (!tracker.paused) {
                    tracker.paused = true;
                    tracker.events.add("PAUSE");
                    if (tracker.transaction != null) {
                        // Pausing only clears the active flag; the resume branch reschedules the
                        // task.
                        tracker.transaction.active = false;
                    }
                }
            }
        }
    }

    public final boolean isInteractive() {
        return !this.detached && !this.locked;
    }

    public int getTabType() {
        return this.tabType;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The overlay is drawn after the children on this view's canvas, so it appears on top
        // without being a child view.
        super.dispatchDraw(canvas);
        if (this.overlayView != null) {
            this.overlayView.draw(canvas);
        }
    }

    public void setTabsHeight(int height) {
        this.tabsHeight = height;
    }

    @Override
    public final void dumpDebugState(DebugDumpWriter writer) {
        writer.beginSection("NowClientCardsView");
        writer.field("visible").setValue(DebugValues.of(Boolean.valueOf(this.visible)));
        writer.field("tabType").setValue(DebugValues.of(Integer.valueOf(this.tabType)));
        writer.field("nonPredictiveViewsPresent").setValue(DebugValues.of(Boolean.valueOf(this.nonPredictiveViewsPresent)));
        DebugDumpField hidePolicyField = writer.field("hidePolicy");
        String hidePolicyString;
        // hidePolicy is shifted down by one, so 1 maps to none through 4 to all_but_nav_bar; e.g.
        // 3 gives case 2, all, while 0 or 5 give unknown.
        switch (this.hidePolicy - 1) {
            case 0:
                hidePolicyString = "none";
                break;
            case 1:
                hidePolicyString = "cards_only";
                break;
            case 2:
                hidePolicyString = "all";
                break;
            case 3:
                hidePolicyString = "all_but_nav_bar";
                break;
            default:
                hidePolicyString = "unknown";
                break;
        }
        hidePolicyField.setValue(DebugValues.ofString(hidePolicyString));
        // Reads viewContainer's visibility, so viewContainer must be set before a dump.
        writer.field("cardContainerVisibility").setValue(DebugValues.of(Integer.valueOf(this.viewContainer.getVisibility())));
        // Scroll positions go into a separate child writer, one tab and position pair per slot,
        // all eight in index order.
        DebugDumpWriter section = writer.createChild(null);
        section.beginSection("scrollPositions");
        for (int i = 0; i < this.scrollPositions.length; i++) {
            section.field("tab").setValue(DebugValues.of(Integer.valueOf(i)));
            section.field("position").setValue(DebugValues.of(Integer.valueOf(this.scrollPositions[i])));
        }
        // The card list writes its own state as a child of this dump.
        writer.dumpChild(this.cardList);
    }
}
