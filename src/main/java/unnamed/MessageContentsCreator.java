/*
 * Hands ParcelCreator the contents' constructor and its array constructor.
 */
package unnamed;

import com.google.android.apps.gsa.handsfree.MessageContents;

/** Reads a MessageContents from a parcel. */
public final class MessageContentsCreator extends ParcelCreator<MessageContents> {
    public MessageContentsCreator() {
        super(MessageContents::new, MessageContents[]::new);
    }
}
