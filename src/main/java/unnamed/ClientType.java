/*
 * Two constants whose declared order fixes their ordinals.
 */
package unnamed;

/** The kind of client: a TV for the Assistant settings, push for the search service. */
public enum ClientType {
    ANDROID_TV,
    GCM
}
