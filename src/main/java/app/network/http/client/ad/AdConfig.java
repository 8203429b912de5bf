package app.network.http.client.ad;

import android.util.SparseArray;

import java.util.HashMap;

/** A registry of service implementations: for each service interface, its implementations by index. */
public interface AdConfig {
    HashMap<Class, SparseArray<Object>> getClassArrayMap();
}
