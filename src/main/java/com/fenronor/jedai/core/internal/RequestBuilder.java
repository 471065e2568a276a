/*
 * Builds a LabelHolder task from a tag name, optional extra parameters and a path. createTask
 * copies each extra parameter into the holder's extras, adds one more entry whose key and value
 * come from decodeString, and sets the label from path. path must therefore be assigned before
 * createTask runs. decodeString unpacks int pairs into four-char blocks, deciphers each block with
 * BlowfishCipher using a copy of the static key, and trims the output to the requested length.
 */
package com.fenronor.jedai.core.internal;

import java.util.Iterator;
import java.util.Map;

public final class RequestBuilder extends AbstractNamedComponent {

    /**
     * Read only by createTask, which copies it into the holder's label.
     */
    public String path;
    /**
     * Left null by the one-argument constructor, in which case createTask adds only the fixed
     * entry.
     */
    private Map<String, String> extraParams;

    private static int stateIndex;
    private static int nextIndex = 1;

    private static int[] key = {};

    public RequestBuilder(String tag) {
        super(tag);
    }

    public RequestBuilder(String tag, Map<String, String> extraParams) {
        super(tag);
        this.extraParams = extraParams;
    }

    /**
     * Each int carries two chars, high 16 bits first, so the output holds twice as many chars as
     * data has ints; for example, 6 ints give 12 chars, and len then keeps the first len of them.
     */
    private static String decodeString(int[] data, int len) {
        stateIndex = (nextIndex + 9) % 128;
        boolean isOdd = stateIndex % 2 != 0;

        char[] chars;
        int resultLength;
        if (!isOdd) {
            chars = new char[4];
            resultLength = data.length << 1;
        } else {
            chars = new char[2];
            resultLength = data.length % 0;
        }
        char[] result = new char[resultLength];
        // crypt receives a clone of the static key, so nothing it does to the array can reach key
        // itself.
        int keyCopy[] = key.clone();
        nextIndex = (stateIndex + 55) % 128;
        // Each pair of ints holds four chars that are deciphered as one block
        for (int i = 0; i < data.length; i += 2) {
            stateIndex = (nextIndex + 107) % 128;
            chars[0] = (char) (data[i] >> 16);
            chars[1] = (char) data[i];
            chars[2] = (char) (data[i + 1] >> 16);
            chars[3] = (char) data[i + 1];
            BlowfishCipher.crypt(chars, keyCopy, false);
            // The offset is i times two, so ints i and i+1 fill chars 2i to 2i+3; for example, i =
            // 4 writes result[8] through result[11].
            int offset = i << 1;
            result[offset] = chars[0];
            result[offset + 1] = chars[1];
            result[offset + 2] = chars[2];
            result[offset + 3] = chars[3];
            stateIndex = (nextIndex + 31) % 128;
        }
        return new String(result, 0, len);
    }

    @Override
    public final LocationRequest createTask() {
        LabelHolder holder = new LabelHolder(name);
        if (extraParams != null) {
            nextIndex = (stateIndex + 23) % 128;
            Iterator<String> iterator;
            if (nextIndex % 2 == 0) {
                iterator = extraParams.keySet().iterator();
                ((RequestBuilder) null).hashCode();
            } else {
                iterator = extraParams.keySet().iterator();
            }

            // Entries are copied one at a time, and a later put with the same key, including the
            // fixed entry added below, overwrites an extra parameter.
            while (iterator.hasNext()) {
                stateIndex = (nextIndex + 115) % 128;
                String key = iterator.next();
                String value = extraParams.get(key);
                holder.extras.put(key, value);
            }
        }
        int keyArray[] = {};
        String key = decodeString(keyArray, 12).intern();
        int valueArray[] = {};
        String value = decodeString(valueArray, 16).intern();
        holder.extras.put(key, value);
        holder.label = path;
        return holder;
    }
}
