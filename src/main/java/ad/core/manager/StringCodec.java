/*
 * Converts strings to and from Base64 text with default-charset bytes, and turns a null decode
 * result into an empty string.
 */
package ad.core.manager;

public final class StringCodec {
    public static String encode(String source) {
        return Base64Utils.encode(source.getBytes());
    }

    public static String decode(String source) {
        byte[] data = Base64Utils.decode(source);
        if (data != null) {
            return new String(data);
        }
        return "";
    }
}
