package com.google.android.gms.internal;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** Stand-in for Play services' other name of {@link AbstractSafeParcelable}. */
public abstract class zzbkf extends AbstractSafeParcelable {
}
