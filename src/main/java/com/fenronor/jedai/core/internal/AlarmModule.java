/*
 * Dagger module with two provisions: an AlarmManager fetched from the Context as a system service
 * under a decoded name, and a Lifecycle that is simply the injected WatchdogScheduler. A private
 * helper decodes strings by running each pair of characters through a fixed four-part key. It then
 * reads the first decoded character as the length of the text that follows.
 */
package com.fenronor.jedai.core.internal;

import dagger.Module;
import dagger.Provides;

import android.app.AlarmManager;
import android.content.Context;

@Module
public final class AlarmModule {
  private static int branchCounter = 1;
  private static char keyFirst = '\u2a19';
  private static char keySecond = '\u0fd2';
  private static int stepCounter;
  private static char keyThird = '\u314b';
  private static char keyFourth = '\u70b3';

  // Decodes an obfuscated string in character pairs; the first decoded character holds the length.
  private static String decode(String input) {
    char[] chars = (char[]) ((input != null ? 0 : 1) == 0 ? input.toCharArray() : input);
    char[] result = new char[chars.length];
    char[] pair = new char[2];
    int index = 0;
    // Two characters are read on each pass, so the input needs an even length for chars[next] to
    // stay in range.
    while ((index < chars.length ? 0 : 1) != 1) {
      int step = stepCounter + 45;
      branchCounter = step % 128;
      int parity = step % 2;
      pair[0] = chars[index];
      int next = index + 1;
      pair[1] = chars[next];
      XteaCipher.decipher(pair, keyFirst, keySecond, keyThird, keyFourth);
      result[index] = pair[0];
      result[next] = pair[1];
      index += 2;
      int nextStep = branchCounter + 63;
      stepCounter = nextStep % 128;
      int nextParity = nextStep % 2;
    }
    // The first decoded character is a count, not text: if it decodes to 5, the result is
    // characters 1 through 5.
    char length = result[0];
    return new String(result, 1, length);}

  @Provides public final AlarmManager provideAlarmManager(Context context) {
    int step = stepCounter + 37;
    branchCounter = step % 128;
    int parity = step % 2;
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(decode("").intern());
    int nextStep = stepCounter + 45;
    branchCounter = nextStep % 128;
    if ((nextStep % 2 == 0 ? 92 : 85) != 85) {
      ((AlarmModule) null).superHashCode();
    }
    return alarmManager;}
  /**
   * Returns the same scheduler object, so anything asking for a Lifecycle receives the
   * WatchdogScheduler.
   */
  @Provides public final Lifecycle bindSource(WatchdogScheduler scheduler) {
    int step = branchCounter + 121;
    stepCounter = step % 128;
    int parity = step % 2;
    int nextStep = stepCounter + 113;
    branchCounter = nextStep % 128;
    int nextParity = nextStep % 2;
    return scheduler;}

  private int superHashCode() {
    return super.hashCode();}}
