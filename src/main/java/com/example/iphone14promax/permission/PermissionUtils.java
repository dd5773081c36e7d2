package com.example.iphone14promax.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Storage permission check used before the camera and gallery flows.
 */
public class PermissionUtils {

    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Reports granted at once when both storage permissions are held. Otherwise asks for them
     * with requestCode (the context must be an Activity) and reports not granted.
     */
    public static void requestPermission(Context context, int requestCode, OnRequestedPermissionListener listener) {
        boolean granted = true;
        // Both must be held; if either is missing, both are requested.
        for (String permission : STORAGE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (!granted) {
            // A non-Activity context throws ClassCastException here.
            ActivityCompat.requestPermissions((Activity) context, STORAGE_PERMISSIONS, requestCode);
        }
        // Called at once. After a request this is always false; the user's answer arrives in the
        // Activity's onRequestPermissionsResult under the same requestCode.
        listener.onPermissionResult(requestCode, granted);
    }

    public interface OnRequestedPermissionListener {
        void onPermissionResult(int requestCode, boolean isPermissionGranted);
    }
}
