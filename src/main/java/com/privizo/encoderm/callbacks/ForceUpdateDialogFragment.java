package com.privizo.encoderm.callbacks;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.privizo.encoderm.R;

/**
 * Update prompt with no callback interface. Confirm opens the given URL; the negative branch
 * closes the host activity.
 */
public class ForceUpdateDialogFragment extends DialogFragment implements DialogInterface.OnClickListener, View.OnClickListener {
    public static final String KEY_URL = "url";
    public static final String KEY_MESSAGE = "message";
    public static final String TAG = ForceUpdateDialogFragment.class.getCanonicalName();

    /**
     * An explicit constructor
     *
     */
    public ForceUpdateDialogFragment() {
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
        if (id == R.id.positive_button) {
            // The URL argument must be non-null for Uri.parse. If no app handles the URI,
            // startActivity throws ActivityNotFoundException before dismiss runs.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getArguments().getString(ForceUpdateDialogFragment.KEY_URL)));
            startActivity(intent);
            dismiss();
        } else if (id == R.id.negative_button) {
            dismiss();
            // Finishing the activity after dismiss closes the screen that asked for the update.
            getActivity().finish();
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
            // Same rule as the View handler: a non-null URL is required, and a missing handler
            // throws before dismiss.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getArguments().getString(ForceUpdateDialogFragment.KEY_URL)));
            startActivity(intent);
            dismiss();
        } else if (which == AlertDialog.BUTTON_NEGATIVE) {
            dismiss();
            getActivity().finish();
        }
    }

    /**
     * Construct a Dialog fragment with arguments if needed
     *
     * @param message
     */
    public static ForceUpdateDialogFragment newInstance(String message, String URL) {
        ForceUpdateDialogFragment fragment = new ForceUpdateDialogFragment();
        Bundle args = new Bundle();
        // URL and message travel in the arguments so they survive recreation of the fragment.
        args.putString(KEY_URL, URL);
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
        // Non-cancelable, so back cannot skip the update prompt.
        setCancelable(false);
    }

    /**
     * Return the existing dialog or show a new one
     *
     * @param savedInstanceState
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.i(TAG, TAG + " onCreateDialog called");

        // The title is fixed and the message comes from the arguments. Confirm is the only button
        // added here.
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.splash_force_update_title)
                        .setMessage(getArguments().getString(KEY_MESSAGE))
                        .setPositiveButton(R.string.general_confirm, this);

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
