/*
 * Holds a single constant, so every value of this type is the setup notification.
 */
package unnamed;

/** The kinds of notification the app controller handles. */
public enum NotificationType {
    SETUP_NOTIFICATION
}
