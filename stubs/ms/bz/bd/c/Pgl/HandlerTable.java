package ms.bz.bd.c.Pgl;

/**
 * Stand-in for the ad SDK's native security module's handler table (outside code, not in this program): the
 * module calls a Handler with a code, a number, a text and an argument and takes its answer.
 */
public final class HandlerTable {
    private HandlerTable() {
    }

    public abstract static class Handler {
        public abstract Object handle(int code, long number, String text, Object argument) throws Throwable;
    }
}
