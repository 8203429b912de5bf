/*
 * Handler that loads a class by a name decoded with TextCodec and constructs it with the shared
 * context. It then calls one of the class's String-taking methods, also named by decoded text,
 * with a decoded argument. The Double result is truncated to an int and returned as a decimal
 * string.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;

import java.lang.reflect.Method;

public final class ReflectedNumberProvider extends HandlerTable.Handler {

    @Override
    public Object handle(int code, long number, String text, Object argument) throws Throwable {
        Context context = AppContextHolder.getInstance().getContext();
        double result = 0.0d;
        try {
            Class<?> targetClass = Class.forName(new String(TextCodec.dialogTitle((String) Dispatcher.call(0x1000001, 0,
                    0L, "",
                    new byte[]{}))));
            Object newInstance = targetClass.getConstructor(new Class[]{Context.class}).newInstance(new Object[]{context});
            Method declaredMethod = targetClass.getDeclaredMethod(new String(TextCodec.dialogTitle((String) Dispatcher.call(0x1000001, 0,
                    0L, "",
                    new byte[]{}))), new Class[]{String.class});
            // setAccessible lets a non-public declared method be called.
            declaredMethod.setAccessible(true);
            result = (Double) declaredMethod.invoke(newInstance, new Object[]{new String(TextCodec.dialogTitle((String) Dispatcher.call(0x1000001, 0,
                    0L, "",
                    new byte[]{})))});
        } catch (Throwable th) {
        }
        // Any failure, including a null Double that cannot be unboxed, leaves result at 0.0, and
        // the handler returns "0". A result of 3.9 gives "3" and -3.9 gives "-3".
        return Integer.toString((int) result);
    }
}
