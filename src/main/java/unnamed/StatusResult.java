/*
 * Lets callers read any such answer's status without knowing its concrete type.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

/** A call's answer that carries the call's status. */
public interface StatusResult {
    Status getStatus();
}
