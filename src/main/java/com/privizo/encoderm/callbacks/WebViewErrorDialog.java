/*
 * Shows a non-cancelable alert with a title and a general error message for the settings web
 * pages, plus one positive button labelled by general_ok. If the hosting activity implements
 * DialogActionListener, it is told of each button press through onConfirm or onCancel with this
 * class's TAG. Button presses arrive either through the alert's DialogInterface callback or
 * through view clicks identified by resource id. In both cases the dialog is dismissed before the
 * listener is called.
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
Error dialog for the settings web pages
 */
public class WebViewErrorDialog extends DialogFragment implements DialogInterface.OnClickListener, View.OnClickListener {
    /**
     * The canonical class name is used to find this fragment by tag, to label log lines, and to
     * identify the dialog to the listener.
     */
    public static final String TAG = WebViewErrorDialog.class.getCanonicalName();

    // Listener used to return callbacks from the dialog
    private DialogActionListener listener;

    /**
     * Returns a new instance of {@link WebViewErrorDialog}.
     */
    public static WebViewErrorDialog newInstance() {
        WebViewErrorDialog fragment = new WebViewErrorDialog();

        // Initializes the arguments
        Bundle arguments = new Bundle();
        // The bundle carries no values; it is set only so that getArguments() returns a bundle.
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Initializes the listener when attaching to an activity
        if(context instanceof DialogActionListener) {
            // listener remains null unless the activity implements DialogActionListener; the click
            // handlers then only dismiss the dialog.
            listener = (DialogActionListener) context;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, so any listener reaction happens after it has closed.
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

        // The view's id decides the outcome, and any unrecognized id is ignored.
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
        builder.setTitle(R.string.settings_webview_error_title)
                .setMessage(R.string.settings_webview_error_general_message)
                .setPositiveButton(R.string.general_ok, this);

        Dialog dialog;
        // The dialog the fragment already holds takes precedence over the newly built alert, so a
        // second instance is never returned.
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
