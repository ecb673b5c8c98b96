/*
 * An enum with one constant, so passing that constant is the only way to satisfy a parameter of
 * this type.
 */
package unnamed;

/** The caller's acknowledgement that it may use restricted platform calls. */
public enum RestrictedApiFlags {
    I_HAVE_PERMISSION_TO_USE_RESTRICTED_APIS
}
