/*
 * Passes ParcelCreator the CardKey constructor and array constructor as method references.
 */
package unnamed;

import com.google.android.apps.gsa.sidekick.shared.cards.CardKey;

/** Reads a CardKey from a parcel. */
public final class CardKeyCreator extends ParcelCreator<CardKey> {
    public CardKeyCreator() {
        super(CardKey::new, CardKey[]::new);
    }
}
