/*
 * Dialog fragment with a text field and a send button. On send, it builds a Payload from the saved
 * driver id, the position string given at creation, the current time and the trimmed text. It
 * hands the Payload to ConnectionService and then closes. The position travels in the fragment
 * arguments, so it survives the fragment being recreated.
 */
package com.raldeza.messages;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.raldeza.R;
import com.raldeza.common.Utilities;
import com.raldeza.connection.ConnectionService;
import com.raldeza.dataManager.Payload;

/**
 * A message from the driver to the operator, sent over the hub connection with the driver's
 * position.
 */
public class MessagesDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Argument key under which newInstance stores the position string for onClick to read.
     */
    private static final String LAT_LONG = "LAT_LONG";

    private EditText mEdtMessage;

    public static MessagesDialog newInstance(String latLong) {
        MessagesDialog dialogFragment = new MessagesDialog();

        Bundle args = new Bundle();
        args.putString(LAT_LONG, latLong);
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.messages_dialog, container, false);
        mEdtMessage = (EditText) view.findViewById(R.id.edt_message);
        view.findViewById(R.id.btn_send).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        String message = mEdtMessage.getText().toString().trim();
        // Empty or whitespace-only text shows a toast and keeps the dialog open.
        if (TextUtils.isEmpty(message)) {
            Utilities.toast(getActivity(), "Please type a message");
            return;
        }
        // The driver id is read from saved data under "driver_id". If nothing was saved, an empty
        // string is sent.
        Payload payload = new Payload(null, null, Utilities.getSaveData(getActivity(), "driver_id"), null,
                getArguments().getString(LAT_LONG), Utilities.getCurrentDate(), Utilities.OPERATOR_USER_ID, message);
        ConnectionService.startActionSendMessage(getActivity(), payload);
        // Closes as soon as the send is handed off, without waiting for any result.
        dismiss();
    }
}
