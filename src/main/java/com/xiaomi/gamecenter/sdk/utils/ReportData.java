/*
 * Queues analytics events (view, click, back and anti records) onto one background thread and
 * prepares the header data that the DataSDK library uses. init fills an HBean with OS, locale,
 * time zone, device identifiers and versions and passes it to DataSDK. startEvent begins a new
 * trace, installs a fresh page queue and takes DataSDK's header, which initHeader then fills with
 * time, network, fuid and sdkType. The view, click and back overloads fill the fields they lack
 * with null and end in one eight-argument method per kind, which posts a task to the handler.
 * Events therefore run in the order they were posted. refreshHeader needs startEvent to have run
 * first.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.AppInfoHelper;
import com.xiaomi.gamecenter.sdk.log.DebugUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ReportData {
    private static String appId;
    public static ChangeQuickRedirect changeQuickRedirect;
    static EventBean eventBean;
    private static String fuid;
    private static String gameVersion;
    /**
     * Null until startEvent assigns DataSDK's header; initHeader writes into this object directly.
     */
    static HBean header;
    static PageBean lastPb;
    static PageBean pageBean;
    /**
     * Each startEvent drops the previous queue and installs a new empty one.
     */
    static ConcurrentLinkedQueue<PageBean> pageBeanQueue;
    private static String sdkJarVersion;
    /**
     * Defaults to 2 and changes only through startEvent(int). init and initHeader each copy the
     * current value. For example, after startEvent(5) a later refreshHeader writes 5 to the
     * header, while an HBean built earlier by init keeps the value it had then.
     */
    private static int sdkType = 2;
    /**
     * Also used as the name of the background thread below.
     */
    final static String TAG = Logger.DEF_TAG
            + HexDecryptUtils.decrypt(new byte[]{}, 77);

    private static HandlerThread sThread = new HandlerThread(TAG);
    private static Handler mHandler;

    static {
        // Started once when the class loads. The handler is bound to this thread's looper, so
        // every posted task runs on this one thread, one at a time, in post order.
        sThread.start();
        mHandler = new Handler(sThread.getLooper());
    }

    /**
     * Refreshes the header taken by startEvent; initHeader lists the fields it touches.
     */
    public static void refreshHeader() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1740, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initHeader();
    }

    /**
     * Holds the class lock while posting. The value is boxed for PatchProxy and is passed to the
     * task ahead of name and detail.
     */
    public static void createAntiData(String name, String detail, long value) {
        synchronized (ReportData.class) {
            if (PatchProxy.proxy(new Object[]{name, detail, new Long(value)}, null, changeQuickRedirect, true, 1739, new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            mHandler.post(new AntiDataTask(value, name, detail));
        }
    }

    /**
     * Every createBackData and createNoticeBackData overload ends here. The work happens in
     * BackDataTask on the background thread, so this method returns before that work runs.
     */
    public static void createBackData(String page, String pageId, String position, String positionId, String contentType, String contentId, String extra, List<ItemBean> list) {
        if (PatchProxy.proxy(new Object[]{page, pageId, position, positionId, contentType, contentId, extra, list}, null, changeQuickRedirect, true, 1724, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        mHandler.post(new BackDataTask(page, pageId, position, positionId, contentType, contentId, extra, list));
    }

    public static void createBackData(String page, String pageId, String position, String positionId, String contentType, String contentId, String extra) {
        if (PatchProxy.proxy(new Object[]{page, pageId, position, positionId, contentType, contentId, extra}, null, changeQuickRedirect, true, 1723, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createBackData(page, pageId, position, positionId, contentType, contentId, extra, (List<ItemBean>) null);
    }

    public static void createNoticeBackData(String str, String str2, String str3) {
        if (PatchProxy.proxy(new Object[]{str, str2, str3}, null, changeQuickRedirect, true, 1737, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The three arguments map straight to page, pageId and position.
        createBackData(str, str2, str3, null, null, null, null);
    }

    public static void createBackData(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 1738, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        createBackData(str, null, null, null, null, null, null);
    }

    public static void createBackData(String str, String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 1736, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The second argument goes to position, not pageId. For example, createBackData("a", "b")
        // posts page "a" and position "b", with every other field null.
        createBackData(str, null, str2, null, null, null, null);
    }

    public static void createNoticeClickData(String str, String str2, String str3) {
        if (PatchProxy.proxy(new Object[]{str, str2, str3}, null, changeQuickRedirect, true, 1729, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same mapping as the three-argument createClickData: page, pageId, position.
        createClickData(str, str2, str3, null, null, null, null);
    }

    public static void createClickData(String page, String pageId, String position, String positionId, String contentType, String contentId, String extra, List<ItemBean> list) {
        if (PatchProxy.proxy(new Object[]{page, pageId, position, positionId, contentType, contentId, extra, list}, null, changeQuickRedirect, true, 1719, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every click overload ends here, and ClickDataTask does the work on the background
        // thread.
        mHandler.post(new ClickDataTask(page, pageId, position, positionId, contentType, contentId, extra, list));
    }

    public static void createClickData(String page, String pageId, String position, String positionId, String contentType, String contentId, String extra) {
        if (PatchProxy.proxy(new Object[]{page, pageId, position, positionId, contentType, contentId, extra}, null, changeQuickRedirect, true, 1718, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(page, pageId, position, positionId, contentType, contentId, extra, (List<ItemBean>) null);
    }

    public static void createClickData(String str, String str2, String str3, String str4) {
        if (PatchProxy.proxy(new Object[]{str, str2, str3, str4}, null, changeQuickRedirect, true, 1728, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(str, str2, str3, str4, null, null, null);
    }

    public static void createClickData(String str, String str2, String str3) {
        if (PatchProxy.proxy(new Object[]{str, str2, str3}, null, changeQuickRedirect, true, 1727, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(str, str2, str3, null, null, null, null);
    }

    public static void createClickData(String str, String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 1726, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // As with createBackData(str, str2), the second argument lands in position and pageId
        // stays null.
        createClickData(str, null, str2, null, null, null, null);
    }

    public static void createClickData(String str, String str2, List<ItemBean> list) {
        if (PatchProxy.proxy(new Object[]{str, str2, list}, null, changeQuickRedirect, true, 1725, new Class[]{String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Page and position as in the two-argument form, with the item list passed through.
        createClickData(str, null, str2, null, null, null, null, list);
    }

    public static void createViewData(String page, String pageId, String position, String positionId, String contentType, String contentId, String extra, List<ItemBean> list) {
        // The seven- and eight-argument view overloads both take the class lock. The lock is
        // reentrant, so the seven-argument method can call this one while holding it.
        synchronized (ReportData.class) {
            if (!PatchProxy.proxy(new Object[]{page, pageId, position, positionId, contentType, contentId, extra, list}, null, changeQuickRedirect, true, 1721, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
                mHandler.post(new ViewDataTask(page, pageId, position, positionId, contentType, contentId, extra, list));
            }
        }
    }

    public static void createViewData(String page, String pageId, String position, String positionId, String contentType, String contentId, String extra) {
        synchronized (ReportData.class) {
            if (!PatchProxy.proxy(new Object[]{page, pageId, position, positionId, contentType, contentId, extra}, null, changeQuickRedirect, true, 1720, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                createViewData(page, pageId, position, positionId, contentType, contentId, extra, (List<ItemBean>) null);
            }
        }
    }

    public static void createViewData(String str, List<ItemBean> list) {
        if (PatchProxy.proxy(new Object[]{str, list}, null, changeQuickRedirect, true, 1733, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(str, null, null, null, null, null, null, list);
    }

    public static void createNoticeViewData(String str, String str2, String str3, String str4) {
        if (PatchProxy.proxy(new Object[]{str, str2, str3, str4}, null, changeQuickRedirect, true, 1732, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The argument order is shuffled: str3 becomes extra and str4 becomes position. For
        // example, (p, id, x, y) posts page p, pageId id, position y and extra x.
        createViewData(str, str2, str4, null, null, null, str3);
    }

    public static void createViewData(String str, String str2, String str3, String str4) {
        if (PatchProxy.proxy(new Object[]{str, str2, str3, str4}, null, changeQuickRedirect, true, 1731, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(str, str2, str3, str4, null, null, null);
    }

    public static void createViewData(String str, String str2, String str3) {
        if (PatchProxy.proxy(new Object[]{str, str2, str3}, null, changeQuickRedirect, true, 1730, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(str, str2, str3, null, null, null, null);
    }

    public static void createViewData(String str, String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 1735, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The second argument lands in position, with pageId left null.
        createViewData(str, null, str2, null, null, null, null);
    }

    public static void createViewData(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 1734, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(str, null, null, null, null, null, null);
    }

    /**
     * Builds a new HBean on each call. If any step throws, the Throwable is printed and the fields
     * after that step stay unset. The partly filled bean still reaches DataSDK.initDataSDK.
     */
    public static void init(Application application, String devAppId, String sdkJarVersion, String sdkServiceVersion, String clientVersion) {
        if (PatchProxy.proxy(new Object[]{application, devAppId, sdkJarVersion, sdkServiceVersion, clientVersion}, null, changeQuickRedirect, true, 1715, new Class[]{Application.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HBean hBean = new HBean();
        try {
            DataSDK.setLogEnabled(DebugUtils.isDebug());
            // A HeaderProvider is registered with DataSDK before the bean is filled; the bean
            // built here is handed over separately in the finally block.
            DataSDK.initHeader(new HeaderProvider());
            hBean.setSdkType(sdkType);
            hBean.setAndroid(Build.VERSION.RELEASE);
            OSUtils.ROM rom = OSUtils.getRom();
            // The OS string is the ROM name, then the base version only if it is zero or more,
            // then the version only if it is non-null, each after a separator. With base version
            // -1 and a null version, the string is just the name.
            hBean.setOs(rom.name() + (rom.getBaseVersion() < 0 ? "" : Base64DecryptUtils.decrypt(new byte[]{}, 204) + rom.getBaseVersion()) + (rom.getVersion() != null ? Base64DecryptUtils.decrypt(new byte[]{}, 102) + rom.getVersion() : ""));
            Locale locale = application.getResources().getConfiguration().locale;
            hBean.setLang(locale.getLanguage());
            hBean.setRegion(locale.getCountry());
            // Passing false selects the standard-time short name even while daylight saving is in
            // effect.
            hBean.setTimeZone(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
            // These identifiers are read from AppInfoHelper's static fields at the moment init
            // runs.
            hBean.setImeiMd5(AppInfoHelper.uuidMd5);
            hBean.setImeiSha1(AppInfoHelper.secureUuid);
            hBean.setImeiSha2(AppInfoHelper.uuidDigest);
            hBean.setUa(AppInfoHelper.deviceSerial);
            hBean.setOaid(AppInfoHelper.oaid);
            hBean.setDevAppId(devAppId);
            hBean.setSdkJarVersion(sdkJarVersion);
            hBean.setSdkServiceVersion(sdkServiceVersion);
            hBean.setClientVersion(clientVersion);
            // Logged at error level, so the message appears even where debug logging is filtered
            // out.
            Logger.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 80) + application);
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            // The data SDK is initialized even if filling the header failed
            try {
                // Failures here are printed and not rethrown, so this step never makes init throw.
                DataSDK.initDataSDK(application, hBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requires startEvent to have run, since header is null until then. It writes the current time
     * in milliseconds, AppInfoHelper's network type, the stored fuid (null if setFuid was never
     * called) and the current sdkType.
     */
    static void initHeader() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1722, new Class[0], Void.TYPE).isSupported) {
            header.setLocalTime(System.currentTimeMillis());
            header.setNetwork(AppInfoHelper.networkType);
            header.setFuid(fuid);
            header.setSdkType(sdkType);
        }
    }

    /**
     * Stores the id as its decimal string, so 1024 becomes "1024". The new value reaches the
     * header only on the next initHeader.
     */
    public static void setFuid(long j) {
        if (!PatchProxy.proxy(new Object[]{new Long(j)}, null, changeQuickRedirect, true, 1714, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            fuid = String.valueOf(j);
        }
    }

    /**
     * After this, header refers to whatever DataSDK.getHeader returns. Call refreshHeader
     * afterwards to fill in time, network, fuid and sdkType.
     */
    public static void startEvent() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1716, new Class[0], Void.TYPE).isSupported) {
            DataSDK.updataTraceId();
            pageBeanQueue = new ConcurrentLinkedQueue<>();
            header = DataSDK.getHeader();
        }
    }

    /**
     * Same as startEvent() but also sets sdkType. The type is set after the header is fetched, so
     * it reaches the header only on the next refreshHeader.
     */
    public static void startEvent(int i) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, null, changeQuickRedirect, true, 1717, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            DataSDK.updataTraceId();
            pageBeanQueue = new ConcurrentLinkedQueue<>();
            header = DataSDK.getHeader();
            sdkType = i;
        }
    }
}
