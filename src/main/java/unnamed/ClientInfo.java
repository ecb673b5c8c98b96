/*
 * Exposes this process's uid, read once when the class loads, as the caller's identity.
 */
package unnamed;

import android.os.Process;

/** Who this client is, as a request tells the service that it calls. */
public final class ClientInfo {
    private ClientInfo() {}

    public static final int callingUid = Process.myUid();
}
