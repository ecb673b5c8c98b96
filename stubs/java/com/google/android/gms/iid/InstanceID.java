package com.google.android.gms.iid;

import android.content.Context;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Play services' InstanceID, which gives an app the push token under which the push
 * service reaches this device. Here a token is a random id, the same for each sender and scope
 * until the process ends.
 */
public class InstanceID {
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();

    private InstanceID() {}

    public static InstanceID getInstance(Context context) {
        return new InstanceID();
    }

    public String getToken(String authorizedEntity, String scope) throws IOException {
        // Unlike Play services, no network request is made and no IOException is ever thrown.
        return tokens.computeIfAbsent(authorizedEntity + "/" + scope, key -> UUID.randomUUID().toString());
    }
}
