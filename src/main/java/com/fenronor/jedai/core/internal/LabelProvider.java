package com.fenronor.jedai.core.internal;

public final class LabelProvider extends LocationRequest{
	@Override
	public final String endpoint() {
		return decodeChars(-805066022, (byte) 0, -115, 1914546679, (short) 0).intern();
	}
	private static int tableBase = -1914546679;
	private static int lengthOffset = 118;
	private static int charOffset = 805066093;

	private static String decodeChars(int first, byte second, int seed, int intLength, short len) {
		StringBuilder decryptedStringBuilder = new StringBuilder();
		int delta = seed + lengthOffset;
		// A length of -1 means the real length is read from the table
		boolean lengthFromTable = delta == -1;
		if (lengthFromTable) {
			delta = table != null ? (byte) (table[tableBase + intLength] + lengthOffset) : (short) (((short[]) null)[tableBase + intLength] + lengthOffset);
		}
		if (delta > 0) {
			int writeIndex = intLength + delta - 2 + tableBase + (lengthFromTable ? 1 : 0);
			char nextChar = (char) (first + charOffset);
			decryptedStringBuilder.append(nextChar);
			for (int i = 1; i < delta; i++) {
				if (table == null) {
					nextChar += (short) (((short[]) null)[writeIndex] + len) ^ second;
				} else {
					nextChar += (byte) (table[writeIndex] + len) ^ second;
				}
				writeIndex--;
				decryptedStringBuilder.append(nextChar);
			}
		}
		return decryptedStringBuilder.toString();
	}
	private static byte[] table = { 15, -2, 0};
	public LabelProvider(String path) {
		super(path);
	}
}
