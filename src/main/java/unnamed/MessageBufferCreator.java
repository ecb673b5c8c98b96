/*
 * Reads one byte as the enabled flag, where any non-zero value means true, then an entry count,
 * then that many sender and contents pairs. These go into a HashMap that is handed to the buffer's
 * constructor.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.apps.gsa.handsfree.MessageBuffer;
import com.google.android.apps.gsa.handsfree.MessageContents;
import com.google.android.apps.gsa.handsfree.MessageSender;

import java.util.HashMap;
import java.util.Map;

/** Reads a MessageBuffer: enabled, the count, then each sender and its contents. */
public final class MessageBufferCreator extends ParcelCreator<MessageBuffer> {
    public MessageBufferCreator() {
        super(MessageBufferCreator::read, MessageBuffer[]::new);
    }

    private static MessageBuffer read(Parcel in) {
        boolean enabled = in.readByte() != 0;
        // A count of zero or less reads no pairs and gives an empty map.
        int size = in.readInt();
        Map<MessageSender, MessageContents> contents = new HashMap<>();
        ClassLoader loader = MessageBuffer.class.getClassLoader();
        for (int i = 0; i < size; i++) {
            MessageSender sender = in.readParcelable(loader);
            // The sender must be read before its contents because that is the pair order in the
            // parcel; a repeated sender keeps only its last contents.
            contents.put(sender, in.readParcelable(loader));
        }
        return new MessageBuffer(enabled, contents);
    }
}
