/*
 * A plain mutable holder of a client's settings fields, filled in through its builder.
 */
package unnamed;

/** A client's settings: for the Assistant, whether the TV takes pushes (bit 0x20). */
public final class ClientSettings {
    public int bitField0;
    public ClientType client;
    public boolean tvGcmRegistrationEnabled;
}
