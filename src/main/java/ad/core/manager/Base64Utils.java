/*
 * Standard Base64 encoding and decoding with the + and / alphabet and = padding, driven by two
 * lookup tables filled once in the static initializer. encode turns each 3-byte group into 4
 * characters and pads a 1- or 2-byte tail. decode first removes whitespace in place and rejects
 * lengths not divisible by 4. It decodes every quad except the last strictly and then handles the
 * last quad with zero, one or two padding characters. Malformed input makes decode return null.
 */
package ad.core.manager;

public final class Base64Utils {
    /**
     * Indexed by character code; non-alphabet entries stay -1, so lookups must first pass
     * isBase64, which also bounds the index below 128.
     */
    public static final byte[] decodeTable;
    public static final char[] encodeTable;

    static {
        byte[] bArr = new byte[128];
        decodeTable = bArr;
        encodeTable = new char[64];
        int i = 0;
        while (true) {
            if (i >= 128) {
                break;
            }
            bArr[i] = -1;
            i++;
        }
        // Maps 'A'..'Z' to 0..25, 'a'..'z' to 26..51 and '0'..'9' to 52..61.
        for (int i2 = 90; i2 >= 65; i2--) {
            decodeTable[i2] = (byte) (i2 - 65);
        }
        for (int i3 = 122; i3 >= 97; i3--) {
            decodeTable[i3] = (byte) ((i3 - 97) + 26);
        }
        for (int i4 = 57; i4 >= 48; i4--) {
            decodeTable[i4] = (byte) ((i4 - 48) + 52);
        }
        byte[] bArr2 = decodeTable;
        bArr2[43] = 62;
        bArr2[47] = 63;
        for (int i5 = 0; i5 <= 25; i5++) {
            encodeTable[i5] = (char) (i5 + 65);
        }
        int i6 = 0;
        for (int i7 = 26; i7 <= 51; i7++) {
            encodeTable[i7] = (char) (i6 + 97);
            i6++;
        }
        int i8 = 0;
        for (int i9 = 52; i9 <= 61; i9++) {
            encodeTable[i9] = (char) (i8 + 48);
            i8++;
        }
        char[] cArr = encodeTable;
        cArr[62] = '+';
        cArr[63] = '/';
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        int length = data.length * 8;
        if (length == 0) {
            return "";
        }
        // remainderBits is 0, 8 or 16; for example 5 bytes give 40 bits, one full group and a
        // 16-bit tail, 8 characters in all.
        int remainderBits = length % 24;
        int groupCount = length / 24;
        char[] encoded = new char[remainderBits != 0 ? (groupCount + 1) * 4 : groupCount * 4];
        int inPos = 0;
        int outPos = 0;
        for (int i5 = 0; i5 < groupCount; i5++) {
            int i6 = inPos + 1;
            int i7 = i6 + 1;
            byte b = data[inPos];
            byte b2 = data[i6];
            inPos = i7 + 1;
            byte b3 = data[i7];
            byte b4 = (byte) (b2 & 0xf);
            byte b5 = (byte) (b & 3);
            // Shifting a negative byte sign-extends, and XOR with 192 clears the two copied sign
            // bits: 0xFF gives -1 >> 2, then XOR 192, which casts to 63.
            byte b6 = (b & ~0x7f) == 0 ? (byte) (b >> 2) : (byte) ((b >> 2) ^ 192);
            // The masks 240 and 252 clear the four and six sign-extended bits in the same way,
            // keeping each index within 0..63.
            byte b7 = (b2 & ~0x7f) == 0 ? (byte) (b2 >> 4) : (byte) ((b2 >> 4) ^ 240);
            byte b8 = (b3 & ~0x7f) == 0 ? (byte) (b3 >> 6) : (byte) ((b3 >> 6) ^ 252);
            int i8 = outPos + 1;
            encoded[outPos] = encodeTable[b6];
            int i9 = i8 + 1;
            // Joins the low 2 bits of the first byte with the high 4 bits of the second.
            encoded[i8] = encodeTable[(b5 << 4) | b7];
            int i10 = i9 + 1;
            encoded[i9] = encodeTable[(b4 << 2) | b8];
            encoded[i10] = encodeTable[b3 & 63];
            outPos = i10 + 1;
        }
        // A single trailing byte yields two characters followed by "==".
        if (remainderBits == 8) {
            byte b9 = data[inPos];
            byte b10 = (byte) (b9 & 3);
            byte b11 = (b9 & ~0x7f) == 0 ? (byte) (b9 >> 2) : (byte) ((b9 >> 2) ^ 192);
            int i11 = outPos + 1;
            encoded[outPos] = encodeTable[b11];
            int i12 = i11 + 1;
            encoded[i11] = encodeTable[b10 << 4];
            encoded[i12] = '=';
            encoded[i12 + 1] = '=';
        } else if (remainderBits == 16) {
            int i13 = inPos + 1;
            byte b12 = data[inPos];
            byte b13 = data[i13];
            byte b14 = (byte) ((b13 & 0xf) << 2);
            byte b15 = (byte) (b12 & 3);
            byte b16 = (b12 & ~0x7f) == 0 ? (byte) (b12 >> 2) : (byte) ((b12 >> 2) ^ 192);
            byte b17 = (b13 & ~0x7f) == 0 ? (byte) (b13 >> 4) : (byte) ((b13 >> 4) ^ 240);
            int i14 = outPos + 1;
            encoded[outPos] = encodeTable[b16];
            int i15 = i14 + 1;
            encoded[i14] = encodeTable[b17 | (b15 << 4)];
            encoded[i15] = encodeTable[b14];
            encoded[i15 + 1] = '=';
        }
        return new String(encoded);
    }

    public static byte[] decode(String text) {
        if (text == null) {
            return null;
        }
        char[] charArray = text.toCharArray();
        // Whitespace is compacted out of charArray itself, and only the first length characters
        // are valid afterwards.
        int length = stripWhitespace(charArray);
        if (length % 4 != 0) {
            return null;
        }
        int quadCount = length / 4;
        if (quadCount == 0) {
            return new byte[0];
        }
        // The buffer is sized for full quads; when the last quad is padded, a shorter copy is
        // returned instead.
        byte[] decoded = new byte[quadCount * 3];
        int inPos = 0;
        int outPos = 0;
        // Every quad except the last must hold four alphabet characters, so any padding there
        // makes the input invalid.
        for (int i4 = 0; i4 < quadCount - 1; i4++) {
            int i5 = inPos + 1;
            char c = charArray[inPos];
            if (!isBase64(c)) {
                return null;
            }
            int i6 = i5 + 1;
            char c2 = charArray[i5];
            if (!isBase64(c2)) {
                return null;
            }
            int i7 = i6 + 1;
            char c3 = charArray[i6];
            if (!isBase64(c3)) {
                return null;
            }
            int i8 = i7 + 1;
            char c4 = charArray[i7];
            if (!isBase64(c4)) {
                return null;
            }
            byte[] bArr4 = decodeTable;
            byte b2 = bArr4[c];
            byte b3 = bArr4[c2];
            byte b4 = bArr4[c3];
            byte b5 = bArr4[c4];
            int i9 = outPos + 1;
            decoded[outPos] = (byte) ((b2 << 2) | (b3 >> 4));
            int i10 = i9 + 1;
            decoded[i9] = (byte) (((b3 & 0xf) << 4) | ((b4 >> 2) & 15));
            decoded[i10] = (byte) (b5 | (b4 << 6));
            outPos = i10 + 1;
            inPos = i8;
        }
        int i11 = inPos + 1;
        char c5 = charArray[inPos];
        if (!isBase64(c5)) {
            return null;
        }
        int i12 = i11 + 1;
        char c6 = charArray[i11];
        if (!isBase64(c6)) {
            return null;
        }
        byte[] bArr5 = decodeTable;
        byte b6 = bArr5[c5];
        byte b7 = bArr5[c6];
        // The last two characters may be padding, which selects one of the three endings below.
        char c7 = charArray[i12];
        char c8 = charArray[i12 + 1];
        if (isBase64(c7) && isBase64(c8)) {
            byte b8 = bArr5[c7];
            byte b9 = bArr5[c8];
            int i13 = outPos + 1;
            decoded[outPos] = (byte) ((b6 << 2) | (b7 >> 4));
            decoded[i13] = (byte) (((b7 & 0xf) << 4) | ((b8 >> 2) & 15));
            decoded[i13 + 1] = (byte) (b9 | (b8 << 6));
            return decoded;
        } else if (isPadding(c7) && isPadding(c8)) {
            // With "==", the low 4 bits of the second character must be zero. For "QQ==", 16 & 0xf
            // is 0 and the byte is (16 << 2) | (16 >> 4) = 65.
            if ((b7 & 0xf) != 0) {
                return null;
            }
            int i14 = (quadCount - 1) * 3;
            byte[] bArr6 = new byte[i14 + 1];
            System.arraycopy(decoded, 0, bArr6, 0, i14);
            bArr6[outPos] = (byte) ((b6 << 2) | (b7 >> 4));
            return bArr6;
        } else if (isPadding(c7) || !isPadding(c8)) {
            return null;
        } else {
            byte b10 = bArr5[c7];
            // The low 2 bits of the third character carry no data here and must be zero.
            if ((b10 & 3) != 0) {
                return null;
            }
            int i15 = (quadCount - 1) * 3;
            byte[] bArr7 = new byte[i15 + 2];
            System.arraycopy(decoded, 0, bArr7, 0, i15);
            bArr7[outPos] = (byte) ((b6 << 2) | (b7 >> 4));
            bArr7[outPos + 1] = (byte) (((b7 & 0xf) << 4) | ((b10 >> 2) & 15));
            return bArr7;
        }
    }

    public static boolean isBase64(char c) {
        return c < 128 && decodeTable[c] != -1;
    }

    public static boolean isPadding(char c) {
        return c == '=';
    }

    /**
     * Shifts kept characters left over whitespace and returns their count; characters beyond that
     * count are stale.
     */
    public static int stripWhitespace(char[] cArr) {
        if (cArr == null) {
            return 0;
        }
        int length = cArr.length;
        int i = 0;
        for (int i2 = 0; i2 < length; i2++) {
            if (!isWhitespace(cArr[i2])) {
                cArr[i] = cArr[i2];
                i++;
            }
        }
        return i;
    }

    public static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }
}
