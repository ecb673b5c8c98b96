/*
 * A plain request holder; presenceBits records which fields were set.
 */
package unnamed;

/** Asks for the Assistant settings; forceRefresh (bit 4) skips any cached copy. */
public final class GetSettingsRequest {
    public int presenceBits;
    public boolean forceRefresh;
}
