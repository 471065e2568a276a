package com.fenronor.jedai.core.internal;

public final class StringDecoder {

    private static int tableOffset = -767348154;
    private static int lengthOffset = 18;
    private static int charOffset = -1245836768;
    private static byte[] table = {};
    static final byte[] buffer = new byte[1024];
    String label;
    public Long id;
    public String name;
    int position;

    /**
     * Builds a string from a start character followed by deltas read backwards from the table.
     *
     * @param decodeID value of the first character, before the character offset is added
     * @param seed     value each delta is XORed with
     * @param length   encoded length of the string
     * @param offset   position of the string in the table
     * @param tag      value added to each table byte
     * @return the decoded string
     */
    static String decodeChars(int decodeID, byte seed, int length,
                              int offset, short tag) {
        StringBuilder _decodeBuffer = new StringBuilder();
        int count = length + lengthOffset;
        boolean lengthFromTable = count == -1;

        if (lengthFromTable) {
            count = (byte) (table[tableOffset + offset] + lengthOffset);
        }

        if (count > 0) {
            int displayIndex = offset + count - 2 + tableOffset + (lengthFromTable ? 1 : 0);
            char rotationKey = (char) (decodeID + charOffset);

            _decodeBuffer.append(rotationKey);

            for (int i = 1; i < count; ++i) {
                rotationKey += (byte) (table[displayIndex] + tag) ^ seed;
                displayIndex--;
                _decodeBuffer.append(rotationKey);
            }
        }

        return _decodeBuffer.toString();
    }
}
