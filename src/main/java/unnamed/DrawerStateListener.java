package unnamed;

/** Told when a navigation drawer opens or closes. */
public interface DrawerStateListener {
}
