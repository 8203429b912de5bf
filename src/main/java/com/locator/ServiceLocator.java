package com.locator;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.seltalor.ClassArrayRegistry;
import com.services.ServiceRegistry;

/**
 * Finds the implementations of a service interface in the app's service registries (ServiceRegistry and
 * ClassArrayRegistry, each mapping a service interface to its implementations by index).
 */
public final class ServiceLocator {
    private static HashMap<Class, List<Object>> services;

    private ServiceLocator() {
    }

    private static synchronized HashMap<Class, List<Object>> services() {
        if (services == null) {
            services = new HashMap<>();
            merge(new ServiceRegistry().getServiceMap());
            merge(new ClassArrayRegistry().getClassArrayMap());
        }
        return services;
    }

    private static void merge(HashMap<Class, SparseArray<Object>> map) {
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
