package app.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/**
 * 事件追踪提供者
 * 默认实现可以为空操作
 */
public abstract class AnalyticsProvider {
    /**
     * 初始化事件追踪提供者
     *
     * @param context 应用程序上下文
     * @return 是否初始化成功
     */
    public abstract boolean init(Context context);

    public abstract void pay(double amount, double value, int type);

    public abstract void pay(double amount, String item, int count, double value, int type);

    public abstract void event(Context context, String eventName);

    public abstract void event(Context context, String eventName, String value);

    public abstract void event(Context context, String eventName, HashMap<String, String> params);
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * 通知Activity创建
     * 用于跟踪Activity生命周期事件
     *
     * @param activity 创建的Activity
     */
    public abstract void onCreate(Activity activity);

    /**
     * 通知Activity暂停
     * 用于跟踪Activity生命周期事件
     *
     * @param activity 暂停的Activity
     */
    public abstract void onPause(Activity activity);

    /**
     * 通知Activity恢复
     * 用于跟踪Activity生命周期事件
     *
     * @param activity 恢复的Activity
     */
    public abstract void onResume(Activity activity);

    /**
     * 通知Activity销毁
     * 用于跟踪Activity生命周期事件
     *
     * @param activity 销毁的Activity
     */
    public abstract void onDestroy(Activity activity);

    /**
     * 上报自定义事件
     *
     * @param context 应用程序上下文
     * @param event 事件名称
     * @param params 事件参数
     */
    public void trackEvent(Context context, String event, HashMap<String, String> params) {
        // 默认空实现，子类可以重写实现实际的事件追踪
    }
}
