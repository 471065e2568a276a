package com.privizo.encoderm.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.privizo.encoderm.R;

/**
 * Confirm or cancel prompt for an external video. The host learns the choice through
 * DialogActionListener, tagged with this fragment's TAG.
 */
public class ExternalVideoDialogFragment extends DialogFragment implements DialogInterface.OnClickListener, View.OnClickListener {
    public static final String TAG = ExternalVideoDialogFragment.class.getCanonicalName();
    private DialogActionListener listener;

    /**
     * An explicit constructor
     *
     */
    public ExternalVideoDialogFragment() {
    }

    /**
     * Keep the context as listener when it implements DialogActionListener
     *
     * @param context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host that implements DialogActionListener gets callbacks. Otherwise a click just
        // dismisses.
        if (context instanceof DialogActionListener) {
            this.listener = (DialogActionListener) context;
        }
    }

    /**
     * Listen for events on the AlertDialog
     * Two inputs: Positive button and Negative button
     *
     * @param dialog
     * @param which
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both platform buttons of the built dialog land here. Each branch dismisses first, then
        // notifies any attached listener.
        if (which == AlertDialog.BUTTON_POSITIVE) {
            dismiss();
            if (this.listener != null) {
                listener.onConfirm(TAG);
            }
        } else if (which == AlertDialog.BUTTON_NEGATIVE) {
            dismiss();
            if (this.listener != null) {
                listener.onCancel(TAG);
            }
        }
    }

    /**
     * Listen for events on the AlertDialog
     * Two inputs: Positive button and Negative button
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Same outcome as the other onClick, matched by the custom layout's button ids.
        if (id == R.id.positive_button) {
            dismiss();
            if (this.listener != null) {
                listener.onConfirm(TAG);
            }
        } else if (id == R.id.negative_button) {
            dismiss();
            if (this.listener != null) {
                listener.onCancel(TAG);
            }
        }
    }

    /**
     * Construct a Dialog fragment with arguments if needed
     *
     */
    public static ExternalVideoDialogFragment newInstance() {
        ExternalVideoDialogFragment fragment = new ExternalVideoDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Make the dialog non-cancelable
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, TAG + " onCreate called");
        super.onCreate(savedInstanceState);
        // Back and touching outside do not close the prompt, so the host always gets onConfirm or
        // onCancel when a listener is attached.
        setCancelable(false);
    }

    /**
     * Return the existing dialog or create a new one
     *
     * @param savedInstanceState
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.i(TAG, TAG + " onCreateDialog called");

        // Both buttons use this fragment as listener, so each click goes through
        // onClick(DialogInterface, int).
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.event_external_video_title)
                        .setMessage(R.string.event_external_video_message)
                        .setPositiveButton(R.string.general_confirm, this)
                        .setNegativeButton(R.string.general_cancel, this);

        // Reuses the dialog the fragment already holds instead of building a second one.
        if (getDialog() != null) {
            return getDialog();
        }

        return builder.create();
    }

    /**
     * Clear the dismiss message of a retained dialog before its view is destroyed
     */
    @Override
    public void onDestroyView() {
        Log.i(TAG, TAG + " onDestroyView called");
        // A retained fragment's dialog has its dismiss message cleared, so the view teardown on a
        // configuration change is not reported as a dismiss.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }
}
