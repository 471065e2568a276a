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
 * Dialog showing one message with an OK button. The text comes from the arguments, so it survives
 * recreation of the fragment.
 */
public class MessageDialogFragment extends DialogFragment implements DialogInterface.OnClickListener, View.OnClickListener {
    private static final String KEY_MESSAGE = "message";
    public static final String TAG = MessageDialogFragment.class.getCanonicalName();
    private DialogActionListener listener;

    /**
     * An explicit constructor
     *
     */
    public MessageDialogFragment() {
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
        if (which == AlertDialog.BUTTON_POSITIVE) {
            // Dismiss comes before the callback in every branch.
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
        // Matches the custom layout's button ids for use as a View.OnClickListener. The dialog
        // built here uses the platform button and the other onClick.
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
    public static MessageDialogFragment newInstance(String message) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        Bundle args = new Bundle();
        // Kept in the arguments so it is restored with the fragment.
        args.putString(KEY_MESSAGE, message);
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
        // Back and touching outside do not close the dialog. Only a button does.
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

        // A missing message argument falls back to an empty string. The builder is created even
        // when an existing dialog is returned below.
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity())
                        .setMessage(getArguments().getString(KEY_MESSAGE, ""))
                        .setPositiveButton(R.string.general_ok, this);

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
