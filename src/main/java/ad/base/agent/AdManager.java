package ad.base.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.SparseArray;
import android.widget.FrameLayout;

import com.ad.splash.SplashAdAdapter;
import com.razerdp.annotations.modules.ServiceImpl;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.base.agent.AdContainer;
import ad.sdk.base.agent.PayOrder;
import app.lifecycle.hook.ContextProvider;
import ads.bridge.impl.NativeAdController;
import app.network.http.client.ad.display.AdDisplayHelper;

/**
 * The ad framework's manager, a lifecycle service: at the program's start it creates the ad source that the app
 * ships and runs its hooks (application created, then init and loadAdSource with the first Activity), and hands
 * it the Activity callbacks. The game's requests go to that source (adSource).
 */
@ServiceImpl
public class AdManager implements AdDisplayHelper {
    private static AdManager instance;
    public PayOrder adSource;
    public boolean sourceLoaded;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public static Activity getActivity() {
        return getInstance().getCurrentActivity();
    }

    public Activity getCurrentActivity() {
        return ContextProvider.getInstance().getCurrentActivity();
    }

    /** The container of that name on the current screen, where a banner goes. */
    public FrameLayout getBannerView(String name) {
        return (FrameLayout) AdContainer.getInstance().findContainer(name);
    }

    @Override
    public void initSdk() {
        adSource = new SplashAdAdapter();
    }

    @Override
    public void initWithContext(Context context) {
        adSource.applicationOnCreate((Application) context.getApplicationContext());
    }

    @Override
    public void onActivityCreated(Activity activity) {
        if (!sourceLoaded) {
            sourceLoaded = true;
            adSource.init(activity);
            adSource.loadAdSource(new ConfigStore(adSource.getName()));
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        adSource.onResume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        adSource.onPause();
    }

    /** The native ad that the SDK side handed in for the ad (NativeAdProxy.putNativeData), or null. */
    public NativeAdController getNativeController(AdInfo info) {
        return (NativeAdController) NativeAdProxy.getInstance().getNativeData(info.getId());
    }

    /** Where the ad's views go: the game's ad space of the ad, else the current screen. */
    public AdDataModel getVideoController(AdInfo info) {
        return info.getDataModel() != null ? info.getDataModel() : AdContainer.getInstance();
    }

    /** The ad of a native ad that was handed in, by the ad's id. */
    public AdInfo findAdInfo(int id) {
        NativeAdController controller = (NativeAdController) NativeAdProxy.getInstance().getNativeData(id);
        return controller != null ? controller.getAdInfo() : null;
    }

    /** The ads of the native ads handed in for that placement. */
    public List<AdInfo> findAdInfos(String placement) {
        List<AdInfo> infos = new ArrayList<>();
        SparseArray<NativeAdController> natives = NativeAdProxy.getInstance().service.nativeDataArray;
        for (int i = 0; i < natives.size(); i++) {
            AdInfo info = natives.valueAt(i).getAdInfo();
            if (info != null && placement != null && placement.equals(info.getPlacement())) {
                infos.add(info);
            }
        }
        return infos;
    }
}
