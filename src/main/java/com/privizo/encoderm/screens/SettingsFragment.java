/*
 * Builds the settings screen: a version label and a vertical list filled from the settings_items
 * string array. Row taps come back through onSettingClick. That method uses the row position to
 * index both settings_items and settings_items_url. Row 1 opens an email composer, and any other
 * row is pushed as a WebPageFragment through the host's FragmentNavigator. The navigator is
 * captured in onAttach only when the activity implements it. The action bar title is reapplied on
 * every onResume, so it is restored after returning from a pushed page.
 */
package com.privizo.encoderm.screens;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privizo.encoderm.R;
import com.privizo.encoderm.adapter.SettingsAdapter;
import com.privizo.encoderm.display.FragmentNavigator;

import java.util.Arrays;

/**
 * Settings screen with the list of settings items and the app version
 */
public class SettingsFragment extends Fragment implements SettingsAdapter.OnSettingClickListener {
    public static final String TAG = SettingsFragment.class.getCanonicalName();

    /**
     * The adapter is given this fragment as its click listener, which routes row taps to
     * onSettingClick.
     */
    private SettingsAdapter adapter;
    /**
     * This is null when the host activity does not implement FragmentNavigator; taps on web page
     * rows then do nothing.
     */
    private FragmentNavigator navigator;
    private RecyclerView recyclerView;

    /**
     * Returns a new instance of {@link SettingsFragment}.
     */
    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();

        // Add the arguments to the fragment
        Bundle argument = new Bundle();
        fragment.setArguments(argument);

        return fragment;
    }

    private void setActionBarTitle(String title) {
        // The host is cast to AppCompatActivity, so it must be one; if it has no support action
        // bar, the title update is skipped.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icn_back);
        }
    }

    @Override
    public void onSettingClick(int position) {
        // The two arrays are parallel: index i of the title array pairs with index i of the URL
        // array. The adapter's rows come from the same title array.
        String[] titles = getResources().getStringArray(R.array.settings_items);
        String[] webpageUrls = getResources().getStringArray(R.array.settings_items_url);

        // Sanity check
        if(position < titles.length && position < webpageUrls.length) {
            // Positions at or past either array's length are dropped. Row 1 always opens email
            // regardless of its URL entry. For position 0, titles[0] and webpageUrls[0] build the
            // page, and titles[0] is also the navigation title.
            if(position == 1) {
                // Contact us
                openSupportEmail();
            } else {
                // Open the web view
                if (navigator != null) {
                    navigator.navigateTo(WebPageFragment.newInstance(titles[position], webpageUrls[position]), titles[position]);
                }
            }
        }
    }

    public void openSupportEmail() {
        // ACTION_SENDTO with a bare mailto: URI limits handlers to email apps, and the recipient
        // goes in EXTRA_EMAIL as a one-element array.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));

        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { getResources().getString(R.string.settings_contact_us_email) });

        // Only use the intent if it can be resolved
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Without the resolve check, startActivity would throw ActivityNotFoundException on a
            // device with no email app.
            startActivity(intent);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Add the navigator if the current activity implements the interface
        if(context instanceof FragmentNavigator) {
            navigator = (FragmentNavigator) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_settings, container, false);

        TextView version = (TextView) view.findViewById(R.id.version);
        // The version number is a literal placed after the localized label, and a suffix is added
        // only when the compared strings match.
        String versionText = getString(R.string.settings_version) + " 1.0.4";
        if ("prod".equals("dev")) {
            versionText += " - DEV";
        } else if ("prod".equals("uat")) {
            versionText += " - UAT";
        }

        version.setText(versionText);

        // For the recycler view
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        // Initializes the adapter with the list of menu
        String[] items = getResources().getStringArray(R.array.settings_items);
        adapter = new SettingsAdapter(Arrays.asList(items), this);

        // Initialize the recycler view
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Updates the action bar title
        setActionBarTitle(getResources().getString(R.string.settings_title));
    }
}
