/*
 * Plain mutable fields, filled by the sender and read by HotwordConnection.sendRequest.
 */
package unnamed;

/** Turns hotword detection of one client session on or off; presentFields marks set fields. */
public final class HotwordRequest {
    public int presentFields;
    public long sessionId;
    public boolean enabled;
}
