package com.peltenix.permission;

/**
 * Result of a permission request.
 */
public interface PermissionCallback {
    /**
     * @param requestCode  the code the request was made with
     * @param isAllGranted true when every requested permission is granted
     */
    void onResult(int requestCode, boolean isAllGranted);
}
