/*
 * Account and token access for the S3 header: primary-account check, invalidation, and blocking
 * fetch by scope and lifetime.
 */
package com.google.android.speech.helper;

import android.util.Pair;

import java.util.Collection;

/**
 * Auth tokens for the S3 header, as (account name, token) pairs.
 */
public interface AuthTokenHelper {
    boolean isPrimaryAccount(String account);

    void invalidateToken(String token);

    Collection<Pair<String, String>> blockingGetAllTokens(String scopes, long tokenLifetimeMs);
}
