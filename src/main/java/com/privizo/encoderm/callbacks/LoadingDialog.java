/*
 * Shows a translucent window with the dialog_loading layout while something is in progress.
 * newInstance stores two flags, and onCreate reads them. One chooses between a fullscreen and a
 * normal translucent theme; the other decides whether the fragment is retained across activity
 * recreation. The shown field is set by either show overload before it delegates, and
 * onDestroyView clears it. isShown therefore reports calls made on this instance rather than
 * querying the window.
 */
package com.privizo.encoderm.callbacks;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;

import com.privizo.encoderm.R;

/*
Loading spinner dialog
 */
public class LoadingDialog extends DialogFragment {
    public static final String TAG = LoadingDialog.class.getCanonicalName();
    public static final String ARG_FULLSCREEN = "fullscreen";
    public static final String ARG_CHILD_FRAGMENT = "child_fragment";
    /**
     * This is true from a show call until the view is destroyed, and it starts false.
     */
    private boolean shown = false;

    /**
     * Returns a new instance of {@link LoadingDialog}.
     */
    public static LoadingDialog newInstance(boolean isFullScreen, boolean forChildFragment) {
        LoadingDialog fragment = new LoadingDialog();

        // Add the arguments
        Bundle arguments = new Bundle();
        arguments.putBoolean(ARG_FULLSCREEN, isFullScreen);
        arguments.putBoolean(ARG_CHILD_FRAGMENT, forChildFragment);
        fragment.setArguments(arguments);

        return fragment;
    }

    public boolean isShown() {
        return shown;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the style of the dialog
        int style = DialogFragment.STYLE_NORMAL;
        // When the arguments or the flag are missing, the non-fullscreen theme is used; for
        // example, newInstance(false, true) yields Theme_Translucent_NoTitleBar.
        int theme = getArguments() != null && getArguments().getBoolean(ARG_FULLSCREEN, false)
                ? android.R.style.Theme_Translucent_NoTitleBar_Fullscreen
                : android.R.style.Theme_Translucent_NoTitleBar;
        setStyle(style, theme);

        // Setup the retain state of the dialog
        if(getArguments() != null && getArguments().getBoolean(ARG_CHILD_FRAGMENT, false)) {
            // Fragments nested inside another fragment cannot be retained, so retention is turned
            // off for child use; otherwise the dialog survives activity recreation.
            setRetainInstance(false);
        } else {
            setRetainInstance(true);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature must be requested before setContentView adds content, or the window
        // rejects the request.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(View.inflate(getActivity(), R.layout.dialog_loading, null));
        return dialog;
    }

    @Override
    public void onDestroyView() {
        shown = false;

        // Keeps a retained dialog from being dismissed when its view is destroyed
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setOnDismissListener(null);
        }

        super.onDestroyView();
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // The flag is set before delegating, so it is already true while the transaction is still
        // pending.
        shown = true;
        return super.show(transaction, tag);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        shown = true;
        super.show(manager, tag);
    }
}
