/*
 * Hosts the settings screens. SettingsFragment is placed once on first creation, and navigateTo
 * replaces it with tagged fragments on the back stack. Back first lets a WebPageFragment found
 * under one of the settings_items tags go back in its own history; Up pops such a page directly.
 * Confirming or cancelling a WebViewErrorDialog pops the top of the back stack.
 */
package com.privizo.encoderm;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.privizo.encoderm.callbacks.DialogActionListener;
import com.privizo.encoderm.callbacks.WebViewErrorDialog;
import com.privizo.encoderm.display.FragmentNavigator;
import com.privizo.encoderm.firebase.AnalyticsTracker;
import com.privizo.encoderm.screens.SettingsFragment;
import com.privizo.encoderm.screens.WebPageFragment;

public class SettingsActivity extends BaseActivity implements DialogActionListener, FragmentNavigator {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_settings);
    // Only on first creation; after recreation the fragment manager restores the existing
    // fragment, and adding it again would stack a duplicate.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction().replace(R.id.container, SettingsFragment.newInstance()).commit();
    }
  }

  @Override
  public void onConfirm(String tag) {
    if (WebViewErrorDialog.TAG.equals(tag)) {
      getSupportFragmentManager().popBackStackImmediate();
    }
  }

  @Override
  public void onCancel(String tag) {
    if (WebViewErrorDialog.TAG.equals(tag)) {
      getSupportFragmentManager().popBackStackImmediate();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == android.R.id.home) {
      if (!NavUtils.shouldUpRecreateTask(this, getSupportParentActivityIntent())) {
        // Up skips the web page's own history: a visible page is popped off the stack at once,
        // otherwise normal Back handling runs.
        if (findSettingsFragment() != null) {
          getSupportFragmentManager().popBackStackImmediate();
        } else {
          onBackPressed();
        }
      }
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    AnalyticsTracker.trackScreen(this, AnalyticsTracker.ScreenType.SETTINGS);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
  }

  WebPageFragment findSettingsFragment() {
    // Checks the settings_items tags in array order and returns the first match that is a
    // WebPageFragment. It returns null when none is found.
    for (String tag : getResources().getStringArray(R.array.settings_items)) {
      Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
      if (fragment != null && fragment instanceof WebPageFragment) {
        return (WebPageFragment) fragment;
      }
    }
    return null;
  }

  boolean consumeBackPress() {
    WebPageFragment webPageFragment = findSettingsFragment();
    // true only when a web page exists and goBackIfPossible reports that it handled the press.
    return webPageFragment != null && webPageFragment.goBackIfPossible();
  }

  @Override
  public void onBackPressed() {
    if (!consumeBackPress()) {
      super.onBackPressed();
    }
  }

  @Override
  public void navigateTo(Fragment fragment, String tag) {
    // The fragment is added to the back stack under the same tag it is found by, so Back returns
    // to the previous screen and findSettingsFragment can locate it.
    getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, tag)
            .addToBackStack(tag).commit();
  }
}
