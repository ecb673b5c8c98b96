/*
 * Holds one contact suggestion row built on BaseSuggestionView. After the XML inflater finishes,
 * onFinishInflate resolves the content, text, stub, actions, image and icon children into public
 * fields. It also tunes the layout transition of the transition container so its children animate
 * quickly. These fields stay null until inflation completes, so callers must wait for it before
 * binding data. The selected flag, the items list and the inflater kept from the constructor are
 * only stored here.
 */
package com.google.android.apps.gsa.searchbox.ui.suggestions.views;

import android.animation.LayoutTransition;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSuggestionView;
import unnamed.Checks;
import unnamed.Interpolators;
import unnamed.SuggestionViewIds;

public class ContactSuggestionView extends BaseSuggestionView {
  public static final TimeInterpolator transitionInterpolator = Interpolators.STANDARD;
  public View contentView;
  public TextView titleView;
  public TextView subtitleView;
  public ViewStub stubView;
  public SuggestionIconView iconView;
  public ViewGroup transitionContainer;
  public LinearLayout actionsLayout;

  public ImageView leadingImage;
  public ImageView trailingImage;

  public boolean selected = false;

  public List items;

  public LayoutInflater inflater;

  /**
   * LayoutInflater calls this two-argument constructor when building the view from XML, and the
   * inflater is taken from the same context.
   */
  public ContactSuggestionView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    this.contentView = (View) Checks.checkNotNull(findViewById(SuggestionViewIds.content));
    this.titleView = (TextView) Checks.checkNotNull((TextView) findViewById(SuggestionViewIds.title));
    this.subtitleView = (TextView) Checks.checkNotNull((TextView) findViewById(SuggestionViewIds.subtitle));
    this.stubView = (ViewStub) Checks.checkNotNull((ViewStub) findViewById(SuggestionViewIds.stub));
    this.actionsLayout = (LinearLayout) Checks.checkNotNull((LinearLayout) findViewById(SuggestionViewIds.actions));
    this.leadingImage = (ImageView) Checks.checkNotNull((ImageView) findViewById(SuggestionViewIds.leadingImage));
    this.trailingImage = (ImageView) Checks.checkNotNull((ImageView) findViewById(SuggestionViewIds.trailingImage));
    this.transitionContainer = (ViewGroup) findViewById(SuggestionViewIds.transitionContainer);
    // getLayoutTransition is null when the container has no layout transition, and in that case
    // all tuning is skipped.
    LayoutTransition layoutTransition = this.transitionContainer.getLayoutTransition();
    if (layoutTransition != null) {
      // All transition types run for 100 ms. Types 2 and 1 are LayoutTransition.APPEARING and
      // CHANGE_DISAPPEARING, and their start delays drop to 0 so they begin at once instead of
      // waiting for the other animations.
      layoutTransition.setDuration(100L);
      layoutTransition.setStartDelay(2, 0L);
      layoutTransition.setStartDelay(1, 0L);
      // Indices 0 to 4 cover every LayoutTransition type (CHANGE_APPEARING, CHANGE_DISAPPEARING,
      // APPEARING, DISAPPEARING, CHANGING), so all five share one interpolator.
      layoutTransition.setInterpolator(2, transitionInterpolator);
      layoutTransition.setInterpolator(0, transitionInterpolator);
      layoutTransition.setInterpolator(1, transitionInterpolator);
      layoutTransition.setInterpolator(4, transitionInterpolator);
      layoutTransition.setInterpolator(3, transitionInterpolator);
      // Keeps the resize animation inside this container instead of also animating the bounds of
      // its ancestors.
      layoutTransition.setAnimateParentHierarchy(false);
    }
    this.iconView = (SuggestionIconView) Checks.checkNotNull((SuggestionIconView) findViewById(SuggestionViewIds.icon));
    // A new empty list is made on each inflation, so items always starts empty.
    this.items = new ArrayList();
  }
}
