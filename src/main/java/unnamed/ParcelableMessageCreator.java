/*
 * Finds the message's creator by reflection from its class name, so any message class with a
 * public static CREATOR field can be read without being listed here.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gsa.search.shared.messages.Message;
import com.google.android.apps.gsa.search.shared.messages.ParcelableMessage;

/** Reads a ParcelableMessage: its message's class name ("" for none), then the message by that class's creator. */
public final class ParcelableMessageCreator extends ParcelCreator<ParcelableMessage> {
    public ParcelableMessageCreator() {
        super(ParcelableMessageCreator::read, ParcelableMessage[]::new);
    }

    private static ParcelableMessage read(Parcel in) {
        String name = in.readString();
        // A null or empty name returns a holder with no message, and nothing more is read from the
        // parcel.
        if (name == null || name.isEmpty()) {
            return new ParcelableMessage(null);
        }
        try {
            // Class.forName resolves the name with this class's loader, and the static field is
            // read by passing a null receiver.
            Parcelable.Creator<?> creator = (Parcelable.Creator<?>)
                    Class.forName(name).getField("CREATOR").get(null);
            return new ParcelableMessage((Message) creator.createFromParcel(in));
        } catch (ReflectiveOperationException e) {
            // A missing class or CREATOR field becomes BadParcelableException, which is unchecked
            // and so may be thrown from createFromParcel.
            throw new android.os.BadParcelableException("No message class " + name);
        }
    }
}
