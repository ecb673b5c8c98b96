/*
 * Executor subtype that adds no methods of its own.
 */
package com.google.android.shared.util;

import java.util.concurrent.Executor;

public interface CancellableSingleThreadedExecutor extends Executor {

}
