package com.evlaren.notifyme.ui.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.evlaren.notifyme.R;

/**
 * Shared helpers for screens: toasts, dialogs, the toolbar and system bar insets.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Used to display Toast message
     *
     * @param mContext - Activity context
     * @param msg      - String value to show toast
     * @param isLong   - the boolean value is passed to display the toast in long of short duration
     */
    public void showToast(Context mContext, String msg, boolean isLong) {
        if (isLong)
            Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
        else
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * Used to display the alert to leave the application
     *
     * @param mContext - Activity context
     */
    public void exittAlert(Context mContext) {
        // Yes calls finishAffinity, closing this activity and those below it in the task that
        // share its affinity. No only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme);
        builder.setTitle(R.string.app_name)
                .setMessage(mContext.getResources().getString(R.string.msg_exit))
                .setPositiveButton(R.string.yes_text, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User clicked OK button
                        finishAffinity();
                    }
                })
                .setNegativeButton(R.string.no_text, null);
        AlertDialog alert = builder.create();
        alert.show();
        // getButton returns null until the dialog is shown, so the colours are set after show().
        Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(ContextCompat.getColor(mContext, R.color.dark_gray));

        Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(ContextCompat.getColor(mContext, R.color.dark_gray));
    }

    /**
     * Android 11+ (API 30+):
     * Applies the system bar insets as top and bottom padding on the given view.
     *
     * @param topView - View that should be padded by the system bar insets
     */
    public void applyTopInsetPadding(View topView) {
        // Below API 30, or with a null view, no listener is attached and the view keeps its own
        // padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && topView != null) {
            ViewCompat.setOnApplyWindowInsetsListener(topView, (v, insets) -> {
                Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // Left and right padding become 0. The insets are returned unconsumed, so child
                // views still receive them.
                v.setPadding(0, systemInsets.top, 0, systemInsets.bottom);
                return insets;
            });
        }
    }

    /**
     * Used to set the screen's toolbar as its action bar, without the default title
     *
     * @param toolbar - the toolbar of the screen's custom_tool_bar
     */
    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        // A null toolbar leaves no action bar, so the title call is skipped.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Used to display a message with an OK button
     *
     * @param mContext     - Activity context
     * @param msg          - the message
     * @param finishOnOk   - whether OK also closes the screen
     */
    public void showMessageDialog(Context mContext, String msg, boolean finishOnOk) {
        // Not cancelable, so back and outside touches don't close it; only OK does. With
        // finishOnOk, OK finishes this activity, whatever context was passed.
        AlertDialog alert = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
                .setTitle(R.string.app_name)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    dialog.dismiss();
                    if (finishOnOk) finish();
                })
                .create();
        alert.show();
    }

    /**
     * showAlertDialog and showMessage behave exactly like showMessageDialog.
     */
    public void showAlertDialog(Context mContext, String msg, boolean finishOnOk) {
        showMessageDialog(mContext, msg, finishOnOk);
    }

    public void showMessage(Context mContext, String msg, boolean finishOnOk) {
        showMessageDialog(mContext, msg, finishOnOk);
    }

}
