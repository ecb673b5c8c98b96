package com.google.android.apps.common.proguard;

/** Marks a class whose methods native code calls back, so a shrinker must keep them. */
public @interface UsedFromDirector {
}
