package com.evlaren.notifyme.ui.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import com.evlaren.notifyme.R

/** The app's yes/no dialog: shows the message at once and hands itself to the chosen callback. */
class AppAlertDialog(
    activity: Activity,
    message: String,
    onYes: (AlertDialog) -> Unit,
    onNo: (AlertDialog) -> Unit,
    cancelable: Boolean
) {
    init {
        // The dialog is built before its buttons so the click lambdas can capture it and hand it
        // to the callbacks.
        val dialog = AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.app_name))
            .setMessage(message)
            .setCancelable(cancelable)
            .create()
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.yes_text)) { _, _ -> onYes(dialog) }
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.no_text)) { _, _ -> onNo(dialog) }
        // The dialog is shown from the constructor: creating the object is all a caller does.
        dialog.show()
    }
}
