package app.launcher.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.auth.ui.AuthDialogActivity;
import com.config.ConfigHelper;
import com.device.DeviceProfile;
import com.dialog.ClosableDialogActivity;
import com.prompt.BrandPromptActivity;
import com.talmetec.EventReporter;
import com.yx.xjmdmx.mi.R;

import java.util.HashMap;
import java.util.Map;

import ad.core.sdk.model.config.ConfigStore;
import app.lifecycle.hook.ContextProvider;
import ad.core.manager.DownloadReporter;
import com.xiaomi.onetrack.util.Logger2;
import app.ads.common.util.display.DensityUtils;
import app.launcher.popup.dialog.PopupDialog;
import app.util.AppUtils;
import ad.core.manager.MainThread;
import ad.core.manager.PrefsStore;
import ad.core.sdk.model.lifecycle.AdConfig;
import app.ads.config.ActivityRouter;
import app.sdk.core.base.widget.ToastUtil;

public class AppPopupManager {
    public static AppPopupManager instance = new AppPopupManager();
    public PopupDialog dialog;
    public boolean launched = false;
    public boolean showing;
    public static String PREF_KEY = HexDecryptUtils.decrypt(new byte[] {}, 119);

    static {
        // Decrypted once at class load; the result is not kept.
        HexDecryptUtils.decrypt(new byte[] {}, 177);
    }

    public Map<String, Integer> widthCache = new HashMap<>();

    public static AppPopupManager getInstance() {
        return instance;
    }

    public final int calculateWidth(String className, float widthRatio) {
        Activity currentActivity = ContextProvider.getInstance().getCurrentActivity();
        DisplayMetrics metrics = currentActivity.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        int min = (screenHeight > screenWidth ? screenWidth : screenHeight);
        int width = (int) ((min) * widthRatio);
        int designWidth = DensityUtils.getDesignWidth(currentActivity, 750.0f);
        if (width > designWidth) {
            width = (int) (designWidth * widthRatio);
        }
        Integer cached = widthCache.get(className);
        if (null == cached || cached == 0) {
            widthCache.put(className, width);
            return width;
        }
        int keptWidth = Math.min(cached, width);
        widthCache.put(className, keptWidth);
        return keptWidth;
    }

    public final void startPolling() {
        Activity currentActivity = ContextProvider.getInstance().getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        new Thread(new FeatureCheckPoller(this, currentActivity)).start();
    }

    public void checkVersion() {
        String brand = DeviceProfile.getBrandName().toLowerCase();
        Activity currentActivity = ContextProvider.getInstance().getCurrentActivity();
        Logger2.log(
                Base64DecryptUtils.decrypt(new byte[] {}, 90),
                Base64DecryptUtils.decrypt(new byte[] {}, 231)
                        + brand + HexDecryptUtils.decrypt(new byte[] {}, 55)
                        + currentActivity + HexDecryptUtils.decrypt(new byte[] {}, 225)
                        + launched);
        if (TextUtils.isEmpty(brand) || currentActivity == null || launched) {
            return;
        }
        launched = true;
        boolean feature = AppUtils.isFeatureOneEnabled();
        Logger2.log(Base64DecryptUtils.decrypt(new byte[] {}, 11),
                Base64DecryptUtils.decrypt(new byte[] {}, 255) + feature);
        // Map the brand to a launch group by its hash, confirmed with equals.
        int group = -1;
        switch (brand.hashCode()) {
            case -1320380160:
                if (brand.equals(HexDecryptUtils.decrypt(new byte[] {}, 187))) {
                    group = 5;
                }
                break;
            case -1206476313:
                if (brand.equals(HexDecryptUtils.decrypt(new byte[] {}, 148))) {
                    group = 1;
                }
                break;
            case -934971466:
                if (brand.equals(Base64DecryptUtils.decrypt(new byte[] {}, 207))) {
                    group = 6;
                }
                break;
            case -759499589:
                if (brand.equals(Base64DecryptUtils.decrypt(new byte[] {}, 38))) {
                    group = 7;
                }
                break;
            case 3484:
                if (brand.equals(HexDecryptUtils.decrypt(new byte[] {}, 5))) {
                    group = 9;
                }
                break;
            case 3387436:
                if (brand.equals(HexDecryptUtils.decrypt(new byte[] {}, 15))) {
                    group = 3;
                }
                break;
            case 3418016:
                if (brand.equals(HexDecryptUtils.decrypt(new byte[] {}, 17))) {
                    group = 4;
                }
                break;
            case 3620012:
                if (brand.equals(Base64DecryptUtils.decrypt(new byte[] {}, 214))) {
                    group = 0;
                }
                break;
            case 99462250:
                if (brand.equals(HexDecryptUtils.decrypt(new byte[] {}, 235))) {
                    group = 2;
                }
                break;
            case 108389869:
                if (brand.equals(HexDecryptUtils.decrypt(new byte[] {}, 57))) {
                    group = 8;
                }
                break;
            default:
                break;
        }
        switch (group) {
            case 0:
                if (feature) {
                    return;
                }
                EventReporter.report(HexDecryptUtils.decrypt(new byte[] {}, 162));
                currentActivity.startActivity(
                        new Intent(currentActivity, AuthDialogActivity.class));
                break;
            case 1:
            case 2:
            case 3:
                if (feature) {
                    return;
                }
                EventReporter.report(HexDecryptUtils.decrypt(new byte[] {}, 147));
                currentActivity.startActivity(
                        new Intent(currentActivity, ClosableDialogActivity.class));
                break;
            case 4:
            case 5:
            case 6:
                startPolling();
                break;
            case 7:
            case 8:
            case 9:
                if (feature) {
                    return;
                }
                EventReporter.report(HexDecryptUtils.decrypt(new byte[] {}, 209));
                currentActivity.startActivity(
                        new Intent(currentActivity, BrandPromptActivity.class));
                break;
            default:
                break;
        }
        DownloadReporter.setFlag(
                HexDecryptUtils.decrypt(new byte[] {}, 214),
                HexDecryptUtils.decrypt(new byte[] {}, 11), true);
    }

    public void checkConfig(boolean brandNotice) {
        Logger2.log(
                Base64DecryptUtils.decrypt(new byte[] {}, 18),
                Base64DecryptUtils.decrypt(new byte[] {}, 179));
        boolean reportFlag = DownloadReporter.getFlag(HexDecryptUtils.decrypt(new byte[] {}, 178),
                Base64DecryptUtils.decrypt(new byte[] {}, 176), false);
        Logger2.logEvent(HexDecryptUtils.decrypt(new byte[] {}, 108),
                HexDecryptUtils.decrypt(new byte[] {}, 87)
                        + reportFlag);
        if (reportFlag) {
            return;
        }
        ContextProvider.getInstance().registerListener(new PopupStageListener(this, brandNotice));
    }

    public void showOnStart(boolean brandNotice) {
        String value = ConfigHelper.resolveEndpoint(Base64DecryptUtils.decrypt(new byte[] {}, 141));
        boolean secondary = AppUtils.isFeatureTwoEnabled();
        boolean shouldShow = (!TextUtils.isEmpty(value)
                && value.equals(Base64DecryptUtils.decrypt(new byte[] {}, 111)));
        Logger2.logEvent(HexDecryptUtils.decrypt(new byte[] {}, 228),
                Base64DecryptUtils.decrypt(new byte[] {}, 62)
                        + secondary
                        + Base64DecryptUtils.decrypt(new byte[] {}, 138)
                        + shouldShow
                        + HexDecryptUtils.decrypt(new byte[] {}, 154)
                        + brandNotice);
        if (secondary) {
            return;
        }
        if (shouldShow) {
            if (brandNotice) {
                checkVersion();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                showDialog();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void showDialog() {
        Activity currentActivity = ContextProvider.getInstance().getCurrentActivity();
        if (currentActivity == null || currentActivity.isFinishing()) {
            return;
        }
        if (currentActivity.isDestroyed()) {
            return;
        }
        dialog = new PopupDialog(currentActivity, R.style.w_9);
        dialog.show();
        EventReporter.report(
                Base64DecryptUtils.decrypt(new byte[] {}, 170));
        WindowManager.LayoutParams attributes = getDialogParams();
        Window window = this.dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    public final int getConfigLimit() {
        int ms = 20000;
        String config = ConfigStore.getDeviceConfig().getStringValue(
                Base64DecryptUtils.decrypt(new byte[] {}, 17));
        if (!TextUtils.isEmpty(config)) {
            try {
                ms = Integer.parseInt(config);
            } catch (Exception ignored) {
            }
        }
        return ms;
    }

    public WindowManager.LayoutParams getDialogParams() {
        if (this.dialog == null) {
            return null;
        }
        WindowManager.LayoutParams attributes = buildLayoutParams(this.dialog, 0.8f);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.dialog.getWindow().setAttributes(attributes);
        return attributes;
    }

    public final WindowManager.LayoutParams buildLayoutParams(Dialog dialog, float widthRatio) {
        if (dialog != null && dialog.isShowing()) {
            Window window = dialog.getWindow();
            if (window == null) {
                return null;
            }
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = calculateWidth(dialog.getClass().getName(), widthRatio);
            window.setAttributes(attributes);
            return attributes;
        }
        if (dialog != null) {
            return dialog.getWindow().getAttributes();
        }
        return null;
    }

    public static boolean isShown(AppPopupManager manager) {
        return manager.showing;
    }

    public static boolean setShowing(AppPopupManager manager, boolean value) {
        manager.showing = value;
        return value;
    }

    public static int limitOf(AppPopupManager manager) {
        return manager.getConfigLimit();
    }

    public static class FeatureCheckPoller implements Runnable {
        public final Activity activity;

        public FeatureCheckPoller(AppPopupManager manager, Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            boolean polling = true;
            do {
                boolean prefSet = PrefsStore.getBoolean(AppPopupManager.PREF_KEY, false);
                boolean featuresOff = !AppUtils.isFeatureTwoEnabled() && !AppUtils.isFeatureOneEnabled();
                Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[] {}, 244),
                        HexDecryptUtils.decrypt(new byte[] {}, 110) + prefSet
                                + HexDecryptUtils.decrypt(new byte[] {}, 60) + featuresOff);
                if (prefSet && featuresOff) {
                    MainThread.getInstance().post(new FeaturesOffNotice(this));
                    polling = false;
                } else if (prefSet && !featuresOff) {
                    polling = false;
                }
                if (!polling) {
                    return;
                }
                AppUtils.sleep(1000);
            } while (true);
        }
    }

    public static class FeaturesOffNotice implements Runnable {
        public final FeatureCheckPoller poller;

        public FeaturesOffNotice(FeatureCheckPoller poller) {
            this.poller = poller;
        }

        @Override
        public void run() {
            Logger2.logDebug(HexDecryptUtils.decrypt(new byte[] {}, 39),
                    Base64DecryptUtils.decrypt(new byte[] {}, 255));
            DownloadReporter.setFlag(
                    HexDecryptUtils.decrypt(new byte[] {}, 214),
                    HexDecryptUtils.decrypt(new byte[] {}, 170), true);
            EventReporter.report(HexDecryptUtils.decrypt(new byte[] {}, 194));
            ToastUtil.showToast(poller.activity, poller.activity.getResources().getString(R.string.ywo));
        }
    }

    public static class PopupStageListener implements ContextProvider.PairListener {
        public final AppPopupManager manager;
        public final boolean brandNotice;

        public PopupStageListener(AppPopupManager manager, boolean brandNotice) {
            this.manager = manager;
            this.brandNotice = brandNotice;
        }

        @Override
        public void onPair(ActivityRouter stage, AdConfig type) {
            if (stage != null && stage == ActivityRouter.FOREGROUND_STAGE && type != null
                    && type == AdConfig.TYPE_POPUP && !AppPopupManager.isShown(manager)) {
                Logger2.logEvent(
                        Base64DecryptUtils.decrypt(new byte[] {}, 144),
                        HexDecryptUtils.decrypt(new byte[] {}, 149) + stage
                                + HexDecryptUtils.decrypt(new byte[] {}, 221) + type);
                AppPopupManager.setShowing(manager, true);
                MainThread.postDelayed(new ShowOnStartTask(this), AppPopupManager.limitOf(manager));
            }
        }
    }

    public static class ShowOnStartTask implements Runnable {
        public final PopupStageListener listener;

        public ShowOnStartTask(PopupStageListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            listener.manager.showOnStart(listener.brandNotice);
        }
    }
}
