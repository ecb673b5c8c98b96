/*
 * An interface of two methods: a void update and a boolean query.
 */
package unnamed;

/** Keeps whether the device has a connected network. */
public interface NetworkStateHolder {
    void updateNetworkState();

    boolean isNetworkConnected();
}
