/*
 * Shows the events that match the search term passed in the "query" extra, and sends a chosen
 * event to playback, a status check or an external link. onResume rebuilds the views, the adapter
 * and the Handler, then calls loadSearchResults. The response listener refills the shared
 * eventList, restores the saved scroll position and switches between the list and the no-results
 * section. Taps reach bindItem, which shows the loading indicator first; the status response or
 * the dialog callbacks onConfirm and onCancel hide it again. onPause saves the list position and
 * clears pending Handler messages.
 */
package com.privizo.encoderm;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.NavUtils;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mp.network.IApiListener;
import com.mp.network.RequestResponseBase;
import com.mp.utils.MPException;
import com.privizo.encoderm.adapter.EventAdapter;
import com.privizo.encoderm.callbacks.DialogActionListener;
import com.privizo.encoderm.callbacks.ExternalVideoDialogFragment;
import com.privizo.encoderm.callbacks.MessageDialogFragment;
import com.privizo.encoderm.display.ViewBinder;
import com.privizo.encoderm.firebase.AnalyticsTracker;
import com.privizo.encoderm.lib.request.EventSearchRequest;
import com.privizo.encoderm.lib.request.EventStatusRequest;
import com.privizo.encoderm.lib.core.AppManager;
import com.privizo.encoderm.lib.model.Event2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class EventListActivity extends BaseActivity implements DialogActionListener, ViewBinder {
  public static final String QUERY_EXTRA = "query";
  public static final String EVENT_EXTRA = "event";
  private static final long DEFAULT_TIMEOUT = 30 * 1000L;

  /**
   * The adapter built in onResume shares this list. Responses clear and refill it in place instead
   * of replacing it, so the adapter and the activity keep pointing at the same list.
   */
  private List<Event2> eventList = new ArrayList<>();
  private View noResultsSection;
  private SwipeRefreshLayout swipeRefresh;
  private RecyclerView recyclerView;
  private EventAdapter adapter;
  private LinearLayoutManager layoutManager;
  private Handler handler;
  /**
   * Scroll state captured in onPause and reapplied after the next non-empty result.
   * Pull-to-refresh sets it to null.
   */
  private Parcelable savedLayoutState;
  /**
   * Link of the last tapped event with action type 3. It is kept here until the external-link
   * dialog is confirmed.
   */
  private String externalUri;

  /**
   * Sends a search for the query extra; the listener, not this method, updates the screen. The
   * caller shows loading beforehand, and the listener stops both the loading indicator and the
   * refresh spinner.
   */
  void loadSearchResults() {
    EventSearchRequest eventSearchRequest = new EventSearchRequest(new IApiListener() {
      @Override
      public void onReceivedResponse(int requestId, RequestResponseBase responseBase) {
        hideLoading();
        // These fields are only set in onResume. If any is still null, the response is dropped
        // after the loading indicator is hidden.
        if (eventList == null || adapter == null || swipeRefresh == null || handler == null) {
          return;
        }
        swipeRefresh.setRefreshing(false);
        if (responseBase instanceof EventSearchRequest) {
          EventSearchRequest request = (EventSearchRequest) responseBase;
          // A negative requestId counts as a failed request and shows the no-results section, the
          // same as an empty result.
          if (requestId >= 0) {
            AnalyticsTracker.trackScreen(EventListActivity.this, AnalyticsTracker.ScreenType.SEARCH_RESULT);
            List<Event2> list = request.getEventInfoList();
            // An empty result leaves the earlier items in eventList and the adapter untouched and
            // only switches which section is visible.
            if (list.isEmpty()) {
              showEmptyState(false);
            } else {
              eventList.clear();
              eventList.addAll(list);
              adapter.setEvents(eventList);
              // The position is restored after setEvents so that it applies to the new rows; after
              // a pause and resume, the list reopens where it was scrolled.
              if (layoutManager != null && savedLayoutState != null) {
                layoutManager.onRestoreInstanceState(savedLayoutState);
              }
              swipeRefresh.setVisibility(View.VISIBLE);
              showEmptyState(true);
            }
          } else {
            showEmptyState(false);
          }
        }
      }

      @Override
      public void onXmlResponse(int requestId, String xmlResponse) {
      }

      @Override
      public void onImageResponse(int requestId, Bitmap bitmap, ImageView imageView) {
      }
    }
    );

    eventSearchRequest.setSearchTerm(getIntent().getStringExtra(QUERY_EXTRA));
    // If sending fails here no response will arrive, so the catch undoes the loading and refresh
    // states itself and shows the no-results section.
    try {
      AppManager.getInstance().getApiManager().sendPostRequest(eventSearchRequest);
    } catch (MPException e) {
      hideLoading();
      swipeRefresh.setRefreshing(false);
      showEmptyState(false);
      e.printStackTrace();
    }
  }

  @Override
  public void setImageResource(ImageView imageView, int resource) {

  }

  @Override
  public void loadImage(ImageView imgView, String url, int resource, int type) {
    // The resource and type arguments are ignored. Glide is tied to this activity, loads the URL
    // and center-crops the image into the view.
    Glide.with(this)
            .load(url)
            .centerCrop()
            .into(imgView);
  }

  @Override
  public void setNumberText(TextView textView, long count, int stringFormatter, int resultType) {
    // The count is formatted as a duration by TimeUtils; the formatter and result-type arguments
    // are not used.
    textView.setText(TimeUtils.formatVodDuration(this, count));
  }

  @Override
  public void setText(TextView textView, String dateString, int formatterId, int resultType) {
    // Both date patterns come from string resources and are parsed with Locale.US. A string that
    // fails to parse is shown unchanged.
    SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.event_upcoming_date_format_input), Locale.US);
    SimpleDateFormat outputSdf = new SimpleDateFormat(getString(R.string.event_upcoming_date_format_output), Locale.US);
    try {
      Date date = sdf.parse(dateString);
      textView.setText(outputSdf.format(date));
    } catch (ParseException e) {
      textView.setText(dateString);
      e.printStackTrace();
    }
  }

  @Override
  public void setLabeledText(TextView textView, String startTime, String endTime, int labelResId, int type) {
    // Both scheduled times are formatted and joined with " - "; labelResId and type are unused.
    textView.setText(TimeUtils.formatScheduledTime(this, startTime) + " - " + TimeUtils.formatScheduledTime(this, endTime));
  }

  /**
   * Asks the server for the event's current state and then opens the player or shows a message.
   * The loading indicator that bindItem showed is hidden as soon as any response arrives.
   */
  void checkEventStatus(final Event2 event) {
    try {
      EventStatusRequest eventStatusRequest = new EventStatusRequest(new IApiListener() {
        @Override
        public void onReceivedResponse(int requestId, RequestResponseBase response) {
          hideLoading();
          if (response instanceof EventStatusRequest) {
            EventStatusRequest statusResponse = (EventStatusRequest) response;
            // A negative requestId stops here, so the user sees no message and only the loading
            // indicator disappears.
            if (requestId >= 0) {
              // Only status 2 lets playback start; the others show a message
              switch (statusResponse.getEventStatus()) {
                // -1 and 3 show the ended message and 0 and 1 the not-started message; any other
                // value, for example 7, falls to the general error.
                case -1:
                case 3:
                  showMessage(getResources().getString(R.string.event_ended_message));
                  break;
                case 0:
                case 1:
                  showMessage(getResources().getString(R.string.event_not_started_message));
                  break;
                case 2:
                  openVideoPlayer(event);
                  break;
                default:
                  showMessage(getResources().getString(R.string.event_error_general_message));
                  break;
              }
            }
          }
        }

        @Override
        public void onXmlResponse(int requestId, String xmlResponse) {
        }

        @Override
        public void onImageResponse(int requestId, Bitmap bitmap, ImageView imageView) {
        }
      }
      );

      eventStatusRequest.setEventRef(event.getEventRef());
      AppManager.getInstance().getApiManager().sendPostRequest(eventStatusRequest);
    } catch (MPException e) {
      hideLoading();
      showMessage(getResources().getString(R.string.event_error_general_message));
      e.printStackTrace();
    }
  }

  /**
   * Called when an event row is chosen. The default branch hides the loading indicator at once;
   * the status-check and link branches leave that to the status response or to the dialog
   * callbacks.
   */
  @Override
  public void bindItem(Event2 event, int position, int viewType) {
    showLoading();
    // 1: check the status before playing, 2: play directly, 3: open the external link
    switch (event.getEventActionType()) {
      case 1:
        checkEventStatus(event);
        break;
      case 2:
        openVideoPlayer(event);
        break;
      case 3:
        // Stored before the dialog opens, because onConfirm reads it after the user answers.
        externalUri = event.getEventExternalUri();
        showExternalLinkDialog();
        break;
      default:
        hideLoading();
        break;
    }
  }

  /**
   * Shows at most one message dialog at a time: while a dialog exists under this tag, a new
   * message is dropped.
   */
  void showMessage(final String message) {
    if (getSupportFragmentManager().findFragmentByTag(MessageDialogFragment.TAG) == null) {
      try {
        MessageDialogFragment.newInstance(message).show(getSupportFragmentManager(),
                MessageDialogFragment.TAG);
      } catch (IllegalStateException e) {
        // show throws IllegalStateException once the activity has saved its state; the message is
        // then silently skipped.
        return;
      }
    }
  }

  /**
   * true shows the list and hides the no-results section; false does the reverse.
   */
  void showEmptyState(boolean isReady) {
    noResultsSection.setVisibility(isReady ? View.GONE : View.VISIBLE);
    swipeRefresh.setVisibility(isReady ? View.VISIBLE : View.GONE);
  }

  /**
   * Like showMessage, an existing dialog under the same tag suppresses a second one, and a
   * state-loss exception drops the request.
   */
  void showExternalLinkDialog() {
    if (getSupportFragmentManager().findFragmentByTag(ExternalVideoDialogFragment.TAG) == null) {
      try {
        ExternalVideoDialogFragment.newInstance().show(getSupportFragmentManager(),
                ExternalVideoDialogFragment.TAG);
      } catch (IllegalStateException e) {
        return;
      }
    }
  }

  /**
   * The player receives the event as a JSON string under EVENT_EXTRA. If populateJson throws, the
   * extra still carries whatever the object holds at that point.
   */
  void openVideoPlayer(Event2 event) {
    AnalyticsTracker.getInstance().logItemEvent(getResources().getString(R.string.name_video_playback),
            event.getEventRef(), event.getDefaultEventName());
    Intent intent = new Intent(this, PlayerActivity.class);
    JSONObject eventJson = new JSONObject();
    try {
      event.populateJson(eventJson);
    } catch (MPException e) {
      e.printStackTrace();
    }

    intent.putExtra(EVENT_EXTRA, eventJson.toString());
    startActivity(intent);
  }

  /**
   * Both dialog tags hide the loading indicator. Only the external-link dialog then opens
   * externalUri with ACTION_VIEW; a null or blank link opens nothing.
   */
  @Override
  public void onConfirm(String tag) {
    if (MessageDialogFragment.TAG.equals(tag)) {
      hideLoading();
    } else if (ExternalVideoDialogFragment.TAG.equals(tag)) {
      hideLoading();
      if (externalUri != null && !externalUri.trim().isEmpty()) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(externalUri));
        startActivity(intent);
      }
    }
  }

  @Override
  public void onCancel(String tag) {
    // Only a cancelled external-link dialog hides the loading indicator here.
    if (ExternalVideoDialogFragment.TAG.equals(tag)) {
      hideLoading();
    }
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_event_list);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == android.R.id.home) {
      // Up acts as Back unless the parent task must be recreated; in that case the press is
      // consumed and nothing happens.
      if (!NavUtils.shouldUpRecreateTask(this, getSupportParentActivityIntent())) {
        onBackPressed();
      }
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Saved here so the load started by the next onResume can restore the scroll position.
    if (layoutManager != null) {
      savedLayoutState = layoutManager.onSaveInstanceState();
    }

    if (handler != null) {
      // Drops queued callbacks; onResume creates a new Handler anyway.
      handler.removeCallbacksAndMessages(null);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(getIntent().getStringExtra(QUERY_EXTRA));
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeAsUpIndicator(R.drawable.icn_back);
    }

    // Views, adapter and layout manager are rebuilt on every resume. Only eventList and
    // savedLayoutState carry over between resumes.
    handler = new Handler();
    noResultsSection = findViewById(R.id.section_no_results_found);
    swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
    recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

    adapter = new EventAdapter(eventList, this, this);

    layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setAdapter(adapter);
    // Hidden until the first response decides between the list and the no-results section.
    swipeRefresh.setVisibility(View.INVISIBLE);
    swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Clearing it means a manual refresh does not jump back to the position saved at the last
        // pause.
        savedLayoutState = null;
        loadSearchResults();
      }
    });

    // Every resume reloads the search, so returning from the player or the browser fetches the
    // results again.
    showLoading();
    loadSearchResults();
  }
}
