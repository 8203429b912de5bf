package ms.bz.bd.c.Pgl;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the security module's text decoder (outside code, not in this program). Its input is a hidden
 * string, so nothing is decoded: the result is a placeholder naming the input.
 */
public final class TextCodec {
    private TextCodec() {
    }

    public static byte[] dialogTitle(String text) {
        return ("hidden_t_" + text).getBytes(StandardCharsets.UTF_8);
    }
}
