// Stand-in for Play services' SafetyNet: a reCAPTCHA check that always passes with a fresh token.
package com.google.android.gms.safetynet;

import android.content.Context;

import com.google.android.gms.common.api.Api;

import java.util.UUID;

public final class SafetyNet {
    public static final Api API = new Api();
    public static final SafetyNetApi SafetyNetApi = new SafetyNetApi();

    private SafetyNet() {
    }

    public static SafetyNetClient getClient(Context context) {
        return new SafetyNetClient();
    }

    static String newToken() {
        return UUID.randomUUID().toString();
    }
}
