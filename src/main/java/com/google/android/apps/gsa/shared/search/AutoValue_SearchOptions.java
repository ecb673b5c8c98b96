/*
 * Implements SearchOptions as an immutable value. The constructor stores sixteen fields as given,
 * and each getter returns its field. toString, equals and hashCode each walk the fields in one
 * fixed order. equals accepts any SearchOptions and reads the other side through its getters, so
 * an instance of another subclass can compare equal. Reference fields may be null, and every
 * comparison and hash step handles null explicitly.
 */
package com.google.android.apps.gsa.shared.search;

import android.location.Location;

import unnamed.ActionPeanut;

public final class AutoValue_SearchOptions extends SearchOptions {
  public final Location locationOverride;
  public final String stick;
  public final String webAppStateFragment;
  public final boolean doodleClick;
  public final boolean shortcutClick;
  public final boolean addReferrer;
  public final String corpusId;
  public final boolean launchInOpa;
  public final String ludocid;
  public final String immersiveBasePage;
  public final String richCardImmersiveVertical;
  public final String miniappLandingPage;
  public final ActionPeanut actionPeanut;
  public final String source;
  public final String ved;
  public final int headerVisibility;

  /**
   * No argument is checked, so any reference may be null. The fields are final, and the Location
   * and ActionPeanut are stored as passed, not copied.
   */
  public AutoValue_SearchOptions(Location locationOverride, String stick, String webAppStateFragment, boolean doodleClick, boolean shortcutClick, boolean addReferrer, String corpusId, boolean launchInOpa, String ludocid, String immersiveBasePage, String richCardImmersiveVertical, String miniappLandingPage, ActionPeanut actionPeanut, String source, String ved, int headerVisibility) {
    this.locationOverride = locationOverride;
    this.stick = stick;
    this.webAppStateFragment = webAppStateFragment;
    this.doodleClick = doodleClick;
    this.shortcutClick = shortcutClick;
    this.addReferrer = addReferrer;
    this.corpusId = corpusId;
    this.launchInOpa = launchInOpa;
    this.ludocid = ludocid;
    this.immersiveBasePage = immersiveBasePage;
    this.richCardImmersiveVertical = richCardImmersiveVertical;
    this.miniappLandingPage = miniappLandingPage;
    this.actionPeanut = actionPeanut;
    this.source = source;
    this.ved = ved;
    this.headerVisibility = headerVisibility;
  }

  @Override
  public final Location getLocationOverride() {
    return this.locationOverride;
  }

  @Override
  public final String getStick() {
    return this.stick;
  }

  @Override
  public final String getWebAppStateFragment() {
    return this.webAppStateFragment;
  }

  @Override
  public final boolean isDoodleClick() {
    return this.doodleClick;
  }

  @Override
  public final boolean isShortcutClick() {
    return this.shortcutClick;
  }

  @Override
  public final boolean isAddReferrer() {
    return this.addReferrer;
  }

  @Override
  public final String getCorpusId() {
    return this.corpusId;
  }

  @Override
  public final boolean isLaunchInOpa() {
    return this.launchInOpa;
  }

  @Override
  public final String getLudocid() {
    return this.ludocid;
  }

  @Override
  public final String getImmersiveBasePage() {
    return this.immersiveBasePage;
  }

  @Override
  public final String getRichCardImmersiveVertical() {
    return this.richCardImmersiveVertical;
  }

  @Override
  public final String getMiniappLandingPage() {
    return this.miniappLandingPage;
  }

  @Override
  public final ActionPeanut getActionPeanut() {
    return this.actionPeanut;
  }

  @Override
  public final String getSource() {
    return this.source;
  }

  @Override
  public final String getVed() {
    return this.ved;
  }

  @Override
  public final int getHeaderVisibility() {
    return this.headerVisibility;
  }

  @Override
  public final String toString() {
    // Only the Location and the ActionPeanut go through String.valueOf. The strings are appended
    // directly, and StringBuilder.append writes "null" for a null one.
    String locationString = String.valueOf(this.locationOverride);
    String stick = this.stick;
    String webAppStateFragment = this.webAppStateFragment;
    boolean doodleClick = this.doodleClick;
    boolean shortcutClick = this.shortcutClick;
    boolean addReferrer = this.addReferrer;
    String corpusId = this.corpusId;
    boolean launchInOpa = this.launchInOpa;
    String ludocid = this.ludocid;
    String immersiveBasePage = this.immersiveBasePage;
    String richCardImmersiveVertical = this.richCardImmersiveVertical;
    String miniappLandingPage = this.miniappLandingPage;
    String actionPeanutString = String.valueOf(this.actionPeanut);
    String source = this.source;
    String ved = this.ved;
    int headerVisibility = this.headerVisibility;
    // The capacity is an estimate. The 290 is the 259 characters of fixed labels, plus 20 for four
    // booleans printed as "false", plus 11 for the widest int, "-2147483648". Each string adds its
    // own length, and a null one counts as the 4 characters of "null". With every reference null,
    // the total is 290 + 11 × 4 = 334. The builder still grows if the estimate is short.
    StringBuilder sb = new StringBuilder(locationString.length() + 290 + String.valueOf(stick).length() + String.valueOf(webAppStateFragment).length() + String.valueOf(corpusId).length() + String.valueOf(ludocid).length() + String.valueOf(immersiveBasePage).length() + String.valueOf(richCardImmersiveVertical).length() + String.valueOf(miniappLandingPage).length() + String.valueOf(actionPeanutString).length() + String.valueOf(source).length() + String.valueOf(ved).length());
    sb.append("SearchOptions{locationOverride=");
    sb.append(locationString);
    sb.append(", stick=");
    sb.append(stick);
    sb.append(", webAppStateFragment=");
    sb.append(webAppStateFragment);
    sb.append(", doodleClick=");
    sb.append(doodleClick);
    sb.append(", shortcutClick=");
    sb.append(shortcutClick);
    sb.append(", addReferrer=");
    sb.append(addReferrer);
    sb.append(", corpusId=");
    sb.append(corpusId);
    sb.append(", launchInOpa=");
    sb.append(launchInOpa);
    sb.append(", ludocid=");
    sb.append(ludocid);
    sb.append(", immersiveBasePage=");
    sb.append(immersiveBasePage);
    sb.append(", richCardImmersiveVertical=");
    sb.append(richCardImmersiveVertical);
    sb.append(", miniappLandingPage=");
    sb.append(miniappLandingPage);
    sb.append(", actionPeanut=");
    sb.append(actionPeanutString);
    sb.append(", source=");
    sb.append(source);
    sb.append(", ved=");
    sb.append(ved);
    sb.append(", headerVisibility=");
    sb.append(headerVisibility);
    sb.append("}");
    return sb.toString();
  }

  @Override
  public final boolean equals(Object obj) {
    // This is the only path that returns true without reading any getter.
    if (obj == this) {
      return true;
    }
    // instanceof is false for null, so equals(null) returns false here.
    if (!(obj instanceof SearchOptions)) {
      return false;
    }
    SearchOptions searchOptions = (SearchOptions) obj;
    Location location = this.locationOverride;
    // Every reference field uses this pattern: the values match when both are null, or when the
    // equals of this side accepts the value of the other side.
    if (location != null ? !location.equals(searchOptions.getLocationOverride()) : searchOptions.getLocationOverride() != null) {
      return false;
    }
    String stick = this.stick;
    if (stick != null ? !stick.equals(searchOptions.getStick()) : searchOptions.getStick() != null) {
      return false;
    }
    String webAppStateFragment = this.webAppStateFragment;
    if (webAppStateFragment != null ? !webAppStateFragment.equals(searchOptions.getWebAppStateFragment()) : searchOptions.getWebAppStateFragment() != null) {
      return false;
    }
    // Primitive fields compare with != and need no null handling, and the first mismatch ends the
    // check.
    if (this.doodleClick != searchOptions.isDoodleClick() || this.shortcutClick != searchOptions.isShortcutClick() || this.addReferrer != searchOptions.isAddReferrer()) {
      return false;
    }
    String corpusId = this.corpusId;
    if (corpusId != null ? !corpusId.equals(searchOptions.getCorpusId()) : searchOptions.getCorpusId() != null) {
      return false;
    }
    if (this.launchInOpa != searchOptions.isLaunchInOpa()) {
      return false;
    }
    String ludocid = this.ludocid;
    if (ludocid != null ? !ludocid.equals(searchOptions.getLudocid()) : searchOptions.getLudocid() != null) {
      return false;
    }
    String immersiveBasePage = this.immersiveBasePage;
    if (immersiveBasePage != null ? !immersiveBasePage.equals(searchOptions.getImmersiveBasePage()) : searchOptions.getImmersiveBasePage() != null) {
      return false;
    }
    String richCardImmersiveVertical = this.richCardImmersiveVertical;
    if (richCardImmersiveVertical != null ? !richCardImmersiveVertical.equals(searchOptions.getRichCardImmersiveVertical()) : searchOptions.getRichCardImmersiveVertical() != null) {
      return false;
    }
    String miniappLandingPage = this.miniappLandingPage;
    if (miniappLandingPage != null ? !miniappLandingPage.equals(searchOptions.getMiniappLandingPage()) : searchOptions.getMiniappLandingPage() != null) {
      return false;
    }
    ActionPeanut actionPeanut = this.actionPeanut;
    if (actionPeanut != null ? !actionPeanut.equals(searchOptions.getActionPeanut()) : searchOptions.getActionPeanut() != null) {
      return false;
    }
    String source = this.source;
    if (source != null ? !source.equals(searchOptions.getSource()) : searchOptions.getSource() != null) {
      return false;
    }
    String ved = this.ved;
    // The ved test is inverted to end the chain. When ved matches, the result is just the
    // headerVisibility comparison; otherwise the result is false.
    if (ved != null ? ved.equals(searchOptions.getVed()) : searchOptions.getVed() == null) {
      return this.headerVisibility == searchOptions.getHeaderVisibility();
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // h starts at 1000003. For each field in declaration order, the field hash is XORed in and
    // then h is multiplied by 1000003, letting int overflow wrap. A null field adds 0. For
    // example, with a null locationOverride h stays 1000003, then 1000003 × 1000003 =
    // 1000006000009 wraps to -721379959. Two instances of this class that are equal get equal
    // hashes, because the same sixteen fields are used.
    int h = 1000003;
    h ^= this.locationOverride == null ? 0 : this.locationOverride.hashCode();
    h *= 1000003;
    h ^= this.stick == null ? 0 : this.stick.hashCode();
    h *= 1000003;
    h ^= this.webAppStateFragment == null ? 0 : this.webAppStateFragment.hashCode();
    h *= 1000003;
    // 1231 and 1237 are the values that Boolean.hashCode gives for true and false.
    h ^= this.doodleClick ? 1231 : 1237;
    h *= 1000003;
    h ^= this.shortcutClick ? 1231 : 1237;
    h *= 1000003;
    h ^= this.addReferrer ? 1231 : 1237;
    h *= 1000003;
    h ^= this.corpusId == null ? 0 : this.corpusId.hashCode();
    h *= 1000003;
    h ^= this.launchInOpa ? 1231 : 1237;
    h *= 1000003;
    h ^= this.ludocid == null ? 0 : this.ludocid.hashCode();
    h *= 1000003;
    h ^= this.immersiveBasePage == null ? 0 : this.immersiveBasePage.hashCode();
    h *= 1000003;
    h ^= this.richCardImmersiveVertical == null ? 0 : this.richCardImmersiveVertical.hashCode();
    h *= 1000003;
    h ^= this.miniappLandingPage == null ? 0 : this.miniappLandingPage.hashCode();
    h *= 1000003;
    h ^= this.actionPeanut == null ? 0 : this.actionPeanut.hashCode();
    h *= 1000003;
    h ^= this.source == null ? 0 : this.source.hashCode();
    h *= 1000003;
    h ^= this.ved == null ? 0 : this.ved.hashCode();
    h *= 1000003;
    // The last field is XORed in with no multiply after it.
    h ^= this.headerVisibility;
    return h;
  }
}
