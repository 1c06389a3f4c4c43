package com.viterbibi.module_common.utils;

import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the common module's permission helper (not served by any registry): reports true
 * only when every permission is granted, and asks for those that are not.
 */
public class PermissionManager {

    public interface PermissionListener {
        void requestResult(boolean success);
    }

    public static void requestPermissions(AppCompatActivity activity, PermissionListener listener, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
        }
        listener.requestResult(missing.isEmpty());
    }
}
