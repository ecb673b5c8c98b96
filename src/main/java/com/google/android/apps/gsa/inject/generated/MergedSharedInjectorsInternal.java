/*
 * Combines the four injector interfaces into one interface type that declares no members of its
 * own.
 */
package com.google.android.apps.gsa.inject.generated;

import com.google.android.apps.gsa.shared.util.ProguardMustNotDelete;

import unnamed.ActivityInjector;
import unnamed.SearchInjector;
import unnamed.GsaInjector;
import unnamed.ServiceInjector;

@ProguardMustNotDelete
public interface MergedSharedInjectorsInternal extends ActivityInjector, SearchInjector, GsaInjector, ServiceInjector {
}
