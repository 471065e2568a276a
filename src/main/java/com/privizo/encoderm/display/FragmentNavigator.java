/*
 * Contract for showing a support-library Fragment under a string tag.
 */
package com.privizo.encoderm.display;

import android.support.v4.app.Fragment;

public interface FragmentNavigator {
    void navigateTo(Fragment fragment, String tag);
}
