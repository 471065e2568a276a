/*
 * Dagger factory for an EventListener obtained from ExecutorModule.provideService, given a
 * PendingJobRunner from the stored provider. create stores the module and the provider. get asks
 * the provider for a runner, passes it to the module, and checks the result with
 * Preconditions.checkNotNull. A null service therefore fails with a NullPointerException whose
 * message decode builds from constant arguments. decode, get and create also step the shared
 * static branchCounter and branchState fields.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResolvedNameFactory implements Factory<EventListener>
{
  /**
   * Used inside decode: charOffset is added to the first char, indexOffset to table positions and
   * lengthOffset to the requested length.
   */
  private static int charOffset = -2009475281;
  private static int indexOffset = 1995113085;
  private static int lengthOffset = 16;
  private static boolean assertionsEnabled = true;
  private static int branchCounter = 1;
  /**
   * Byte table that decode reads backwards, one entry for each char after the first.
   */
  private static byte[] encodedTable = {};
  private static int branchState;
  private final ExecutorModule resolver;
  private final Provider<PendingJobRunner> nameSource;

  static
  {
    int i = branchCounter + 19;
    branchState = i % 128;
    int i1 = i % 2;
  }

  private ResolvedNameFactory(ExecutorModule resolver, Provider<PendingJobRunner> nameSource)
  {
    if (!assertionsEnabled && resolver == null) {
      throw new AssertionError();
    }
    this.resolver = resolver;
    if (!assertionsEnabled && nameSource == null) {
      throw new AssertionError();
    }
    this.nameSource = nameSource;
  }

  /**
   * This is the only way to build the factory, since the constructor is private; the instance
   * holds just the two arguments.
   */
  public static Factory<EventListener> create(ExecutorModule resolver, Provider<PendingJobRunner> nameSource)
  {
    ResolvedNameFactory factory = new ResolvedNameFactory(resolver, nameSource);
    int i = branchState + 77;
    branchCounter = i % 128;
    if ((i % 2 == 0 ? 0 : 1) != 0) {
      return factory;
    }
    int length = ((Object[]) null).length;
    return factory;
  }

  // Decodes an obfuscated string constant.
  private static String decode(int charBase, byte mask, int lengthSeed, int startIndex, short shift)
  {
    StringBuilder builder = new StringBuilder();
    // The output length is lengthSeed plus lengthOffset. With the seeds used in get, 31 + 16 gives
    // 47 and -17 + 16 gives -1.
    int length = lengthSeed + lengthOffset;
    int index = 1;
    int readFromTable;
    // A computed length of -1 can switch to reading the length from the table at indexOffset +
    // startIndex. That happens when branchState + 105 is odd; otherwise the computed length
    // stands. get's startIndex of -1995113085 cancels indexOffset, giving table position 0.
    if ((length == -1 ? 0 : 1) == 0) {
      int i6 = branchState + 105;
      branchCounter = i6 % 128;
      if ((i6 % 2 == 0 ? 13 : 64) != 13) {
        readFromTable = 1;
      } else {
        readFromTable = 0;
      }
    } else {
      readFromTable = 0;
    }
    if (readFromTable != 0) {
      int i6 = branchCounter + 73;
      branchState = i6 % 128;
      int i7 = i6 % 2;
      if (encodedTable != null) {
        length = (byte) (encodedTable[indexOffset + startIndex] + lengthOffset);
      } else {
        length = (short) (((short[]) null)[indexOffset + startIndex] + lengthOffset);
      }
    }
    // A length of zero or less skips all of this and returns an empty string.
    if (length > 0) {
      // Reading starts at startIndex + length - 2 + indexOffset and moves down one position per
      // char. For example, length 47 with startIndex cancelling indexOffset starts at 45, one
      // higher when adjust is 1.
      int position = startIndex + length - 2 + indexOffset;
      int adjust;
      if (readFromTable != 0) {
        int i8 = branchState + 15;
        branchCounter = i8 % 128;
        if (i8 % 2 != 0) {
          adjust = 1;
        } else {
          adjust = 0;
        }
      } else {
        int i8 = branchState + 121;
        branchCounter = i8 % 128;
        int i9 = i8 % 2;
        adjust = 0;
      }
      int cursor = position + adjust;
      // The first char is charBase plus charOffset. Each later char adds (table byte + shift) XOR
      // mask to the running value, so every output char depends on all the ones before it.
      char current = (char) (charBase + charOffset);
      builder.append(current);
      int i9 = branchCounter + 35;
      branchState = i9 % 128;
      if (i9 % 2 != 0) {}
      // Emits length chars in all: the first one, then one per loop pass for index 1 up to length
      // - 1.
      for (; index < length; index++) {
        int i10 = branchCounter + 101;
        branchState = i10 % 128;
        step: {
          int next;
          if (i10 % 2 != 0) {
            byte[] table = encodedTable;
            ((ResolvedNameFactory) null).super$hashCode();
            if ((table != null ? 33 : 26) != 33) {
              next = cursor - 1;
              current += (short) (((short[]) null)[cursor] + shift) ^ mask;
              cursor = next;
              break step;
            }
          } else if (encodedTable == null) {
            next = cursor - 1;
            current += (short) (((short[]) null)[cursor] + shift) ^ mask;
            cursor = next;
            break step;
          }
          current += (byte) (encodedTable[cursor] + shift) ^ mask;
          int i12 = branchCounter + 73;
          branchState = i12 % 128;
          int i13 = i12 % 2;
          cursor--;
        }
        builder.append(current);
      }
    }
    return builder.toString();
  }

  @Override
  public final EventListener get()
  {
    int i = branchState + 65;
    branchCounter = i % 128;
    EventListener listener;
    String message;
    if ((i % 2 == 0 ? 0 : 1) != 1) {
      // Both branches make the same provideService call; they differ only in the mask, length seed
      // and shift passed to decode for the message.
      listener = this.resolver.provideService(this.nameSource.get());
      message = decode(2009475348, (byte) 102, 31, -1995113085, (short) 1);
    } else {
      listener = this.resolver.provideService(this.nameSource.get());
      message = decode(2009475348, (byte) 67, -17, -1995113085, (short) 0);
    }
    // checkNotNull returns listener when it is non-null and otherwise throws NullPointerException
    // with the message. The message is decoded and interned on every call, even when the listener
    // is present.
    return Preconditions.checkNotNull(listener, message.intern());
  }

  private int super$hashCode()
  {
    return super.hashCode();
  }
}
