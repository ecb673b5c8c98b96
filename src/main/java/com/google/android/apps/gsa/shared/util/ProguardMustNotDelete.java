package com.google.android.apps.gsa.shared.util;

/** Marks a class that a shrinker must keep, as it is reached only by name. */
public @interface ProguardMustNotDelete {
}
