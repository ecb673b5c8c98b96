package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import java.io.IOException;

/**
 * A message of the protobuf-lite runtime, in the form the Assistant protocol code calls it:
 * parsed from bytes by a(), asked through c() whether it is initialized, written back by
 * toByteArray(). Its fields stay in their wire form.
 */
public abstract class abdl {
    private byte[] mBytes = new byte[0];
    private byte mMemoizedIsInitialized = -1;

    /** A new empty message of this one's type. */
    protected abstract abdl newInstance();

    /** A message of the default instance's type from wire bytes; malformed bytes throw. */
    public static abdl a(abdl defaultInstance, byte[] bytes, abcx registry) throws abek {
        CodedInputByteBufferNano input = CodedInputByteBufferNano.newInstance(bytes);
        try {
            for (int tag = input.readTag(); tag != 0 && input.skipField(tag); tag = input.readTag()) {
            }
        } catch (IOException e) {
            throw new abek(e.getMessage());
        }
        abdl message = defaultInstance.newInstance();
        message.mBytes = bytes.clone();
        return message;
    }

    /**
     * SF: the memoized initialized state (1 yes, 0 no, -1 not known); SE: the message if it is
     * initialized, else null (it has no required fields, so it always is); SG: memoizes the state
     * (a non-null argument is initialized).
     */
    public Object c(xj method, Object arg) {
        switch (method) {
            case SF:
                return mMemoizedIsInitialized;
            case SE:
                return this;
            default:
                mMemoizedIsInitialized = (byte) (arg != null ? 1 : 0);
                return null;
        }
    }

    public byte[] toByteArray() {
        return mBytes.clone();
    }
}
