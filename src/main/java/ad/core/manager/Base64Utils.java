package ad.core.manager;

public final class Base64Utils {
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

    public static String encode(byte[] bArr) {
        if (bArr == null) {
            return null;
        }
        int length = bArr.length * 8;
        if (length == 0) {
            return "";
        }
        int i = length % 24;
        int i2 = length / 24;
        char[] cArr = new char[i != 0 ? (i2 + 1) * 4 : i2 * 4];
        int i3 = 0;
        int i4 = 0;
        for (int i5 = 0; i5 < i2; i5++) {
            int i6 = i3 + 1;
            int i7 = i6 + 1;
            byte b = bArr[i3];
            byte b2 = bArr[i6];
            i3 = i7 + 1;
            byte b3 = bArr[i7];
            byte b4 = (byte) (b2 & 0xf);
            byte b5 = (byte) (b & 3);
            byte b6 = (b & ~0x7f) == 0 ? (byte) (b >> 2) : (byte) ((b >> 2) ^ 192);
            byte b7 = (b2 & ~0x7f) == 0 ? (byte) (b2 >> 4) : (byte) ((b2 >> 4) ^ 240);
            byte b8 = (b3 & ~0x7f) == 0 ? (byte) (b3 >> 6) : (byte) ((b3 >> 6) ^ 252);
            int i8 = i4 + 1;
            cArr[i4] = encodeTable[b6];
            int i9 = i8 + 1;
            cArr[i8] = encodeTable[(b5 << 4) | b7];
            int i10 = i9 + 1;
            cArr[i9] = encodeTable[(b4 << 2) | b8];
            cArr[i10] = encodeTable[b3 & 63];
            i4 = i10 + 1;
        }
        if (i == 8) {
            byte b9 = bArr[i3];
            byte b10 = (byte) (b9 & 3);
            byte b11 = (b9 & ~0x7f) == 0 ? (byte) (b9 >> 2) : (byte) ((b9 >> 2) ^ 192);
            int i11 = i4 + 1;
            cArr[i4] = encodeTable[b11];
            int i12 = i11 + 1;
            cArr[i11] = encodeTable[b10 << 4];
            cArr[i12] = '=';
            cArr[i12 + 1] = '=';
        } else if (i == 16) {
            int i13 = i3 + 1;
            byte b12 = bArr[i3];
            byte b13 = bArr[i13];
            byte b14 = (byte) ((b13 & 0xf) << 2);
            byte b15 = (byte) (b12 & 3);
            byte b16 = (b12 & ~0x7f) == 0 ? (byte) (b12 >> 2) : (byte) ((b12 >> 2) ^ 192);
            byte b17 = (b13 & ~0x7f) == 0 ? (byte) (b13 >> 4) : (byte) ((b13 >> 4) ^ 240);
            int i14 = i4 + 1;
            cArr[i4] = encodeTable[b16];
            int i15 = i14 + 1;
            cArr[i14] = encodeTable[b17 | (b15 << 4)];
            cArr[i15] = encodeTable[b14];
            cArr[i15 + 1] = '=';
        }
        return new String(cArr);
    }

    public static byte[] decode(String str) {
        if (str == null) {
            return null;
        }
        char[] charArray = str.toCharArray();
        int stripWhitespace = stripWhitespace(charArray);
        if (stripWhitespace % 4 != 0) {
            return null;
        }
        int i = stripWhitespace / 4;
        if (i == 0) {
            return new byte[0];
        }
        byte[] bArr3 = new byte[i * 3];
        int i2 = 0;
        int i3 = 0;
        for (int i4 = 0; i4 < i - 1; i4++) {
            int i5 = i2 + 1;
            char c = charArray[i2];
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
            int i9 = i3 + 1;
            bArr3[i3] = (byte) ((b2 << 2) | (b3 >> 4));
            int i10 = i9 + 1;
            bArr3[i9] = (byte) (((b3 & 0xf) << 4) | ((b4 >> 2) & 15));
            bArr3[i10] = (byte) (b5 | (b4 << 6));
            i3 = i10 + 1;
            i2 = i8;
        }
        int i11 = i2 + 1;
        char c5 = charArray[i2];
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
        char c7 = charArray[i12];
        char c8 = charArray[i12 + 1];
        if (isBase64(c7) && isBase64(c8)) {
            byte b8 = bArr5[c7];
            byte b9 = bArr5[c8];
            int i13 = i3 + 1;
            bArr3[i3] = (byte) ((b6 << 2) | (b7 >> 4));
            bArr3[i13] = (byte) (((b7 & 0xf) << 4) | ((b8 >> 2) & 15));
            bArr3[i13 + 1] = (byte) (b9 | (b8 << 6));
            return bArr3;
        } else if (isPadding(c7) && isPadding(c8)) {
            if ((b7 & 0xf) != 0) {
                return null;
            }
            int i14 = (i - 1) * 3;
            byte[] bArr6 = new byte[i14 + 1];
            System.arraycopy(bArr3, 0, bArr6, 0, i14);
            bArr6[i3] = (byte) ((b6 << 2) | (b7 >> 4));
            return bArr6;
        } else if (isPadding(c7) || !isPadding(c8)) {
            return null;
        } else {
            byte b10 = bArr5[c7];
            if ((b10 & 3) != 0) {
                return null;
            }
            int i15 = (i - 1) * 3;
            byte[] bArr7 = new byte[i15 + 2];
            System.arraycopy(bArr3, 0, bArr7, 0, i15);
            bArr7[i3] = (byte) ((b6 << 2) | (b7 >> 4));
            bArr7[i3 + 1] = (byte) (((b7 & 0xf) << 4) | ((b10 >> 2) & 15));
            return bArr7;
        }
    }

    public static boolean isBase64(char c) {
        return c < 128 && decodeTable[c] != -1;
    }

    public static boolean isPadding(char c) {
        return c == '=';
    }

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
