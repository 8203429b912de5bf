/*
 * Handler that passes its text argument to Logger2.screenMode and returns null.
 */
package ms.bz.bd.c.Pgl;

public final class LogWriter extends HandlerTable.Handler {

    @Override
    public Object handle(int code, long number, String text, Object argument) throws Throwable {
        Logger2.screenMode(text);
        return null;
    }
}
