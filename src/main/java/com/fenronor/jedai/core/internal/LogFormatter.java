/*
 * java.util.logging Formatter that turns each LogRecord into one delimited text line. Each of
 * these fields is followed by the separator: the record's millisecond time, that time rendered by
 * a SimpleDateFormat, the logger name, the thread ID, the current thread name and the localized
 * level name. The formatted message comes next, then a fixed terminator string and any stack
 * trace. The date pattern, default separator and other fixed strings come from decode. format is
 * synchronized because every call reuses one Date and one DateFormat, and SimpleDateFormat is not
 * thread-safe.
 */
package com.fenronor.jedai.core.internal;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

final class LogFormatter extends Formatter
{
  private static long key = 6241500134808555792L;
  private static int branchState;
  private static int branchCounter = 1;
  /**
   * Reused for every record: format sets it to each record's time instead of allocating a new
   * Date.
   */
  private Date timestamp = new Date();
  private DateFormat dateFormat = new SimpleDateFormat(decode("").intern(), Locale.ENGLISH);
  private String separator = decode("").intern();

  LogFormatter()
  {
  }

  /**
   * Replaces the decoded default separator; the date pattern is still the decoded one.
   */
  LogFormatter(String paramString)
  {
    this.separator = paramString;
  }

  // Decodes an obfuscated string constant.
  private static String decode(String encoded)
  {
    Object data = encoded;
    if ((encoded != null ? 79 : 45) != 45) {
      data = encoded.toCharArray();
      int i = branchCounter + 9;
      branchState = i % 128;
      int i1 = i % 2;
    }
    char[] chars = (char[]) data;
    char[] decoded = CharPermuter.permute(key, chars);
    // Each char from index 4 on is XORed with char i % 4 and with the low 16 bits of (i - 4) *
    // key. The four leading chars are dropped from the returned string.
    for (int i = 4; (i < decoded.length ? 0 : 1) != 1; i++) {
      int i1 = branchCounter + 117;
      branchState = i1 % 128;
      int i2 = i1 % 2;
      decoded[i] = (char) (int) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * key);
    }
    return new String(decoded, 4, decoded.length - 4);
  }

  @Override
  public final synchronized String format(LogRecord paramLogRecord)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(paramLogRecord.getMillis());
    localStringBuilder.append(this.separator);
    // Sets the shared Date to the record's time, so the date column shows the same instant as the
    // raw millis appended before it.
    this.timestamp.setTime(paramLogRecord.getMillis());
    localStringBuilder.append(this.dateFormat.format(this.timestamp));
    localStringBuilder.append(this.separator);
    localStringBuilder.append(paramLogRecord.getLoggerName());
    localStringBuilder.append(this.separator);
    localStringBuilder.append(paramLogRecord.getThreadID());
    localStringBuilder.append(this.separator);
    // The name belongs to the thread that calls format. It can differ from the thread whose ID the
    // record carries if records are formatted elsewhere.
    localStringBuilder.append(Thread.currentThread().getName());
    localStringBuilder.append(this.separator);
    localStringBuilder.append(paramLogRecord.getLevel().getLocalizedName());
    localStringBuilder.append(this.separator);
    localStringBuilder.append(formatMessage(paramLogRecord));
    localStringBuilder.append(decode("").intern());
    trace: {
      // The stack trace is added only when the record carries a throwable, printed in full through
      // a StringWriter after the terminator.
      if (paramLogRecord.getThrown() != null) {
        try {
          StringWriter localStringWriter = new StringWriter();
          PrintWriter localPrintWriter = new PrintWriter(localStringWriter);
          paramLogRecord.getThrown().printStackTrace(localPrintWriter);
          localPrintWriter.close();
          localStringBuilder.append(localStringWriter.toString());
        } catch (Exception localException) {
          Log.e(decode("").intern(), decode("").intern(), localException);
          break trace;
        }
        int i = branchState + 7;
        branchCounter = i % 128;
        if (i % 2 == 0) {}
      }
    }
    String result = localStringBuilder.toString();
    int i = branchCounter + 125;
    branchState = i % 128;
    if ((i % 2 != 0 ? 26 : 32) != 32) {
      int length = ((Object[]) null).length;
      return result;
    }
    return result;
  }
}
