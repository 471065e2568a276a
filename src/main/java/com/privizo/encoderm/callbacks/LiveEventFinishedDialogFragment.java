package com.privizo.encoderm.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.View;

import com.privizo.encoderm.R;

/**
 * Fixed "live event finished" notice with one OK button. It is built with CustomDialogBuilder on a
 * grey background.
 */
@Deprecated
public class LiveEventFinishedDialogFragment extends DialogFragment implements View.OnClickListener {

    public static final String TAG = LiveEventFinishedDialogFragment.class.getCanonicalName();
    private DialogActionListener listener;

    /**
     * An explicit constructor
     *
     */
    public LiveEventFinishedDialogFragment() {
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
     * @param v
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The buttons are matched by id because CustomDialogBuilder wires clicks as View
        // listeners.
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
    public static LiveEventFinishedDialogFragment newInstance() {
        LiveEventFinishedDialogFragment fragment = new LiveEventFinishedDialogFragment();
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
        // Back and touching outside do not close the notice. Only OK does.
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

        // No title is set, so the builder hides the title panel. The leading newline puts a blank
        // line above the message. The positive button reports back through this fragment's
        // View.OnClickListener.
        CustomDialogBuilder builder =
                new CustomDialogBuilder(getActivity())
                        .setTitleDividerColor(getResources().getColor(android.R.color.transparent))
                        .applyBackgroundColor(getResources().getColor(R.color.grey))
                        .setPositiveBackgroundRes(R.drawable.button_default)
                        .setPositiveClickListener(this)
                        .applyButtonTextColor(getResources().getColor(R.color.white))
                        .setMessageText("\n" + getResources().getString(R.string.player_live_event_finished))
                        .setPositiveRes(R.string.general_ok);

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
