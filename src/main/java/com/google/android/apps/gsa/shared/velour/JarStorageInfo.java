/*
 * A parcelable record of four file locations that travels as path strings. writeToParcel writes
 * the jar, odex, lib and data paths in that order, and the parcel constructor rebuilds the files
 * in the same order, so all four must be non-null.
 */
package com.google.android.apps.gsa.shared.velour;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

import unnamed.JarStorageInfoCreator;

public final class JarStorageInfo implements Parcelable {

  public final java.io.File dataDir;
  public final java.io.File libDir;
  public final java.io.File jarFile;
  public final java.io.File odexFile;
  public static final Parcelable.Creator CREATOR = new JarStorageInfoCreator();

  public JarStorageInfo(File jarFile, File odexFile, File libDir, File dataDir) {
    this.jarFile = jarFile;
    this.odexFile = odexFile;
    this.libDir = libDir;
    this.dataDir = dataDir;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.jarFile.getPath());
    dest.writeString(this.odexFile.getPath());
    dest.writeString(this.libDir.getPath());
    dest.writeString(this.dataDir.getPath());
  }

  public JarStorageInfo(Parcel in) {
    // Arguments are evaluated left to right, so each read lines up with the path written at the
    // same position.
    this(new File(in.readString()), new File(in.readString()), new File(in.readString()), new File(in.readString()));
  }
}
