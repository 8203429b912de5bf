package app.startup.cache;

/**
 * Stand-in for the string-decryption runtime's second form (decrypting a name that is itself a hidden string).
 * The texts are gone, so nothing is decoded: the result is a placeholder, the same for the same argument.
 */
public final class StringDecryptor {
    private static final StringDecryptor DEFAULT = new StringDecryptor();

    private StringDecryptor() {
    }

    public static StringDecryptor getDefault() {
        return DEFAULT;
    }

    public String decrypt(String text) {
        return "hidden_s_" + String.valueOf(text).replaceAll("[^A-Za-z0-9_]", "_");
    }
}
