package com.mp.codec;

/**
 * Decodes a string that is stored in a matrix of key values.
 */
public class MatrixKeyDecoder {
    public static final String label = "b";

    /**
     * Needs at least two rows, and every row is treated as being as wide as the first. Each value
     * keeps only its low 8 bits once it is cast to byte.
     */
    public static String decode(int[][] keyMatrix) throws NullPointerException {
        if (keyMatrix == null) {
            throw new NullPointerException("key is null");
        }
        // rows from halfIndex on hold the row links for the rows above them
        int halfIndex = keyMatrix.length / 2;
        int [] size = new int[2];
        size[0] = keyMatrix.length;
        size[1] = keyMatrix[0].length;

        byte[][] decodeMatrix = new byte [size[0]][size[1]];
        for (int i = 0; i< keyMatrix.length; i++) {
            for( int j = 0; j < keyMatrix[i].length; j++ ) {
                decodeMatrix[i][j] = (byte)keyMatrix[i][j];
            }
        }
        // the output length is stored in the second-to-last cell of the last upper row
        byte labelSize = decodeMatrix[halfIndex - 1][keyMatrix[halfIndex - 1].length - 2];
        // A negative length byte makes this allocation throw NegativeArraySizeException.
        byte[] label = new byte[labelSize];
        int row = 0;
        byte link = 0;
        // Only even columns are read. The link picks the column, and the lower-half row gives the
        // next row and the offset to the following row.
        for (int col = 0; col < labelSize; col++) {
            int index = 2 * link;
            link = decodeMatrix[row][index];
            byte nextRow = decodeMatrix[row + halfIndex][index];
            label[col] = decodeMatrix[nextRow][2 * link];
            row = decodeMatrix[nextRow + halfIndex][2 * link] + nextRow;
        }
        // The bytes are decoded with the platform default charset.
        return new String(label);
    }
}
