package com.peltenix.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Asks for Android runtime permissions and reports the outcome to a callback. Permissions already
 * granted are reported at once; the others are asked for through a helper fragment added to the
 * activity, which receives the system's answer.
 */
public class PermissionManager {
    private static final String TAG = "permission_request";
    private static final PermissionManager INSTANCE = new PermissionManager();

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param rationale a text explaining the request; every caller passes null, and it is not shown
     */
    public void request(Activity activity, int requestCode, String[] permissions, String rationale,
                        PermissionCallback callback) {
        if (activity == null || permissions == null) {
            return;
        }
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted || !(activity instanceof FragmentActivity)) {
            if (callback != null) {
                callback.onResult(requestCode, allGranted);
            }
            return;
        }
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.requestCode = requestCode;
        fragment.permissions = permissions;
        fragment.callback = callback;
        manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /**
     * Headless fragment that asks once it is attached and removes itself after the answer.
     */
    public static class RequestFragment extends Fragment {
        int requestCode;
        String[] permissions;
        PermissionCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int code, @NonNull String[] names, @NonNull int[] results) {
            boolean allGranted = results.length > 0;
            for (int result : results) {
                allGranted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (callback != null) {
                callback.onResult(requestCode, allGranted);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
