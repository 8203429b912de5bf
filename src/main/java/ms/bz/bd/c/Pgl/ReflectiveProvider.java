/*
 * Looks up a class and its public method taking a Context once, in the constructor, using names
 * supplied by Dispatcher. invokeProvider later calls that method on a single instance with the
 * stored context and returns its String result. A failed lookup leaves the fields null, so
 * invokeProvider returns null instead of throwing.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;

import java.lang.reflect.Method;

public class ReflectiveProvider {
    public final Context context;
    /**
     * Reflection members, looked up once in the constructor.
     */
    public Method targetMethod;
    public Object targetInstance;
    public Class targetClass;

    public String invokeProvider() {
        final Context appContext = this.context;
        final Method method = this.targetMethod;
        Object instance = this.targetInstance;
        if (instance == null || method == null) {
            return null;
        }
        try {
            // A non-String return makes the cast throw ClassCastException. It is caught like an
            // invocation error and yields null.
            return (String) method.invoke(instance, appContext);
        } catch (Exception e) {
        }
        return null;
    }

    public ReflectiveProvider(Context context) {
        this.context = context;
        try {
            this.targetClass = Class.forName((String) Dispatcher.call(0x1000001, 0,
                    0L, "",
                    new byte[]{}));
            // Needs a public no-argument constructor. If loading or instantiation fails,
            // targetInstance stays null.
            targetInstance = this.targetClass.newInstance();
        } catch (Exception e) {
        }
        try {
            // If the class failed to load, targetClass is null and this call throws
            // NullPointerException, which is caught and leaves targetMethod null.
            this.targetMethod = this.targetClass.getMethod((String) Dispatcher.call(0x1000001, 0,
                    0L, "",
                    new byte[]{}), Context.class);

        } catch (Exception e) {
        }
    }
}
