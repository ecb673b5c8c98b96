package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' API handle, which names a service that a GoogleApiClient is to
 * reach. The stand-in client reaches no service, so the handle only stands for one.
 */
public final class Api {
}
