/*
 * Base class for the app's activities. It adds a helper that starts an intent and can finish the
 * current screen, and a two-button dialog whose outcome goes to a DialogClickListener.
 */
package com.raldeza.common.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.ActionBarActivity;

import com.raldeza.common.fragments.DialogClickListener;

/**
 * Base of the app's activities: moving to another activity and a yes/no dialog.
 */
public class BaseActionBarActivity extends ActionBarActivity {

    public void changeActivity(Intent intent, boolean finishCurrent) {
        startActivity(intent);
        // finish is called after startActivity, so the next screen is already launched when this
        // one leaves the back stack.
        if (finishCurrent) {
            finish();
        }
    }

    /**
     * The listener must be non-null, since every button and the cancel path call it.
     */
    public void showDialog(String message, String positive, String negative, final DialogClickListener listener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPositiveButtonClick();
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The negative button and a cancel both report onDismiss, so the listener
                        // cannot tell them apart.
                        listener.onDismiss();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onDismiss();
                    }
                })
                .show();
    }
}
