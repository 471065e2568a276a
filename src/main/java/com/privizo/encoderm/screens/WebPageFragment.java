/*
 * Displays one URL from the fragment's arguments in a WebView built in code, and sets the argument
 * title in the action bar on each resume. Creating the view installs a LoadingWebViewClient, whose
 * constructor immediately shows a LoadingDialog on the activity's fragment manager. The client
 * dismisses that dialog when a page finishes or an error is reported. When no network is
 * available, the WebView is hidden and a WebViewErrorDialog is shown, but the URL is still loaded.
 * goBackIfPossible steps back in web history and reports whether it did.
 */
package com.privizo.encoderm.screens;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privizo.encoderm.NetworkUtils;
import com.privizo.encoderm.R;
import com.privizo.encoderm.callbacks.LoadingDialog;
import com.privizo.encoderm.callbacks.WebViewErrorDialog;

/**
 * Shows a web page in a web view
 */
public class WebPageFragment extends Fragment {
    public static final String TAG = WebPageFragment.class.getCanonicalName();
    public static final String ARG_TITLE = "title";
    public static final String ARG_URL = "url";

    /**
     * A new WebView is created in every onCreateView; the field is null before the first view
     * exists, which goBackIfPossible checks.
     */
    private WebView webView;

    /**
     * Returns a new instance of {@link WebPageFragment}.
     */
    public static WebPageFragment newInstance(String title, String url) {
        WebPageFragment fragment = new WebPageFragment();

        // Add the arguments to the fragment
        Bundle argument = new Bundle();
        argument.putString(ARG_TITLE, title);
        argument.putString(ARG_URL, url);
        fragment.setArguments(argument);

        return fragment;
    }

    private void setActionBarTitle(String title) {
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icn_back);
        }
    }

    /**
     * This returns true only when a history step was taken. False means there is no earlier page
     * or no WebView yet.
     */
    public boolean goBackIfPossible() {
        if(webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Initialize the web view
        webView = new WebView(getActivity());
        // Building the client shows the spinner right away, before loadUrl; newInstance(false,
        // false) gives a non-fullscreen dialog that is retained.
        webView.setWebViewClient(new LoadingWebViewClient(LoadingDialog.newInstance(false, false)));
        // JavaScript is enabled for every page this fragment loads.
        webView.getSettings().setJavaScriptEnabled(true);

        // Check if the network is currently available
        if(!NetworkUtils.isNetworkAvailable(getContext())) {
            // Hide the webview
            webView.setVisibility(View.GONE);

            // Show the error dialog
            if (getFragmentManager().findFragmentByTag(WebViewErrorDialog.TAG) == null) {
                // The tag lookup prevents a second error dialog from being added while one is
                // already present, for example after the view is recreated.
                try {
                    // show commits a fragment transaction, which throws IllegalStateException once
                    // the activity state has been saved. In that case the dialog is simply
                    // skipped.
                    WebViewErrorDialog.newInstance().show(getFragmentManager(), WebViewErrorDialog.TAG);
                } catch (IllegalStateException e) {
                    // Ignore exception
                }
            }
        }

        // Load the URL
        String urlToLoad = getArguments().getString(ARG_URL);
        // getArguments() must be non-null here, which holds when the fragment is created through
        // newInstance.
        webView.loadUrl(urlToLoad);

        return webView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Updates the action bar title
        setActionBarTitle(getArguments().getString(ARG_TITLE));
    }

    /**
     * The client holds one LoadingDialog for its whole lifetime, and whichever of page finish or
     * error comes first dismisses it.
     */
    private class LoadingWebViewClient extends WebViewClient {
        private LoadingDialog loadingDialog;

        public LoadingWebViewClient(LoadingDialog dialog) {
            this.loadingDialog = dialog;

            // Show the loading dialog
            try {
                // The activity's manager is used rather than a child manager, which matches the
                // forChildFragment=false flag that lets the dialog be retained.
                loadingDialog.show(getActivity().getSupportFragmentManager(), LoadingDialog.TAG);
            } catch (IllegalStateException e) {
                // Ignore exception
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Dismiss the loading dialog
            if(loadingDialog != null) {
                try {
                    // onPageFinished can also run for later pages, such as links followed inside
                    // the WebView, so dismiss may be reached again on the same dialog.
                    loadingDialog.dismiss();
                } catch (IllegalStateException e) {
                    // Ignore exception
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Load errors also end the spinner, so it does not stay up over a failed page.
            super.onReceivedError(view, errorCode, description, failingUrl);

            // Dismiss the loading dialog
            if(loadingDialog != null) {
                try {
                    loadingDialog.dismiss();
                } catch (IllegalStateException e) {
                    // Ignore exception
                }
            }
        }
    }
}
