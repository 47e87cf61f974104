/*
 * Offers a job with its pickup and drop addresses and a 30-second countdown. A java.util.Timer is
 * created in onCreate and scheduled in onCreateView, and it ticks every second on a background
 * thread. Each tick posts to the UI thread, which lowers counter and redraws the number and the
 * progress wheel. Accept and reject dismiss the dialog, cancel the timer and report the choice to
 * the host HomeActivity through jobAction, and onDestroy also cancels the timer.
 */
package com.raldeza.home;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldeza.R;
import com.raldeza.common.async.ProgressWheel;
import com.raldeza.common.logger.Log;
import com.raldeza.views.AnyTextView;

import java.util.Timer;
import java.util.TimerTask;

public class JobBookingDialog extends DialogFragment implements View.OnClickListener {

    private static final String TO_ADDRESS = "TO_ADDRESS";
    private static final String FROM_ADDRESS = "FROM_ADDRESS";

    /**
     * Seconds left; only the UI-thread part of a tick changes it, one step per tick, and 0 is the
     * end value checked by both the tick and onResume.
     */
    private int counter = 30;
    private Timer mTimer;
    private AnyTextView mTxtTimerText;
    private ProgressWheel mProgressBar;

    static JobBookingDialog newInstance(String toAddress, String fromAddress) {
        JobBookingDialog dialogFragment = new JobBookingDialog();

        Bundle args = new Bundle();
        args.putString(TO_ADDRESS, toAddress);
        args.putString(FROM_ADDRESS, fromAddress);
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogTheme);
        // Made once per fragment instance; a cancelled Timer throws if scheduled again, so the
        // schedule call in onCreateView needs this timer to still be live.
        mTimer = new Timer();
        setCancelable(false);
    }

    private void updateCounter() {
        // Ticks run on the Timer's own thread, and views may only be touched on the UI thread, so
        // all counter and view work is posted there.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {

                // Counter goes 30 to 0 over about 30 seconds; the tick after it reaches 0 stops
                // the timer and closes the dialog; while the screen is not in front (its state may
                // be saved, when no dialog can be removed) onResume closes it instead.
                if (counter == 0) {
                    mTimer.cancel();
                    if (isResumed()) {
                        dismiss();
                    }
                } else {
                    counter--;
                    mTxtTimerText.setText("" + counter);
                    // 30f forces float division: counter 15 gives 15/30 * 360 = 180 degrees, while
                    // int division would give 0.
                    float progress = ((counter / 30f) * 360f);
                    Log.e("Progress", "is " + progress);

                    // The cast truncates; counter 29 gives 348.0, set as 348.
                    mProgressBar.setProgress((int) progress);
                }
            }

        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // A tick that hit 0 while the dialog was not resumed skipped its dismiss, so it closes
        // here once the screen is back in front.
        if (counter == 0) {
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // No tick may outlive the fragment: its next one would find no activity.
        mTimer.cancel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.job_popup, container, false);
        ((AnyTextView) view.findViewById(R.id.txt_drop_address)).setText(getArguments().getString(TO_ADDRESS));
        ((AnyTextView) view.findViewById(R.id.txt_pickup_address)).setText(getArguments().getString(FROM_ADDRESS));
        ((AnyTextView) view.findViewById(R.id.btn_accept)).setOnClickListener(this);
        ((AnyTextView) view.findViewById(R.id.btn_reject)).setOnClickListener(this);
        mTxtTimerText = ((AnyTextView) view.findViewById(R.id.txt_timer));
        // First tick after 1000 ms, then every 1000 ms, so counter reaches 0 about 30 seconds
        // after the view is made and the following tick ends it.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                updateCounter();
            }
        }, 1000, 1000);
        mProgressBar = (ProgressWheel) view.findViewById(R.id.job_progress_bar);
        // A full circle, matching the starting counter of 30, since 30/30 * 360 = 360.
        mProgressBar.setProgress(360);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_accept:
                // The timer is cancelled so no later tick can touch the closed dialog; the host
                // must be a HomeActivity or the cast throws.
                dismiss();
                mTimer.cancel();
                ((HomeActivity) getActivity()).jobAction(HomeActivity.JOB_STATUS_ACCEPT, false);
                break;
            case R.id.btn_reject:
                // Same order as accept, reporting the reject status instead.
                dismiss();
                mTimer.cancel();
                ((HomeActivity) getActivity()).jobAction(HomeActivity.JOB_STATUS_REJECT, false);
                break;
        }
    }
}
