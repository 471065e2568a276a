/*
 * Shows a non-cancelable alert with the no-connection title and message and a single positive
 * button labelled by general_retry. If the hosting activity implements DialogActionListener, it
 * receives onConfirm or onCancel with this class's TAG once a button dismisses the dialog. The tag
 * lets a shared listener tell this dialog apart from others. Button presses come either through
 * the alert's DialogInterface callback or through view clicks matched by resource id. Both routes
 * dismiss the dialog first and then call the listener.
 */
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

/*
App Cannot Be Access /No Connection
 */
public class NoConnectionDialog extends DialogFragment implements DialogInterface.OnClickListener, View.OnClickListener {
    /**
     * The canonical class name serves as the fragment tag, the log tag, and the value handed to
     * onConfirm and onCancel.
     */
    public static final String TAG = NoConnectionDialog.class.getCanonicalName();

    // Listener used to return callbacks from the dialog
    private DialogActionListener listener;

    /**
     * Returns a new instance of {@link NoConnectionDialog}.
     */
    public static NoConnectionDialog newInstance() {
        NoConnectionDialog fragment = new NoConnectionDialog();

        // Initializes the arguments
        Bundle arguments = new Bundle();
        // The bundle is empty; it is set only so that getArguments() is not null.
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Initializes the listener when attaching to an activity
        if(context instanceof DialogActionListener) {
            // The listener is captured only when the activity implements the interface; otherwise
            // it stays null, and clicks just dismiss the dialog.
            listener = (DialogActionListener) context;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing before notifying means the listener can start a retry or show another dialog
        // after this one has closed.
        if (which == Dialog.BUTTON_POSITIVE) {
            dismiss();
            if(listener != null) {
                listener.onConfirm(TAG);
            }

        } else if(which == Dialog.BUTTON_NEGATIVE) {
            dismiss();
            if(listener != null) {
                listener.onCancel(TAG);
            }

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Clicks are dispatched by view id, and views with other ids are ignored.
        if (id == R.id.positive_button) {
            dismiss();
            if(listener != null) {
                listener.onConfirm(TAG);
            }

        } else if(id == R.id.negative_button) {
            dismiss();
            if(listener != null) {
                listener.onCancel(TAG);
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, TAG + " onCreate called");

        super.onCreate(savedInstanceState);

        // Sets the dialog to be non cancelable
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.i(TAG, TAG + " onCreateDialog called");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.splash_no_connection_title)
                .setMessage(R.string.splash_no_connection_message)
                .setPositiveButton(R.string.general_retry, this);

        Dialog dialog;
        // A dialog that already exists for this fragment is reused instead of the freshly built
        // alert, so only one instance is kept.
        if(getDialog() != null) {
            dialog = getDialog();
        } else {
            dialog = builder.create();
        }

        return dialog;
    }

    @Override
    public void onDestroyView() {
        Log.i(TAG, TAG + " onDestroyView called");

        // Keeps a retained dialog from being dismissed when its view is destroyed
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }

        super.onDestroyView();
    }
}
