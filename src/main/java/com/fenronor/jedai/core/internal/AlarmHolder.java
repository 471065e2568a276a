/*
 * Holds an injected Context and AlarmManager for other code. It also offers a static routine that
 * turns an encoded string into text: it permutes the characters with a fixed long key, XOR-mixes
 * each character from position four on, and drops the first four.
 */
package com.fenronor.jedai.core.internal;

import android.app.AlarmManager;
import android.content.Context;

import javax.inject.Inject;

public final class AlarmHolder {
  private static int stepCounter;
  private static long cipherKey = 9115352310510854845L;
  private static int branchCounter;
  final Context context;
    final AlarmManager alarmManager;

  static {
    branchCounter = 1;
    int step = stepCounter + 79;
    branchCounter = step % 128;
    int parity = step % 2;
  }

    @Inject
  public AlarmHolder(Context context, AlarmManager alarmManager) {
    this.context = context;
    this.alarmManager = alarmManager;}

  // Decodes an obfuscated string; the first four decoded characters are not part of the result.
  static String decode(String input) {
    Object source = input;
    if ((input != null ? 41 : 58) != 58) {
      source = input.toCharArray();
      int step = stepCounter + 27;
      branchCounter = step % 128;
      int parity = step % 2;
    }
    char[] chars = (char[]) source;
    char[] mixed = CharPermuter.permute(cipherKey, chars);
    // Mixing starts at four because positions zero to three serve as key material on the odd-step
    // path, and the result cuts them anyway.
    int index = 4;
    while (index < mixed.length) {
      int step = stepCounter + 7;
      branchCounter = step % 128;
      if ((step % 2 == 0 ? 1 : 0) != 0) {
        mixed[index] = (char) (int) (mixed[index] & mixed[index - 5] ^ (index >> 5) + cipherKey);
        index += 79;
        continue;
      }
      // Each character is XORed with one of the first four characters, chosen by index modulo
      // four, and with the key scaled by its distance from position four. At index 6 that is
      // mixed[2] and 2 times the key, truncated to a char.
      mixed[index] = (char) (int) (mixed[index] ^ mixed[index % 4] ^ (index - 4) * cipherKey);
      index++;
    }
    return new String(mixed, 4, mixed.length - 4);}}
