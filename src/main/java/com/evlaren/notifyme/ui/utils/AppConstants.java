/*
 * Keeps shared server base addresses in mutable static fields and provides a helper that asks for
 * camera, media, storage and notification permissions through PermissionX. The permission set is
 * chosen by the device's Android version. Permanently denied permissions lead to a dialog that
 * sends the user to the app settings.
 */
package com.evlaren.notifyme.ui.utils;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.ArrayList;

public abstract class AppConstants {

    public static String BASE_URL = "http://192.168.193.37";
    public static String PUSH_BASE_URL = "";

    /**
     * Does nothing when the context is not a FragmentActivity, so the callback is never invoked in
     * that case. The result arrives only through mRequestCallback.
     */
    public static void askPermissionReadExternalStorage(Context mContext, RequestCallback mRequestCallback) {
        if (mContext instanceof FragmentActivity) {
            // On Android 13 and above, image reads use READ_MEDIA_IMAGES instead of broad storage
            // access, and posting notifications also needs a runtime grant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PermissionX.init(((FragmentActivity) mContext))
                        .permissions(new ArrayList<String>() {{
                            add(Manifest.permission.READ_MEDIA_IMAGES);
                            add(Manifest.permission.ACCESS_MEDIA_LOCATION);
                            add(Manifest.permission.CAMERA);
                            add(Manifest.permission.POST_NOTIFICATIONS);
                        }}).onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList, "Permission Rejected", "Settings", "Cancel"))
                        .request(mRequestCallback);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                PermissionX.init(((FragmentActivity) mContext))
                        .permissions(new ArrayList<String>() {{
                            add(Manifest.permission.READ_EXTERNAL_STORAGE);
                            add(Manifest.permission.ACCESS_MEDIA_LOCATION);
                            add(Manifest.permission.CAMERA);

                        }})
                        .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList, "Permission Rejected", "Settings", "Close"))
                        .request(mRequestCallback);
            } else {
                // Below Android 10, write storage is still requested, and a reason dialog is shown
                // before the system prompt for any permission that needs explaining.
                PermissionX.init(((FragmentActivity) mContext))
                        .permissions(new ArrayList<String>() {{
                            add(Manifest.permission.READ_EXTERNAL_STORAGE);
                            add(Manifest.permission.CAMERA);
                            add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }})
                        .explainReasonBeforeRequest()
                        .onExplainRequestReason((scope, deniedList) -> scope.showRequestReasonDialog(deniedList, "Read Permission", "OK", "Cancel"))
                        .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList, "Permission Rejected", "Settings", "Cancel"))
                        .request(mRequestCallback);
            }


        }

    }


}
