package ms.bz.bd.c.Pgl;

/**
 * Stand-in for the security module's native call (outside code, not in this program). Called with the string
 * operation, it gives the module's hidden strings: like the decrypt stand-ins, a placeholder that is the same
 * for the same arguments (for example hidden_d16777217), never the text.
 */
public final class Dispatcher {
    private Dispatcher() {
    }

    public static Object call(int op, int index, long number, String text, byte[] data) {
        return "hidden_d" + op + (index == 0 ? "" : "_" + index);
    }
}
