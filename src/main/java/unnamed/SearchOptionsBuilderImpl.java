/*
 * Turns the builder's proto fields and flags into an AutoValue_SearchOptions, mapping only the
 * three proto strings and the five builder values.
 */
package unnamed;

import com.google.android.apps.gsa.shared.search.AutoValue_SearchOptions;

/** Builds the parcelable search options from the builder's values. */
public final class SearchOptionsBuilderImpl extends SearchOptionsBuilder {
    @Override
    public Object build() {
        SearchOptions proto = (SearchOptions) super.build();
        // A string goes in only when its presence bit is set, otherwise null: after setStick("x")
        // alone, stick is "x" while immersiveBasePage and miniappLandingPage are null. All other
        // object arguments are always null.
        return new AutoValue_SearchOptions(null, (proto.presenceBits & 4) != 0 ? proto.stick : null, null,
                doodleClick, shortcutClick, addReferrer, null, launchInOpa, null,
                (proto.presenceBits & 1) != 0 ? proto.immersiveBasePage : null, null,
                (proto.presenceBits & 2) != 0 ? proto.miniappLandingPage : null, null, null, null,
                headerVisibility);
    }
}
