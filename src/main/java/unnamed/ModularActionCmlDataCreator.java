/*
 * Hands ParcelCreator the data's constructor and its array constructor, so instances and arrays
 * are built by those.
 */
package unnamed;

import com.google.android.apps.gsa.search.shared.actions.modular.ModularActionCmlData;

/** Reads a ModularActionCmlData from a parcel. */
public final class ModularActionCmlDataCreator extends ParcelCreator<ModularActionCmlData> {
    public ModularActionCmlDataCreator() {
        super(ModularActionCmlData::new, ModularActionCmlData[]::new);
    }
}
