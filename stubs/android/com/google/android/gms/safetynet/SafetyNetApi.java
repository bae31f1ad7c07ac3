// Stand-in for Play services' SafetyNetApi: the client-based reCAPTCHA call and its result types.
package com.google.android.gms.safetynet;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class SafetyNetApi {
    SafetyNetApi() {
    }

    public PendingResult<RecaptchaTokenResult> verifyWithRecaptcha(GoogleApiClient client, String siteKey) {
        // Ignores client and site key and always succeeds with a random token; SafetyNet asks
        // reCAPTCHA, which can fail.
        return new PendingResult<>(new RecaptchaTokenResult(SafetyNet.newToken()));
    }

    public static final class RecaptchaTokenResult implements Result {
        private final String token;

        RecaptchaTokenResult(String token) {
            this.token = token;
        }

        @Override
        public Status getStatus() {
            return Status.RESULT_SUCCESS;
        }

        public String getTokenResult() {
            return token;
        }
    }

    public static final class RecaptchaTokenResponse {
        private final String token;

        RecaptchaTokenResponse(String token) {
            this.token = token;
        }

        public String getTokenResult() {
            return token;
        }
    }
}
