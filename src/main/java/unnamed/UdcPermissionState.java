/*
 * The account's activity controls permission: granted or not.
 */
package unnamed;

/** Whether the account allows the device's activity controls (UDC). */
public enum UdcPermissionState {
    UDC_PERMISSION_GRANTED,
    UDC_PERMISSION_NOT_GRANTED
}
