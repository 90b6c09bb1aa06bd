// Stand-in for the commons library's PermissionsRequester: asks the system for the missing
// runtime permissions of an Activity and reports the refused ones to its callback.
package com.github.commons.helper;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PermissionsRequester {
    private static final int REQUEST_CODE = 0x5e41;

    public interface Callback {
        void onRequestResult(List<String> refusedPermissions);
    }

    private final Activity activity;
    private Callback callback;

    public PermissionsRequester(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean hasPermissions(List<String> permissions) {
        return missing(permissions).isEmpty();
    }

    /** Requests the permissions not yet granted; with none missing, reports an empty list at once. */
    public void checkAndRequest(List<String> permissions) {
        List<String> missing = missing(permissions);
        if (missing.isEmpty()) {
            if (callback != null) callback.onRequestResult(Collections.emptyList());
            return;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    /** To be called from the Activity's onRequestPermissionsResult. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) return;
        List<String> refused = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (permissions[i] != null && !granted) refused.add(permissions[i]);
        }
        if (callback != null) callback.onRequestResult(refused);
    }

    private List<String> missing(List<String> permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
