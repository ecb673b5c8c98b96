package unnamed;

/** A client's Assistant settings: whether the TV takes pushes (bit 0x20). */
public final class ClientSettings {
    public int bitField0;
    public ClientType client;
    public boolean tvGcmRegistrationEnabled;
}
