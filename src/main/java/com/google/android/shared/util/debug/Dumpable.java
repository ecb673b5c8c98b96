/*
 * Marker interface with no methods, for objects a Dumper can reference.
 */
package com.google.android.shared.util.debug;

public interface Dumpable {
}
