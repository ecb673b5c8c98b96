/*
 * Hands ParcelCreator the message's constructor and its array constructor, so instances and arrays
 * are built by those.
 */
package unnamed;

import com.google.android.apps.gsa.search.shared.messages.LanguagePackQueuedMessage;

/** Reads a LanguagePackQueuedMessage from a parcel. */
public final class LanguagePackQueuedMessageCreator extends ParcelCreator<LanguagePackQueuedMessage> {
    public LanguagePackQueuedMessageCreator() {
        super(LanguagePackQueuedMessage::new, LanguagePackQueuedMessage[]::new);
    }
}
