/*
 * Two no-argument callbacks: one when the query entry is created and one when its intent changes.
 */
package unnamed;

/** Told when the query entry is created and when its intent changes. */
public interface ActivityListener {
    void onActivityCreated();

    void onIntentChanged();
}
