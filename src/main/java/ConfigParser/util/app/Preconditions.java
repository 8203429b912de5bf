package ConfigParser.util.app;

/** Null checks and equality, as compiled Kotlin code calls them. */
public final class Preconditions {
    private Preconditions() {
    }

    /** Checks that a parameter is not null. */
    public static void requireNonNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /** Checks that a value about to be used is not null. */
    public static void checkNotNull(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void logCall(Object value, String name) {
        requireNonNull(value, name);
    }

    public static void logUse(Object value, String expression) {
        checkNotNull(value, expression);
    }

    public static boolean matches(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
