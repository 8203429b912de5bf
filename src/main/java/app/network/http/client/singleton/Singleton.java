/*
 * Keeps at most one instance per subclass in a shared static map, creating it by reflection on the
 * first request for that class.
 */
package app.network.http.client.singleton;

import java.util.HashMap;
import java.util.Map;

public abstract class Singleton {
    public static final class Registry {
        public static Map<Class<? extends Singleton>, Singleton> instances = new HashMap<>();

        public static Map getInstances() {
            return instances;
        }
    }

    /**
     * Synchronized on the Singleton class, so concurrent first calls create only one instance per
     * class; the subclass needs an accessible no-argument constructor, otherwise the error is
     * printed and null is returned without caching, so a later call tries again.
     */
    public static synchronized <E extends Singleton> Singleton getInstance(Class<E> c) {
        E e;
        if (Registry.getInstances().containsKey(c))
            return (Singleton)Registry.getInstances().get(c);
        try {
            e = c.newInstance();
            Registry.getInstances().put(c, e);
        } catch (IllegalAccessException illegalAccessException) {
            illegalAccessException.printStackTrace();
            e = null;
        } catch (InstantiationException instantiationException) {
            instantiationException.printStackTrace();
            e = null;
        }
        return e;
    }
}
