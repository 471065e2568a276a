package com.privizo.encoderm;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Provides general-purpose time utilities.
 */
public class TimeUtils {

  private static final long SECONDS_PER_HOUR = 3600;

  /**
   * Takes epoch seconds. The result is negative when the given time is in the future.
   */
  public static long elapsedSecondsSince(long epochSeconds) {
    return TimeUnit.SECONDS.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS) - epochSeconds;
  }

  /**
   * Takes epoch milliseconds and returns seconds truncated toward zero, so 1500 ms gives 1 and
   * -1500 ms gives -1. The result is negative once the time has passed.
   */
  public static long secondsUntil(long epochMillis) {
    return TimeUnit.SECONDS.convert(epochMillis - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
  }

  /**
   * Formats a duration in seconds as minutes, or as hours and minutes once it reaches an hour.
   * @return a String output formatting the duration for "LIVE:"
   */
  public static String formatLiveDuration(Context context, long secondDuration) {
    String timeString;

    // Negative durations show as 0 minutes.
    if (secondDuration < 0) {
      timeString = context.getString(R.string.event_live_started_duration_minutes, 0);
    } else if (secondDuration >= SECONDS_PER_HOUR){
      // Both units are truncated. For example, 5430 s gives 1 h and 1830 s, which is 30 min, so
      // the hours-and-minutes text is used. 7230 s gives 2 h and 30 s, which is 0 min, so only
      // hours are shown.
      long hoursDuration = TimeUnit.HOURS.convert(secondDuration, TimeUnit.SECONDS);
      long minsDuration = TimeUnit.MINUTES.convert(secondDuration - (SECONDS_PER_HOUR * hoursDuration), TimeUnit.SECONDS);
      if (minsDuration > 0) {
        timeString = context.getString(R.string.event_live_started_duration_hours_and_minutes, hoursDuration, minsDuration);
      } else {
        timeString = context.getString(R.string.event_live_started_duration_hours, hoursDuration);
      }
    } else {
      // Leftover seconds are dropped, so 119 s shows as 1 minute.
      long minsDuration = TimeUnit.MINUTES.convert(secondDuration, TimeUnit.SECONDS);
      timeString = context.getString(R.string.event_live_started_duration_minutes, minsDuration);
    }

    return timeString;
  }

  /**
   * Reformats a scheduled time string from the input format to the output format.
   * @param context Context
   * @param timeUtc time string in the input format
   * @return formatted time, or the given string if it cannot be parsed
   */
  public static String formatScheduledTime (Context context, String timeUtc) {
    String timeString;

    // Both patterns come from resources. Locale.US keeps parsing and month or day names
    // independent of the device locale.
    SimpleDateFormat simpleDateFormatServer = new SimpleDateFormat(context.getString(R.string.event_detail_scheduled_time_format_input), Locale.US);
    SimpleDateFormat simpleDateFormatLocalTime = new SimpleDateFormat(context.getString(R.string.event_detail_scheduled_time_format_output), Locale.US);

    try {
      Date dateFromServer = simpleDateFormatServer.parse(timeUtc);
      timeString = simpleDateFormatLocalTime.format(dateFromServer);
    } catch (ParseException e) {
      e.printStackTrace();
      timeString = timeUtc;
    }

    return timeString;
  }

  /**
   * Formats a duration in seconds as minutes and remaining seconds.
   * @return a String output formatting the duration in mm:ss for "VOD"
   */
  public static String formatVodDuration (Context context, long secondDuration) {
    // toSeconds on SECONDS returns the value unchanged. For example, 125 s gives 2 minutes and 5
    // seconds, and -125 s gives -2 and -5.
    final long minutes = TimeUnit.SECONDS.toMinutes(secondDuration);
    final long seconds = TimeUnit.SECONDS.toSeconds(secondDuration) -
        TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(secondDuration));

    return (String.format(Locale.US, context.getString(R.string.event_list_vod_time_format_output), minutes, seconds));
  }
}
