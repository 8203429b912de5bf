/*
 * Maps service interface classes to their implementations for the Dispatcher contract, building
 * the map once in a static initializer when the class loads. Each key holds a SparseArray with a
 * single implementation at index 0. getServiceMap returns the shared map itself, so whatever a
 * caller does to it is seen by every instance and later lookup.
 */
package com.services;

import android.util.SparseArray;

import ad.base.agent.AdManager;
import app.cache.service.CacheServiceImpl;
import app.core.service.ServiceContract;
import app.idcard.DialogServiceImpl;
import app.network.http.client.ad.activation.AppSession;
import app.core.http.client.core.lifecycle.LifecycleCallbacks;
import app.core.util.LifecycleDelegate;
import app.network.http.client.ad.api.CacheService;
import app.service.impl.AppServiceImpl;
import app.network.http.client.ad.display.AdDisplayHelper;
import app.sdk.core.base.registry.Dispatcher;
import app.sdk.core.base.registry.event.EventMessage;
import app.sdk.subscriber.EventMessageSubscriber;
import sdk.core.base.common.service.api.PayOrder;
import app.ui.dialog2.LifecycleBridge;

import java.util.HashMap;

public final class ServiceRegistry implements Dispatcher {
    /**
     * Written only in the static block below; after class loading, the map is only read.
     */
    private static final HashMap<Class, SparseArray<Object>> serviceMap = new HashMap<>();

    static
    {
        // Each entry is created eagerly at class load, so every constructor here runs even if the
        // service is never requested.
        SparseArray<Object> map = new SparseArray<>(); map.put(0, new EventMessageSubscriber()); serviceMap.put(EventMessage.class, map);
        SparseArray<Object> cache = new SparseArray<>(); cache.put(0, new CacheServiceImpl()); serviceMap.put(CacheService.class, cache);
        SparseArray<Object> dialogs = new SparseArray<>(); dialogs.put(0, new DialogServiceImpl()); serviceMap.put(AppSession.class, dialogs);
        SparseArray<Object> analytics = new SparseArray<>(); analytics.put(0, new LifecycleDelegate()); serviceMap.put(LifecycleCallbacks.class, analytics);
        SparseArray<Object> popups = new SparseArray<>(); popups.put(0, new AppServiceImpl()); serviceMap.put(PayOrder.class, popups);
        // Stores the AdManager singleton rather than a new object, so this entry is the same
        // instance other code gets from AdManager.getInstance().
        SparseArray<Object> ads = new SparseArray<>(); ads.put(0, AdManager.getInstance()); serviceMap.put(AdDisplayHelper.class, ads);
        // The fully qualified name keeps this key distinct from the other LifecycleCallbacks class
        // imported above; both get separate entries.
        SparseArray<Object> pay = new SparseArray<>(); pay.put(0, new LifecycleBridge()); serviceMap.put(app.sdk.common.base.tracker.api.LifecycleCallbacks.class, pay);
        SparseArray<Object> pageAds = new SparseArray<>(); pageAds.put(0, new app.ads.splash.AppServiceImpl()); serviceMap.put(ServiceContract.class, pageAds);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServiceMap() {
        return serviceMap;
    }

}
