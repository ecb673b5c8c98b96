package com.google.android.apps.gsa.shared.util;

/** Marks a type that the shrinker must keep. */
public @interface ProguardMustNotDelete {
}
