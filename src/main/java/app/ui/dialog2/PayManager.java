package app.ui.dialog2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.config.ConfigHelper;
import com.l.pay.PayChannelPlugin;
import com.ld.pay.BasePayChannel;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import ad.core.manager.MainThread;
import app.cache.model.PageInfo;
import app.cache.model.PageResult;
import app.lifecycle.hook.ContextProvider;
import app.worker.ExitDialogWorker;

/**
 * The pay manager (its callers also name it LifecycleManager and AdSdk): creates the pay channels the app ships,
 * inits them when the game asks for payment, hands each order to the channel of its pay type on the current
 * Activity after the minors' spending limit, reports each result to its listener and forwards the lifecycle.
 */
public class PayManager {
    private static final String TAG = "PayManager";
    private static final PayManager INSTANCE = new PayManager();

    public interface PayAgentListener {
        void onInitPayAgentFinish(BasePayChannel channel);

        void onPayFinish(PayConfig config);
    }

    public interface PayResultCallback2 {
        void onPayResult(PayConfig config);

        void onFail();
    }

    private final List<BasePayChannel> shipped = new ArrayList<>();
    private final LinkedHashMap<Integer, BasePayChannel> channels = new LinkedHashMap<>();
    private final EventMessage limit = new EventMessage();
    private PayAgentListener agentListener;
    private Runnable exitGameCallback;
    private int selectedPayType;
    private int userFlag;

    private PayManager() {
        shipped.add(new PayChannelPlugin());
    }

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return ContextProvider.getInstance().getApplication();
    }

    // ---- lifecycle (LifecycleBridge) ----

    public void applicationAttachBaseContext(Application app, Context base) {
    }

    public void applicationOnCreate(Application app) {
    }

    public void init(Context context) {
        limit.initPrefs("pay_limit");
    }

    public void activityOnCreate(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
        for (BasePayChannel channel : channels.values()) {
            channel.onResume(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (BasePayChannel channel : channels.values()) {
            channel.onPause(activity);
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (BasePayChannel channel : channels.values()) {
            channel.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnNewIntent(Intent intent) {
        for (BasePayChannel channel : channels.values()) {
            channel.onNewIntent(intent);
        }
    }

    // ---- channels ----

    /** The game's listener; the channels init now (one inited before is announced to it again). */
    public void setAgentListener(PayAgentListener listener) {
        agentListener = listener;
        initPayChannel();
    }

    public void initPayChannel() {
        for (BasePayChannel channel : shipped) {
            if (channel.isInited()) {
                register(channel);
            } else if (!channel.init(getApplication())) {
                Logger2.log(TAG, "channel " + channel.getPayType() + " did not init");
            }
        }
    }

    public void register(BasePayChannel channel) {
        channels.put(channel.getPayType(), channel);
        if (channel.isInited() && agentListener != null) {
            agentListener.onInitPayAgentFinish(channel);
        }
    }

    public BasePayChannel getChannel(int payType) {
        return channels.get(payType);
    }

    public void startPayment(String orderId, String goodsId, int amount, String name, String desc, String callback,
                             int num, int payType, String extra) {
        final PayConfig config = new PayConfig();
        config.setLayoutIndex(orderId);
        config.setDelayMillis(goodsId);
        config.setDialogTitle(amount);
        config.setSubtitle(name);
        config.setShowAdFlag(desc);
        config.setAutoDismiss(callback);
        config.setConfigId(num);
        config.setPayType(payType);
        config.setImageUrl(extra);
        config.setFlag(userFlag);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                pay(config);
            }
        });
    }

    private void pay(PayConfig config) {
        BasePayChannel channel = channels.get(config.getPayType());
        if (channel == null) {
            config.setResultCode(-2);
            notifyPayFinish(config);
        } else if (limit.tryShowPrompt(config.getPrice())) {
            config.setResultCode(1);
            notifyPayFinish(config);
        } else {
            config.bindPayChannel(channel);
            channel.pay(ContextProvider.getInstance().getCurrentActivity(), config);
        }
    }

    /** A finished order: counted by the minors' limit when paid, then reported to the game's listener. */
    public void notifyPayFinish(PayConfig config) {
        Logger2.log(TAG, "pay finished: type " + config.getPayType() + ", result " + config.getResultCode());
        limit.handleLaunch(config);
        if (agentListener != null) {
            agentListener.onPayFinish(config);
        }
    }

    public void reportPayResult(PayConfig config) {
        notifyPayFinish(config);
    }

    public void handleConsume(PageResult result, PageInfo info) {
        Logger2.log(TAG, "order consumed: " + result + " " + info);
    }

    // ---- the game's other calls ----

    /** The pay type of the channel that names a market app, or 0. */
    public int getMarketType() {
        for (BasePayChannel channel : channels.values()) {
            if (channel.getMarketPackage().length() > 0) {
                return channel.getPayType();
            }
        }
        return 0;
    }

    public int getDefaultPayType() {
        if (selectedPayType != 0 || channels.isEmpty()) {
            return selectedPayType;
        }
        return channels.keySet().iterator().next();
    }

    public void selectPayType(int payType) {
        selectedPayType = payType;
    }

    public void setUserFlagValue(int flag) {
        userFlag = flag;
    }

    public void setScreenMode(int screenMode) {
        Logger2.log(TAG, "screen mode " + screenMode);
    }

    public void setOrientation(int orientation) {
        Activity activity = ContextProvider.getInstance().getCurrentActivity();
        if (activity != null) {
            activity.setRequestedOrientation(orientation);
        }
    }

    public void setOpenExitGameCallback(Runnable callback) {
        exitGameCallback = callback;
    }

    public boolean isExitGame() {
        return exitGameCallback != null;
    }

    /** The channel's exit page, or else the app's exit dialog. */
    public void openExitGame() {
        if (exitGameCallback != null) {
            exitGameCallback.run();
        } else {
            WorkManager.getInstance(getApplication()).enqueue(OneTimeWorkRequest.from(ExitDialogWorker.class));
        }
    }

    // No channel here has a game-center, more-games or promotion page.
    public void showCenterPage() {
        Logger2.log(TAG, "no game-center page");
    }

    public boolean isMoreGame() {
        return false;
    }

    public void openMoreGame() {
        Logger2.log(TAG, "no more-games page");
    }

    public void showPromotion() {
        Logger2.log(TAG, "no promotion page");
    }

    /** Opens the app's page in the market app (the channel's market when one names it); false when none is here. */
    public boolean openMarket(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        for (BasePayChannel channel : channels.values()) {
            if (channel.getMarketPackage().length() > 0) {
                intent.setPackage(channel.getMarketPackage());
            }
        }
        Context context = getApplication();
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    public boolean openAppraise() {
        return openMarket(getApplication().getPackageName());
    }

    public String getConfig(String key) {
        return ConfigHelper.getValue(key);
    }

    public void runOnMainThread(Runnable runnable) {
        MainThread.runOnMainThread(runnable);
    }
}
