/*
 * Hands ParcelCreator EndstateExtraInfo's own constructor as the reader, so the read order lives
 * in that class.
 */
package unnamed;

import com.google.android.apps.gsa.sidekick.shared.endstate.EndstateExtraInfo;

/** Reads a EndstateExtraInfo from a parcel. */
public final class EndstateExtraInfoCreator extends ParcelCreator<EndstateExtraInfo> {
    public EndstateExtraInfoCreator() {
        super(EndstateExtraInfo::new, EndstateExtraInfo[]::new);
    }
}
