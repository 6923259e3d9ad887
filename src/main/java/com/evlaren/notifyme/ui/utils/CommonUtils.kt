/*
 * Stateless helpers reached through the companion object: view styling, camera permission checks
 * and requests, dialogs that send the user to app settings or confirm leaving, a connectivity
 * check, mapping of HTTP status to a message, and money formatting. Several of them read strings
 * and system services from the NotifyMeApp singleton, so that singleton must be set up before they
 * are called.
 */
package com.evlaren.notifyme.ui.utils

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.evlaren.notifyme.NotifyMeApp
import com.evlaren.notifyme.R
import android.icu.text.DecimalFormat

class CommonUtils {
    companion object {
        fun textUnderLine(view: TextView) {

            // OR keeps existing paint flags such as strike-through and only adds the underline.
            view.paintFlags = view.paintFlags or Paint.UNDERLINE_TEXT_FLAG;
        }

        fun checkCameraPermission(): Boolean {
            // Before Android 6.0 (API 23), permissions are granted at install, so no runtime check
            // is needed.
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                true
            } else {
                ContextCompat.checkSelfPermission(NotifyMeApp.getInstance(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
            }
        }

        fun requestCameraPermission(activity: Activity, requestCode: Int) {

            // One prompt asks for the camera and both external storage permissions. The result
            // arrives in the activity's onRequestPermissionsResult with requestCode.
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE), requestCode)
        }

        fun openDeviceSettingScreen(activity: Activity) {
            // With no negative button and cancel disabled below, the dialog can only be left
            // through the Setting button.
            val builder = AlertDialog.Builder(activity)
                    .setTitle(NotifyMeApp.getInstance().getString(R.string.app_name))
                    .setMessage(NotifyMeApp.getInstance().getString(R.string.open_setting_screen))
                    .setPositiveButton("Setting") { dialog, _ ->
                        val intent = Intent().apply {
                            // Opens this app's details page in system settings, where its
                            // permissions can be changed.
                            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            // The package name is written out rather than read from the activity,
                            // so it must match the installed application id.
                            val uri =
                                    Uri.fromParts("package", "com.evlaren.notifyme", null)
                            data = uri
                        }
                        activity.startActivity(intent)
                        dialog.dismiss()
                    }
            val alertDialog: AlertDialog = builder.create()
            alertDialog.setCancelable(false)
            alertDialog.show()
        }

        fun showAppExitAlert(activity: Activity) {
            try {
                // The first callback dismisses the dialog and closes the activity; the second only
                // dismisses.
                AppAlertDialog(
                        activity, activity.getString(
                        R.string.app_exit_msg
                ),
                        {
                            it.dismiss()
                            activity.finish()
                        }, {
                    it.dismiss()
                }, false
                )
            } catch (e: Exception) {
                // If the dialog cannot be built, the activity closes without asking.
                activity.finish()
            }
        }

        fun isInternetAvailable1(): Boolean {
            val connectivityManager = NotifyMeApp.instance
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // activeNetworkInfo is null when there is no default network, which counts as offline.
            // A network that is still connecting also returns false.
            val activeNetworkInfo = connectivityManager.activeNetworkInfo

            return activeNetworkInfo != null && activeNetworkInfo.isConnected
        }

        /**
         * Every listed code, and any unlisted one such as 404, gives the same
         * server_responce_error string; the when only groups the codes by HTTP class.
         */
        fun checkResponceCode(exception: HttpException): String {
            // This default is used when the code matches no branch.
            var msg = NotifyMeApp.getInstance().getString(R.string.server_responce_error)
            when (exception.response().code()) {
                //informational
                100, // Continue
                101 // Switching Protocols
                -> {
                    msg = NotifyMeApp.getInstance().getString(R.string.server_responce_error)
                }
                //Redirection
                300, // Multiple Choices
                302, // Found
                303, // See Other
                304, // Not Modified
                305, // Use Proxy
                306, // unused
                307, // Temporary Redirect
                308 // Permanent Redirect
                -> {
                    msg = NotifyMeApp.getInstance().getString(R.string.server_responce_error)
                }
                //client error
                400, // Bad Request
                402, // Payment Required, reserved
                403, // Forbidden
                405, // Method Not Allowed
                406, // Not Acceptable
                407, // Proxy Authentication Required
                408, // Request Timeout
                409, // Conflict
                410, // Gone
                411, // Length Required
                412, // Precondition Failed
                413, // Payload Too Large
                414, // URI Too Long
                415, // Unsupported Media Type
                416, // Range Not Satisfiable
                417, // Expectation Failed
                426 // Upgrade Required
                -> {
                    msg = NotifyMeApp.getInstance().getString(R.string.server_responce_error)
                }
                //Unauthorized
                401 -> {
                    msg = NotifyMeApp.getInstance().getString(R.string.server_responce_error)
                }
                //server error
                500, // Internal Server Error
                501, // Not Implemented
                502, // Bad Gateway
                503, // Service Unavailable
                504, // Gateway Timeout
                505 // HTTP Version Not Supported
                -> {
                    msg = NotifyMeApp.getInstance().getString(R.string.server_responce_error)
                }
            }
            return msg
        }

        fun getFormatedCostValue(amount: String): String {
            return DecimalFormat("##,##,##0.00").format(amount.toDouble())
        }

        fun getFormatedCostValueFromDouble(amount: Double): String {
            // Uses the same pattern for a Double; for example, 999.999 rounds to "1,000.00".
            return DecimalFormat("##,##,##0.00").format(amount)
        }
    }
}
