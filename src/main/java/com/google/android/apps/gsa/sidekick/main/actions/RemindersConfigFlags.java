/*
 * Carries two reminder feature flags, recurrence and alertless, across processes as a Parcelable,
 * and reports them as text and through a config dump. Each flag travels as one byte, 1 for true
 * and 0 for false. The Parcel constructor must read them in the same order writeToParcel writes
 * them. dumpFields writes one section with a formatted field for each flag.
 */
package com.google.android.apps.gsa.sidekick.main.actions;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.BooleanFormatter;
import unnamed.Dumpable;
import unnamed.ConfigDumper;
import unnamed.RemindersConfigFlagsCreator;

public class RemindersConfigFlags implements Parcelable, Dumpable {
  public boolean recurrenceEnabled;
  public boolean alertlessEnabled;

  public static final Parcelable.Creator CREATOR =
      new RemindersConfigFlagsCreator();

  public RemindersConfigFlags(Parcel parcel) {
    // Any nonzero byte reads as true. The order has to match writeToParcel: recurrence first, then
    // alertless.
    recurrenceEnabled = parcel.readByte() != 0;
    alertlessEnabled = parcel.readByte() != 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeByte((byte) (recurrenceEnabled ? 1 : 0));
    parcel.writeByte((byte) (alertlessEnabled ? 1 : 0));
  }

  @Override
  public int describeContents() {
    // As no FileDescriptors are used in this Parcelable.
    return 0;
  }

  @Override
  public String toString() {
    boolean recurrenceEnabled = this.recurrenceEnabled;
    boolean alertlessEnabled = this.alertlessEnabled;
    // With both flags true this yields "ReminderConfigFlags(mRecurrenceEnabled=true,
    // mAlertlessEnabled=true)". The 70 is only the builder's initial capacity, and it grows if
    // needed.
    return new StringBuilder(70).append("ReminderConfigFlags(mRecurrenceEnabled=")
        .append(recurrenceEnabled).append(", mAlertlessEnabled=").append(alertlessEnabled)
        .append(")").toString();
  }

  @Override
  public final void dumpFields(ConfigDumper dumper) {
    // The section is added first so that both fields that follow are listed under it.
    dumper.addSection("ReminderConfigFlags");
    dumper.addField("recurrence enabled")
        .setValue(BooleanFormatter.format(Boolean.valueOf(recurrenceEnabled)));
    dumper.addField("alertless enabled")
        .setValue(BooleanFormatter.format(Boolean.valueOf(alertlessEnabled)));
  }
}
