package com.google.android.apps.gsa.assistant.settings.shared;

import androidx.preference.Preference;

import androidx.preference.PreferenceViewHolder;

/**
 * A preference whose binding and state query are not supported; both throw.
 */
public class InlineDialogPreference extends Preference {

  /**
   * Both methods always throw NullPointerException, because "throw null" throws one.
   */
  @Override
  public final void onBindViewHolder(PreferenceViewHolder holder) {
    throw null;
  }

  @Override
  public final boolean isSelectable() {
    throw null;
  }

  protected InlineDialogPreference() {
    super(null);
  }
}
