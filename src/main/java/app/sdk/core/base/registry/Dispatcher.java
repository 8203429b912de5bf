package app.sdk.core.base.registry;

import android.util.SparseArray;

import java.util.HashMap;

/** A registry of services: for each service interface, its implementations by index. */
public interface Dispatcher {
    HashMap<Class, SparseArray<Object>> getServiceMap();
}
