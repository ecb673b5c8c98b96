/*
 * Rebuilds parcelable search options by reading each field straight from the parcel, one after
 * another, with no field ids. It then calls the AutoValue constructor, whose argument order
 * differs from the read order.
 */
package unnamed;

import android.location.Location;
import android.os.Parcel;

import com.google.android.apps.gsa.shared.search.AutoValue_SearchOptions;
import com.google.android.apps.gsa.shared.search.SearchOptions;

/** Reads parcelable search options in the order that SearchOptions.writeToParcel writes them. */
public final class SearchOptionsCreator extends ParcelCreator<SearchOptions> {
    public SearchOptionsCreator() {
        super(SearchOptionsCreator::read, SearchOptions[]::new);
    }

    private static SearchOptions read(Parcel in) {
        // Reads must follow the write order exactly; one extra or missing read shifts every later
        // field.
        Location location = in.readParcelable(Location.class.getClassLoader());
        String stick = in.readString();
        String webAppStateFragment = in.readString();
        // Each boolean is stored as one byte, and any nonzero byte reads as true.
        boolean doodleClick = in.readByte() != 0;
        boolean addReferrer = in.readByte() != 0;
        String corpusId = in.readString();
        // readActionPeanut consumes its own part of the parcel, so it must stay between corpusId
        // and launchInOpa.
        ActionPeanut actionPeanut = SearchOptions.readActionPeanut(in);
        boolean launchInOpa = in.readByte() != 0;
        String ludocid = in.readString();
        String immersiveBasePage = in.readString();
        String richCardImmersiveVertical = in.readString();
        String miniappLandingPage = in.readString();
        String source = in.readString();
        String ved = in.readString();
        int headerVisibility = in.readInt();
        // shortcutClick is read last but is the fifth constructor argument, so reordering either
        // the reads or the arguments must keep the two in step.
        boolean shortcutClick = in.readByte() != 0;
        return new AutoValue_SearchOptions(location, stick, webAppStateFragment, doodleClick,
                shortcutClick, addReferrer, corpusId, launchInOpa, ludocid, immersiveBasePage,
                richCardImmersiveVertical, miniappLandingPage, actionPeanut, source, ved,
                headerVisibility);
    }
}
