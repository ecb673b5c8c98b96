/*
 * Reads one byte array from the parcel and parses it as a PreferencesProto.
 */
package unnamed;

import com.google.android.apps.gsa.shared.preferences.ParcelableSharedPreferences;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

/** Reads ParcelableSharedPreferences: their preferences proto's bytes. */
public final class ParcelableSharedPreferencesCreator extends ParcelCreator<ParcelableSharedPreferences> {
    public ParcelableSharedPreferencesCreator() {
        super(in -> {
            try {
                return new ParcelableSharedPreferences(PreferencesProto.parseFrom(in.createByteArray()));
            } catch (InvalidProtocolBufferNanoException e) {
                // Creator methods cannot throw checked exceptions, so a parse failure is rethrown
                // as the unchecked BadParcelableException, keeping the cause.
                throw new android.os.BadParcelableException(e);
            }
        }, ParcelableSharedPreferences[]::new);
    }
}
