/*
 * Reads CastReceiver's static castId on every call, so it reflects the current value.
 */
package unnamed;

import stubs.cast.CastReceiver;

/** This device's Cast id, from the Cast receiver; null without one. */
public final class CastIdProvider {
    public String getCastId() {
        return CastReceiver.castId;
    }
}
