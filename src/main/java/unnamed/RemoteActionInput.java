/*
 * Pairs a WearRemoteInput with its result key; both are fixed once the object is made.
 */
package unnamed;

/** A reply input of a remote notification action, under its result key. */
public final class RemoteActionInput {
    public final String resultKey;
    public final WearRemoteInput input;

    public RemoteActionInput(String resultKey, WearRemoteInput input) {
        this.resultKey = resultKey;
        this.input = input;
    }
}
