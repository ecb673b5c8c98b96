/*
 * Rebuilds a GoogleSignInAccount from a parcel. It takes the version from id 1, four strings from
 * ids 2 to 5, and a photo Uri from id 6 through Uri.CREATOR.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.signin.GoogleSignInAccount;

/** Reads a GoogleSignInAccount back from the fields that its writeToParcel writes. */
public class GoogleSignInAccountCreator implements Parcelable.Creator<GoogleSignInAccount> {
    @Override
    public GoogleSignInAccount createFromParcel(Parcel parcel) {
        // Anything absent keeps these defaults, so an account parcel with no id 4 gives a null
        // email.
        int version = 0;
        String id = null;
        String idToken = null;
        String email = null;
        String displayName = null;
        Uri photoUrl = null;
        int end = zza.zzaX(parcel);
        while (parcel.dataPosition() < end) {
            int header = zza.zzaW(parcel);
            // Ids other than 1 to 6 go to zza.zzb and leave every value unchanged, and a repeated
            // id keeps its last value.
            switch (zza.zzda(header)) {
                case 1: version = zza.zzg(parcel, header); break;
                case 2: id = zza.zzp(parcel, header); break;
                case 3: idToken = zza.zzp(parcel, header); break;
                case 4: email = zza.zzp(parcel, header); break;
                case 5: displayName = zza.zzp(parcel, header); break;
                case 6: photoUrl = zza.zza(parcel, header, Uri.CREATOR); break;
                default: zza.zzb(parcel, header);
            }
        }
        // ensureAtEnd is given the same end that the loop read up to.
        zza.ensureAtEnd(parcel, end);
        return new GoogleSignInAccount(version, id, idToken, email, displayName, photoUrl);
    }

    @Override
    public GoogleSignInAccount[] newArray(int size) {
        return new GoogleSignInAccount[size];
    }
}
