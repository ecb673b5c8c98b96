/*
 * Gives ParcelCreator the error's constructor and array constructor as method references, with no
 * logic of its own.
 */
package unnamed;

import com.google.android.apps.gsa.search.shared.actions.errors.SoundSearchError;

/** Reads a SoundSearchError from a parcel. */
public final class SoundSearchErrorCreator extends ParcelCreator<SoundSearchError> {
    public SoundSearchErrorCreator() {
        super(SoundSearchError::new, SoundSearchError[]::new);
    }
}
