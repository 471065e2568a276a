/*
 * Subclassing activities share one loading dialog. showLoading first dismisses the dialog it last
 * created and then shows a new one, and hideLoading dismisses it. Both swallow
 * IllegalStateException, which fragment transactions throw once the activity state has been saved.
 */
package com.privizo.encoderm;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.privizo.encoderm.callbacks.LoadingDialog;

public class BaseActivity extends AppCompatActivity {
    private LoadingDialog loadingDialog;

    protected void showLoading() {
        // Dismissing the previous dialog first keeps at most one of them on screen.
        hideLoading();
        loadingDialog = LoadingDialog.newInstance(false, false);
        try {
            loadingDialog.show(getSupportFragmentManager(), LoadingDialog.TAG);
        } catch (IllegalStateException e) {
            // ignore showing loading dialog fragment exception.
        }
    }

    protected void hideLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (IllegalStateException e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
