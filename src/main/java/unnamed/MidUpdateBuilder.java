/*
 * Starts from a new UpdateSettingsRequest.Update and writes the mid straight into it; the byte
 * parameter is never read.
 */
package unnamed;

/** Builds the update of the mid (the entity id) that the Assistant settings name. */
public final class MidUpdateBuilder extends ProtoBuilder<UpdateSettingsRequest.Update> {
    public MidUpdateBuilder(byte unused) {
        super(new UpdateSettingsRequest.Update());
    }

    public void setMid(String mid) {
        instance.mid = mid;
    }
}
