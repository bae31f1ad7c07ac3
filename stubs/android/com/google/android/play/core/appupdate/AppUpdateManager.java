// Stand-in for Play Core's AppUpdateManager: an app store that has no update to offer.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.tasks.Task;

public final class AppUpdateManager {
    AppUpdateManager() {
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(new AppUpdateInfo());
    }

    /** No update is downloaded, so there is nothing to install. */
    public Task<Void> completeUpdate() {
        return new Task<>(null);
    }

    /** Starts nothing, as no update is available; returns false. */
    public boolean startUpdateFlowForResult(AppUpdateInfo info, int appUpdateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        return false;
    }
}
