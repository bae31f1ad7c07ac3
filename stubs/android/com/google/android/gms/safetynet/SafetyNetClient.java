// Stand-in for Play services' SafetyNetClient: verifyWithRecaptcha answers with a fresh token.
package com.google.android.gms.safetynet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class SafetyNetClient {
    SafetyNetClient() {
    }

    public Task<SafetyNetApi.RecaptchaTokenResponse> verifyWithRecaptcha(String siteKey) {
        return Tasks.forResult(new SafetyNetApi.RecaptchaTokenResponse(SafetyNet.newToken()));
    }
}
