/*
 * Dagger factory for the base URL string. get takes a StringConstants from the injected provider
 * and passes it to NetworkModule.provideBaseUrl. A null result is rejected through
 * Preconditions.checkNotNull, with a message built by the local decrypt routine. Instances are
 * built only through create.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DecodingStringProvider implements Factory {
    private final Provider<StringConstants> baseUrlProvider;
    private final NetworkModule decoder;
    private static int stateOffset = 0;
    private static char xormask = 5;
    private static char[] charTable = new char[0];
    private static int stateIndex = 1;
    /**
     * This stays true, so the constructor's null checks on both collaborators never run.
     */
    private static boolean assertionsDisabled = true;

    static {
        int i = stateIndex + 117;
        stateOffset = i % 128;
        int i2 = stateIndex + 121;
        stateOffset = i2 % 128;
        int i3 = i2 % 2;
    }

    public static Factory<String> create(NetworkModule networkModule, Provider<StringConstants> provider) {
        DecodingStringProvider decodingStringProvider = new DecodingStringProvider(networkModule, provider);
        int i = stateOffset + 111;
        stateIndex = i % 128;
        int i2 = i % 2;
        return decodingStringProvider;
    }

    private DecodingStringProvider(NetworkModule decoder2, Provider<StringConstants> baseUrlProvider2) {
        if (!assertionsDisabled && decoder2 == null) {
            throw new AssertionError();
        }
        this.decoder = decoder2;
        if (!assertionsDisabled && baseUrlProvider2 == null) {
            throw new AssertionError();
        }
        this.baseUrlProvider = baseUrlProvider2;
    }

    @Override
    public final Object get() {
        int i;
        int i2;
        int i3 = stateOffset + 39;
        stateIndex = i3 % 128;
        // The parity of the shared counter picks the message arguments: length 12 with shift 5
        // when even, length 56 with shift 3 when odd.
        if (i3 % 2 == 0) {
            i2 = 12;
            i = 5;
        } else {
            i2 = 56;
            i = 3;
        }
        String result = decoder.provideBaseUrl(baseUrlProvider.get());
        // The message is decoded before checkNotNull runs, so it is built even when the URL is
        // non-null.
        return (String) Preconditions.checkNotNull(result, decrypt(i2, (byte) i, "").intern());
    }

    /**
     * Produces length chars from decryptedString, which must hold at least that many. It works two
     * chars at a time, with c from xormask used as the modulus in IntMath, and output chars mostly
     * taken from charTable.
     */
    private static String decrypt(int length, byte shiftCount, String decryptedString) {
        int i2 = stateOffset + 5;
        stateIndex = i2 % 128;
        int i3 = i2 % 2;
        char[] charArr = decryptedString != null ? decryptedString.toCharArray() : null;
        char[] charArr2 = charTable;
        char c = xormask;
        char[] buffer = new char[length];
        int i5 = 0;
        // With an odd length, the last char is handled alone by subtracting shiftCount, and only
        // the even-length prefix goes through the pair loop.
        if (length % 2 != 0) {
            length--;
            buffer[length] = (char) (charArr[length] - ((char) shiftCount));
        }
        if (length > 1) {
            int i6 = stateOffset + 53;
            stateIndex = i6 % 128;
            int i7 = i6 % 2;
            while ((i5 < length ? 'Y' : 'V') == 'Y') {
                char char1 = charArr[i5];
                char char2 = charArr[i5 + 1];
                // Identical pairs skip the table and are each reduced by shiftCount.
                if (char1 == char2) {
                    buffer[i5] = (char) (char1 - ((char) shiftCount));
                    buffer[i5 + 1] = (char) (char2 - ((char) shiftCount));
                } else {
                    int div1 = IntMath.divide(char1, c);
                    int rem1 = IntMath.remainder(char1, c);
                    int div2 = IntMath.divide(char2, c);
                    int rem2 = IntMath.remainder(char2, c);
                    // Pairs sharing a remainder step each quotient back with previousIndex and
                    // keep the remainder.
                    if (rem1 == rem2) {
                        int multiplyAdd = IntMath.multiplyAdd(IntMath.previousIndex(div1, c), rem1, c);
                        int multiplyAdd2 = IntMath.multiplyAdd(IntMath.previousIndex(div2, c), rem2, c);
                        buffer[i5] = charArr2[multiplyAdd];
                        buffer[i5 + 1] = charArr2[multiplyAdd2];
                    } else if (div1 != div2) {
                        int multiplyAdd3 = IntMath.multiplyAdd(div1, rem2, c);
                        int multiplyAdd4 = IntMath.multiplyAdd(div2, rem1, c);
                        buffer[i5] = charArr2[multiplyAdd3];
                        buffer[i5 + 1] = charArr2[multiplyAdd4];
                    } else {
                        int i8 = stateOffset + 101;
                        stateIndex = i8 % 128;
                        if (i8 % 2 == 0) {
                        }
                        // Pairs with the same quotient but different remainders keep the quotient
                        // and step each remainder back with previousIndex.
                        int multiplyAdd5 = IntMath.multiplyAdd(div1, IntMath.previousIndex(rem1, c), c);
                        int multiplyAdd6 = IntMath.multiplyAdd(div2, IntMath.previousIndex(rem2, c), c);
                        buffer[i5] = charArr2[multiplyAdd5];
                        buffer[i5 + 1] = charArr2[multiplyAdd6];
                    }
                }
                i5 += 2;
            }
        }
        return new String(buffer);
    }
}
