/*
 * Exposes the platform's live TV channel and program tables.
 */
package unnamed;

import android.media.tv.TvContract;
import android.net.Uri;

/** The live TV data: channels, else programs. */
public final class TvContentUris {
    private TvContentUris() {}

    public static final Uri primaryUri = TvContract.Channels.CONTENT_URI;
    public static final Uri secondaryUri = TvContract.Programs.CONTENT_URI;
}
