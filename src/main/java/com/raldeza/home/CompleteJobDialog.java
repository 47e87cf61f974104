/*
 * Shows a frameless dialog that cannot be cancelled, with a job's charges and miles travelled.
 * newInstance puts both strings into the fragment arguments, and onCreateView reads them back.
 * Both buttons dismiss it, and the complete button then calls completeJob on the host, which must
 * be a HomeActivity.
 */
package com.raldeza.home;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldeza.R;
import com.raldeza.views.AnyTextView;

public class CompleteJobDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Argument keys shared by newInstance and onCreateView; getString returns null for a key it
     * was not given, so a renamed key on one side alone would show "£ null".
     */
    private static final String DISTANCE = "DISTANCE";
    private static final String CHARGES = "CHARGES";

    static CompleteJobDialog newInstance(String distance, String charges) {
        CompleteJobDialog dialogFragment = new CompleteJobDialog();

        Bundle args = new Bundle();
        args.putString(CHARGES, charges);
        args.putString(DISTANCE, distance);
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogTheme);
        // Back presses and taps outside do not close it, so the two buttons are the only way out.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.complete_job, container, false);
        // If the fragment was built without newInstance, getArguments() is null and the exception
        // is caught, leaving the layout's own text; with arguments, charges "12.50" shows as "£
        // 12.50".
        try {
            ((AnyTextView) view.findViewById(R.id.txt_charges)).setText("\u00A3 " + getArguments().getString(CHARGES));
            ((AnyTextView) view.findViewById(R.id.txt_distance)).setText("Miles Travelled " + getArguments().getString(DISTANCE));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((AnyTextView) view.findViewById(R.id.btn_complete)).setOnClickListener(this);
        ((AnyTextView) view.findViewById(R.id.btn_resume)).setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_complete:
                // Dismisses first, then casts the host to HomeActivity; any other host throws
                // ClassCastException.
                dismiss();
                ((HomeActivity) getActivity()).completeJob();
                break;
            // Resume only closes the dialog and tells the host nothing.
            case R.id.btn_resume:
                dismiss();
                break;
        }
    }
}
