/*
 * Holds one contact action row laid out as a RelativeLayout. Once the XML inflater finishes,
 * onFinishInflate looks up the title, subtitle and action icon children by id and stores them in
 * public fields for callers to fill in. getActionIcon returns the icon view typed as ActionIcon.
 */
package com.google.android.apps.gsa.searchbox.ui.suggestions.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.ActionIcon;
import unnamed.Checks;
import unnamed.SuggestionViewIds;

public class ContactActionView extends RelativeLayout {

  public TextView titleView;

  public TextView subtitleView;

  public SuggestionIconView iconView;

  public ContactActionView(Context context) {
    this(context, null);
  }

  public ContactActionView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    this.titleView = (TextView) Checks.checkNotNull((TextView) findViewById(SuggestionViewIds.title));
    this.subtitleView = (TextView) Checks.checkNotNull((TextView) findViewById(SuggestionViewIds.subtitle));
    this.iconView = (SuggestionIconView) Checks.checkNotNull((SuggestionIconView) findViewById(SuggestionViewIds.actionIcon));
  }

  /**
   * Casts the stored icon view. It returns null if called before inflation finishes, and the cast
   * fails at run time unless the inflated view also implements ActionIcon.
   */
  public ActionIcon getActionIcon() {
    return (ActionIcon) this.iconView;
  }
}
