/*
 * Landing screen that turns typed text, a hashtag from the adapter or a keyword extra into a
 * search by starting EventListActivity with that text as its query extra. onTagClick handles all
 * three and logs the search under a label chosen by SearchType first. onCreate sets up the JedAI
 * client and starts it once coarse location is available, either already granted or granted later
 * through onRequestPermissionsResult; onDestroy stops it. onResume rebuilds the toolbar, the
 * search-field listeners and the hashtag list from the intent extras.
 */
package com.privizo.encoderm;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.WordsLayoutManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fenronor.jedai.api.JedAI;
import com.privizo.encoderm.adapter.HashTagAdapter;
import com.privizo.encoderm.firebase.AnalyticsTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends BaseActivity implements HashTagAdapter.OnTagClickListener {
  public static final String POPULAR_HASHTAG_EXTRA = "popular_hashtag";
  private RecyclerView hashTagRecyclerView;
  private HashTagAdapter hashTagAdapter;

  /**
   * Relies on JedAI.setup having run in onCreate before getInstance is called.
   */
  private void startLocationService() {
    JedAI jedAI = JedAI.getInstance();
    assert jedAI != null;
    jedAI.start();
  }

  private void stopLocationService() {
    // stop is only called when coarse location is granted or the API level is below 23. These are
    // the same conditions under which startLocationService can have run.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      return;
    }
    JedAI jedAI = JedAI.getInstance();
    assert jedAI != null;
    jedAI.stop();
  }

  @TargetApi(23)
  private boolean checkLocationPermission() {
    int currentapiVersion = Build.VERSION.SDK_INT;
    if (currentapiVersion < Build.VERSION_CODES.M) {
      return true;
    }
    boolean success = true;
    if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
      success = false;
    }
    return success;
  }

  /**
   * Selects which analytics label onTagClick records the search under.
   */
  public enum SearchType {
    KEYWORD,
    POPULAR_HASH_TAG
  }


  @Override
  public void onTagClick(String hashTag, SearchType type) {
    // Null or blank text starts no search and only triggers the delayed pressed-state reset.
    if (hashTag != null && !hashTag.trim().isEmpty()) {
      switch (type) {
        case KEYWORD:
          AnalyticsTracker.getInstance().logSearch(getResources().getString(R.string.name_search_keyword), hashTag);
          break;
        case POPULAR_HASH_TAG:
          AnalyticsTracker.getInstance().logSearch(getResources().getString(R.string.name_search_hash_tag), hashTag);
          break;
      }
      // Each non-blank search starts a new EventListActivity. The raw, untrimmed text is its query
      // and its title.
      Intent intent = new Intent(this, EventListActivity.class);
      intent.putExtra(EventListActivity.QUERY_EXTRA, hashTag);
      startActivity(intent);
    } else {
      // reset the pressed state
      findViewById(R.id.et_search).postDelayed(new Runnable() {
        @Override
        public void run() {
          findViewById(R.id.et_search).setPressed(false);
        }
      }, 200);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    JedAI.setup(this);

    // If permission is missing, the request made inside checkLocationPermission leads to
    // onRequestPermissionsResult, which starts the service instead.
    if (checkLocationPermission()) {
      startLocationService();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_main, menu);
    return true;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    stopLocationService();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == R.id.settings) {
      startActivity(new Intent(this, SettingsActivity.class));
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // An empty result means the request was interrupted. Location starts only when every requested
    // permission was granted.
    if (grantResults.length == 0) {
      return;
    }
    for (int permission : grantResults) {
      if (permission != PackageManager.PERMISSION_GRANTED) {
        return;
      }
    }
    startLocationService();
  }

  @Override
  protected void onResume() {
    super.onResume();
    AnalyticsTracker.trackScreen(this, AnalyticsTracker.ScreenType.SEARCH);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      String title = getResources().getString(R.string.landing_title);
      // Non-production builds prefix the title with their environment; for example, a dev build
      // shows "(DEV) " before the landing title.
      if ("dev".equals(BuildConfig.ENVIRONMENT)) {
        title = "(DEV) " + getResources().getString(R.string.landing_title);
      } else if ("uat".equals(BuildConfig.ENVIRONMENT)) {
        title = "(UAT) " + getResources().getString(R.string.landing_title);
      }
      actionBar.setTitle(title);
    }

    final EditText searchField = (EditText) findViewById(R.id.et_search);
    searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's search action submits the current text as a keyword search and consumes
        // the event.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          onTagClick(searchField.getEditableText().toString(), SearchType.KEYWORD);
          return true;
        }
        return false;
      }
    });

    searchField.setOnTouchListener(new View.OnTouchListener() {
      public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean result = false;
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) { // drawable on right
          // A release counts as a tap on the right-hand drawable when its raw x is within the
          // drawable's width of the field's right edge. For example, with right at 1000 px and a
          // 60 px icon, x >= 940 submits.
          if (motionEvent.getRawX() >= searchField.getRight() - searchField.getCompoundDrawables()[2].getBounds().width()) {
            onTagClick(searchField.getEditableText().toString(), SearchType.KEYWORD);
            result = true;
          }
        }
        return result;
      }
    });

    searchField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // The placeholder is cleared while the field has focus and restored when focus leaves.
        searchField.setHint(hasFocus ? "" :
                getResources().getString(R.string.landing_search_placeholder));
      }
    });

    findViewById(R.id.percentage_relative_layout).setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // Tapping the background layout clears the field's focus and hides the soft keyboard.
        searchField.clearFocus();
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
      }
    });

    hashTagRecyclerView = (RecyclerView) findViewById(R.id.hash_tag_recycler_view);
    hashTagRecyclerView.setHasFixedSize(true);
    hashTagRecyclerView.setNestedScrollingEnabled(false);
    WordsLayoutManager wordsLayoutManager = new WordsLayoutManager(this);
    wordsLayoutManager.setMaxLineEnable(false);
    hashTagRecyclerView.setLayoutManager(wordsLayoutManager);
    List<String> hashTagList = new ArrayList<>();
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      // Popular hashtags come from the launching intent; a missing array leaves the list empty.
      String[] hashTags = extras.getStringArray(POPULAR_HASHTAG_EXTRA);
      if (hashTags != null) {
        hashTagList.addAll(Arrays.asList(hashTags));
      }

      // A keyword extra starts a search right away. It is then set to null in the intent's extras,
      // so later resumes do not search for it again.
      String notificationKeyword = extras.getString("keyword");
      if (notificationKeyword != null) {
        onTagClick(notificationKeyword, SearchType.KEYWORD);
        extras.putString("keyword", null);
        getIntent().putExtras(extras);
      }
    }

    // The activity is the adapter's tag listener, so hashtag taps also go through onTagClick.
    hashTagRecyclerView.setAdapter(new HashTagAdapter(hashTagList, this));
  }
}
