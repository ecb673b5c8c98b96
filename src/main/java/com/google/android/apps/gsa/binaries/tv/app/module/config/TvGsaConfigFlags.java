/*
 * Supplies fixed per-key configuration overrides on top of the inherited flag lookups. Each typed
 * getter first checks its own static SparseArray for the key and returns the stored value there.
 * Only keys absent from that table fall through to the superclass lookup. The tables are filled
 * once in the static initializer, before any instance exists, so every instance sees the same
 * overrides.
 */
package com.google.android.apps.gsa.binaries.tv.app.module.config;

import android.util.SparseArray;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;

import java.util.Set;

import unnamed.ConfigStore;
import unnamed.TaskExecutor;
import unnamed.ConfigLogger;

public class TvGsaConfigFlags extends GsaConfigFlags {
  public static final SparseArray<long[]> longArrays;
  public static final SparseArray<Boolean> booleans;
  public static final SparseArray<Integer> integers;
  public static final SparseArray<String[]> stringArrays;
  public static final SparseArray<String> strings;

  public TvGsaConfigFlags(ConfigStore configStore, Set observers,
      ConfigLogger configLogger, TaskExecutor executor) {
    super(configStore, observers, configLogger, executor);
  }

  @Override
  public final boolean getBoolean(int key) {
    // indexOfKey is used instead of get so that a present key is told apart from a missing one;
    // e.g. key 3463 returns true here, and any other key goes to super.
    return booleans.indexOfKey(key) >= 0 ?
        booleans.get(key).booleanValue() : super.getBoolean(key);
  }

  @Override
  public final long[] getLongArray(int key) {
    return longArrays.indexOfKey(key) >= 0 ? longArrays.get(key) : super.getLongArray(key);
  }

  @Override
  public final String[] getStringArray(int key) {
    return stringArrays.indexOfKey(key) >= 0 ?
        stringArrays.get(key) : super.getStringArray(key);
  }

  @Override
  public final String getString(int key) {
    return strings.indexOfKey(key) >= 0 ? strings.get(key) : super.getString(key);
  }

  @Override
  public final int getInteger(int key) {
    return integers.indexOfKey(key) >= 0 ? integers.get(key).intValue() : super.getInteger(key);
  }

  static {
    // Empty tables must still be created, because every getter calls indexOfKey on its table
    // unconditionally.
    longArrays = new SparseArray();

    booleans = new SparseArray();
    booleans.put(3463, true);

    integers = new SparseArray();
    // With these entries, getInteger(2617) and getInteger(2201) both return 10000 without
    // consulting the inherited store.
    integers.put(2617, Integer.valueOf(10000));
    integers.put(2201, Integer.valueOf(10000));

    stringArrays = new SparseArray();

    strings = new SparseArray();
    strings.put(155, "oauth2:https://www.googleapis.com/auth/googlenow https://www.googleapis.com/auth/tv.house https://www.googleapis.com/auth/youtube https://www.googleapis.com/auth/gcm https://www.googleapis.com/auth/connected-device-registration https://www.googleapis.com/auth/androidathome");
  }
}
