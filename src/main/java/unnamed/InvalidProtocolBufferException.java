/*
 * Being an IOException, it is checked, and unfinishedMessage stays null until the thrower sets it.
 */
package unnamed;

import java.io.IOException;

/** A message that could not be parsed; unfinishedMessage is the part that was read, if any. */
public class InvalidProtocolBufferException extends IOException {
    public GeneratedMessageLite unfinishedMessage;

    public InvalidProtocolBufferException(String message) {
        super(message);
    }
}
