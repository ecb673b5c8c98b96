/*
 * Parses by storing every field it meets as an unknown field, so the fields survive a later write;
 * it stops at the end of input (tag 0) or when storeUnknownField returns false for the tag.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/** The action response that search options may carry. No field of it is read here; unknown fields are kept. */
public final class ActionPeanut extends ExtendableMessageNano<ActionPeanut> {
    @Override
    public ActionPeanut mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !storeUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
