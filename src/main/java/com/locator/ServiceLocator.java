package com.locator;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.network.http.client.ad.AdConfig;
import app.sdk.core.base.registry.Dispatcher;

/**
 * Finds the implementations of a service interface in the app's service registries (the classes named in
 * REGISTRIES, each mapping a service interface to its implementations by index).
 */
public final class ServiceLocator {
    static final String[] REGISTRIES = {"com.services.ServiceRegistry", "com.seltalor.ClassArrayRegistry"};
    private static HashMap<Class, List<Object>> services;

    private ServiceLocator() {
    }

    private static synchronized HashMap<Class, List<Object>> services() {
        if (services == null) {
            services = new HashMap<>();
            for (String name : REGISTRIES) {
                HashMap<Class, SparseArray<Object>> map;
                try {
                    Object registry = Class.forName(name).getDeclaredConstructor().newInstance();
                    map = registry instanceof Dispatcher ? ((Dispatcher) registry).getServiceMap()
                            : ((AdConfig) registry).getClassArrayMap();
                } catch (ReflectiveOperationException e) {
                    continue; // that registry is not part of this build
                }
                for (Class type : map.keySet()) {
                    SparseArray<Object> impls = map.get(type);
                    List<Object> list = services.get(type);
                    if (list == null) {
                        list = new ArrayList<>();
                        services.put(type, list);
                    }
                    for (int i = 0; i < impls.size(); i++) {
                        list.add(impls.valueAt(i));
                    }
                }
            }
        }
        return services;
    }

    /** Every registered implementation of the service, in the registries' order. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getServices(Class<T> type) {
        List<T> list = (List<T>) services().get(type);
        return list == null ? new ArrayList<>() : list;
    }

    /** The first registered implementation of the service, or null. */
    public static <T> T getService(Class<T> type) {
        List<T> list = getServices(type);
        return list.isEmpty() ? null : list.get(0);
    }
}
