package com.lanbevia.driver.Utils;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the activities that ask for runtime permissions. Subclasses get onPermissionsGranted
 * with the request code once the request is answered, and check the grants themselves where they
 * care.
 */
public abstract class Permission extends AppCompatActivity {

    private int messageResId;

    /**
     * Asks for the permissions not yet held. When all are held, onPermissionsGranted runs at once.
     */
    public void requestAppPermissions(String[] permissions, int stringResId, int requestCode) {
        messageResId = stringResId;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        }
        if (missing.isEmpty())
            onPermissionsGranted(requestCode);
        else
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
    }

    /**
     * Shows the message given with the request when something was denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                if (messageResId != 0)
                    Toast.makeText(this, messageResId, Toast.LENGTH_LONG).show();
                break;
            }
        }
        onPermissionsGranted(requestCode);
    }

    public abstract void onPermissionsGranted(int requestCode);
}
