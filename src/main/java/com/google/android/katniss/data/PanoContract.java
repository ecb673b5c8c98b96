package com.google.android.katniss.data;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Contract for accessing detail sections provided by Pano.
 *
 * Available subclasses: {@link DetailSections}.
 */
public final class PanoContract {

    public static final class DetailSections implements BaseColumns {

        /**
         * Returns the URI for the sections of an item.
         */
        public static Uri getSectionsUri(Uri itemUri) {
            // Appends one "sections" segment to the item URI's path. Scheme, authority and query
            // are kept.
            return itemUri.buildUpon().appendPath("sections").build();
        }
    }
}
