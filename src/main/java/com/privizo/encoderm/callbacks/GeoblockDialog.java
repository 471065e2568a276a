/*
 * Shows a non-cancelable alert saying the app cannot be used here, with one positive button
 * labelled by general_ok. If the hosting activity implements DialogActionListener, it hears about
 * button presses through onConfirm or onCancel. Each call passes this class's TAG, so one listener
 * can serve several dialogs by comparing tags. Clicks arrive either through the alert's
 * DialogInterface callback or through view clicks matched by resource id. Both paths dismiss the
 * dialog first and then notify the listener.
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
App Cannot Be Access, Geo-block
 */
public class GeoblockDialog extends DialogFragment implements DialogInterface.OnClickListener, View.OnClickListener {
    /**
     * The canonical class name is the fragment tag, the log tag, and the identifier passed to the
     * listener.
     */
    public static final String TAG = GeoblockDialog.class.getCanonicalName();

    // Listener used to return callbacks from the dialog
    private DialogActionListener listener;

    /**
     * Returns a new instance of {@link GeoblockDialog}.
     */
    public static GeoblockDialog newInstance() {
        // The bundle stays empty and is attached only so that getArguments() returns a bundle
        // rather than null.
        GeoblockDialog fragment = new GeoblockDialog();

        // Initializes the arguments
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Initializes the listener when attaching to an activity
        if(context instanceof DialogActionListener) {
            // If the activity does not implement the interface, listener stays null; every
            // callback checks for that, so the dialog still closes without reporting.
            listener = (DialogActionListener) context;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the listener runs, so a listener that opens another
        // dialog does so after this one is gone.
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

        // Views are matched by id, and a click from any other id does nothing.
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
        builder.setMessage(R.string.event_geoblock_message)
                .setPositiveButton(R.string.general_ok, this);

        Dialog dialog;
        // An existing dialog for this fragment is returned in place of the newly built one, so the
        // fragment keeps a single dialog instance.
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
