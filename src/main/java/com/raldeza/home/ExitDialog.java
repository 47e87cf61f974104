/*
 * Confirmation dialog shown before leaving. Exit asks ConnectionService to disconnect and then
 * finishes the host activity. Cancel has no listener and only closes the dialog.
 */
package com.raldeza.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.raldeza.connection.ConnectionService;

/**
 * Asks whether to leave the app; Exit disconnects from the hub and closes the activity.
 */
public class ExitDialog extends DialogFragment {

    static ExitDialog newInstance() {
        return new ExitDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage("Do you want to exit?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both calls use getActivity() while the fragment is still attached. The
                        // disconnect is requested before finish.
                        ConnectionService.startActionDisconnect(getActivity(), null, null);
                        getActivity().finish();
                    }
                })
                .setNegativeButton("Cancel", null)
                .create();
    }
}
