/*
 * Defines an abstract, Parcelable set of search options. builder() starts a
 * SearchOptionsBuilderImpl with defaults for the boolean and int options. A concrete subclass
 * supplies the abstract getters, and writeToParcel flattens all sixteen values in a fixed order.
 * readActionPeanut reads back the one proto-valued field, turning the byte array that
 * writeToParcel wrote into an ActionPeanut or null.
 */
package com.google.android.apps.gsa.shared.search;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ActionPeanut;
import unnamed.ProtoMessages;
import unnamed.ProtoParseException;
import unnamed.SearchOptionsBuilder;
import unnamed.SearchOptionsBuilderImpl;
import unnamed.SearchOptionsCreator;

public abstract class SearchOptions implements Parcelable {

  public static final Creator CREATOR = new SearchOptionsCreator();

  public static SearchOptionsBuilder builder() {
    // The defaults are doodleClick, shortcutClick and launchInOpa false, addReferrer true and
    // headerVisibility 0. The reference-typed options are not set here.
    return new SearchOptionsBuilderImpl().setDoodleClick(false).setAddReferrer(true).setShortcutClick(false).setHeaderVisibility(0).setLaunchInOpa(false);
  }

  public abstract boolean isDoodleClick();

  public abstract boolean isShortcutClick();

  public abstract boolean isAddReferrer();

  public abstract String getCorpusId();

  public abstract boolean isLaunchInOpa();

  public abstract String getLudocid();

  public abstract String getImmersiveBasePage();

  public abstract String getRichCardImmersiveVertical();

  public abstract String getMiniappLandingPage();

  public abstract ActionPeanut getActionPeanut();

  public abstract String getSource();

  public abstract String getVed();

  public abstract int getHeaderVisibility();

  public abstract Location getLocationOverride();

  public abstract String getStick();

  public abstract String getWebAppStateFragment();

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A Parcel holds no field names, so a reader must consume the values in exactly this order,
    // with shortcutClick last after headerVisibility. The Location is written with flags 0 rather
    // than the incoming flags.
    parcel.writeParcelable(getLocationOverride(), 0);
    parcel.writeString(getStick());
    parcel.writeString(getWebAppStateFragment());
    // Each boolean is written as one byte, 1 for true and 0 for false.
    parcel.writeByte(isDoodleClick() ? (byte) 1 : 0);
    parcel.writeByte(isAddReferrer() ? (byte) 1 : 0);
    parcel.writeString(getCorpusId());
    ActionPeanut actionPeanut = getActionPeanut();
    // A null peanut is written as an empty array, which readActionPeanut turns back into null.
    parcel.writeByteArray(actionPeanut != null ? ProtoMessages.toByteArray(actionPeanut) : new byte[0]);
    parcel.writeByte(isLaunchInOpa() ? (byte) 1 : 0);
    parcel.writeString(getLudocid());
    parcel.writeString(getImmersiveBasePage());
    parcel.writeString(getRichCardImmersiveVertical());
    parcel.writeString(getMiniappLandingPage());
    parcel.writeString(getSource());
    parcel.writeString(getVed());
    parcel.writeInt(getHeaderVisibility());
    parcel.writeByte((byte) (isShortcutClick() ? 1 : 0));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static ActionPeanut readActionPeanut(Parcel parcel) {
    ActionPeanut actionPeanut;
    // createByteArray also returns null when a null array was written, and that case also yields
    // null.
    byte[] bytes = parcel.createByteArray();
    // An empty array stands for a missing action peanut.
    if (bytes != null && bytes.length > 0) {
      try {
        actionPeanut = (ActionPeanut) ProtoMessages.mergeFrom(new ActionPeanut(), bytes);
      } catch (ProtoParseException e) {
        throw new RuntimeException(e);
      }
    } else {
      actionPeanut = null;
    }
    return actionPeanut;
  }
}
