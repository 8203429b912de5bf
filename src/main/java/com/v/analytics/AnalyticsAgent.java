/*
 * Passes analytics, purchase, level, profile and lifecycle calls from the app on to a list of
 * AdConfig plugins, and sends many of the events to AnalyticsCore as key behaviour events as well.
 * The plugin list is filled only by applicationAttachBaseContext. It reads XML strings from
 * AssetZipLoader, takes the text of one element from each, and creates an instance of each
 * distinct class name that is an AdConfig. Until that runs, every forwarding method loops over an
 * empty list. init acts once per instance, and recordEvent checks AnalyticsCore on its first call
 * and remembers whether it can be used.
 */
package com.v.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceProfile;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import app.core.core.AdConfig;
import app.core.util.AnalyticsCore;
import app.core.support.base.manager.AppInitializer;
import ad.core.manager.AssetZipLoader;
import ad.core.manager.PrefsStore;
import app.network.http.client.singleton.Singleton;
import app.sdk.core.base.sdk.tracker.AdTracker;
import app.startup.cache.StringDecryptor;

/**
 * Plugins are called in load order. A plugin that throws stops the later plugins from getting that
 * call, and the exception reaches the caller. The exceptions are crashUpload, realTimeUpload and
 * the map overload of event, which catch Throwable.
 */
public class AnalyticsAgent extends Singleton implements AdTracker {
    /**
     * Only loadPlugins adds to this list and nothing clears it, so a second
     * applicationAttachBaseContext call adds a second instance of every plugin.
     */
    private final List<AdConfig> plugins = new ArrayList<AdConfig>();
    /**
     * -1 means AnalyticsCore has not been checked yet, 0 means the check failed, and 1 means
     * AnalyticsCore.getInstance() returned without throwing.
     */
    private int sdkState = -1;
    private boolean initialized = false;

    // Reads plugin class names from the XML config entries and instantiates each one.
    private void loadPlugins(Context context) {
        // Keeps the order in which names are first seen and drops repeats, so a class named in
        // several XML entries gets one instance.
        List<String> nameList = new ArrayList<String>();
        try {
            String configTag = StringDecryptor.getDefault().decrypt(Base64DecryptUtils.decrypt(new byte[]{}, 71));
            List<String> xmlList = AssetZipLoader.loadFromSource(context, configTag);
            // A null or empty source returns before the loop at the end, so no plugins are loaded.
            if (xmlList == null || xmlList.size() == 0)
                return;
            for (String xmlString : xmlList) {
                // Each entry is parsed as a whole document from its default-charset bytes. A parse
                // error jumps to the catch blocks and skips the remaining entries, but names
                // already collected are still loaded below.
                Document root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xmlString.getBytes()));
                Element documentElement = root.getDocumentElement();
                if (documentElement != null) {
                    NodeList adNodeList = documentElement.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 7));
                    // Only the first element with the tag is used. item(0) returns null when there
                    // is none, and that case is skipped below.
                    Element element = (Element) adNodeList.item(0);
                    if (element != null) {
                        String value = element.getTextContent();
                        // The full text content, including any surrounding whitespace, is used as
                        // the class name exactly as it stands.
                        if (!nameList.contains(value)) {
                            nameList.add(value);
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }

        // This loop runs after the try block, so a failure partway through still loads the plugins
        // found before it.
        for (String name : nameList) {
            loadPlugin(name, context);

        }
    }

    /**
     * Resolves the name with this class's own loader. A class that cannot be found or instantiated
     * is dropped without notice, because every Exception is swallowed.
     */
    private void loadPlugin(String name, Context context) {
        if (name == null)
            return;
        ClassLoader classLoader = getClass().getClassLoader();
        try {
            Class<AdConfig> pluginType = AdConfig.class;
            Class<?> pluginClass = classLoader.loadClass(name);
            // Checks the type before newInstance, so only AdConfig subtypes are constructed and
            // the cast below cannot fail.
            if (pluginType.isAssignableFrom(pluginClass)) {
                AdConfig plugin = (AdConfig) pluginClass.newInstance();
                plugins.add(plugin);
            }
        } catch (Exception e) {

        }
    }

    public static AnalyticsAgent getInstance() {
        // Returns the instance that Singleton holds for this class. The plugin list and both flags
        // live on that instance.
        return (AnalyticsAgent) Singleton.getInstance(AnalyticsAgent.class);
    }

    // Checks once whether the core SDK is available, then forwards key events to it.
    public void recordEvent(String key, HashMap<String, String> map) {
        if (sdkState == -1) {
            // Set to 0 before the check, so a check that throws is never retried and later events
            // are dropped instead of probing again.
            sdkState = 0;
            try {
                AnalyticsCore.getInstance();
                sdkState = 1;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (sdkState == 1) {
            AnalyticsCore.getInstance().keyBehaviorEvent(key, map);
        }
    }


    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode,
                                         Intent data) {
        for (AdConfig plugin : plugins) {
            plugin.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (AdConfig plugin : plugins) {
            plugin.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (AdConfig plugin : plugins) {
            plugin.onDestroy(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (AdConfig plugin : plugins) {
            plugin.onPause(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (AdConfig plugin : plugins) {
            plugin.onResume(activity);
        }
    }

    /**
     * Loading happens here, before plugins get this call. Any plugin method called before this
     * point reaches no plugin.
     */
    public void applicationAttachBaseContext(Application application, Context context) {
        loadPlugins(application);
        for (AdConfig plugin : plugins) {
            plugin.applicationAttachBaseContext(application);
        }
    }

    public void applicationOnCreate(Application application) {
        for (AdConfig plugin : plugins) {
            plugin.applicationOnCreate(application);
        }
    }

    public void bonus(double amount, int source) {
        for (AdConfig plugin : plugins) {
            plugin.bonus(amount, source);
        }
    }

    public void bonus(String item, int count, double price, int source) {
        for (AdConfig plugin : plugins) {
            plugin.bonus(item, count, price, source);
        }
    }

    public void buy(String item, int count, double price) {
        for (AdConfig plugin : plugins) {
            plugin.buy(item, count, price);
        }
    }

    /**
     * The catch encloses the whole loop, so one failing plugin skips the remaining plugins but
     * nothing reaches the caller.
     */
    public void crashUpload(String key, HashMap<String, Object> data) {
        try {
            for (AdConfig plugin : plugins) {
                plugin.crashUpload(key, data);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void event(Context context, String name) {
        // Names with this prefix get launch timing added and go through the map overload. All
        // other names go to each plugin's name-only event and then to recordEvent with a null map.
        if (!TextUtils.isEmpty(name) && name.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 67))) {
            HashMap<String, String> map = new HashMap<String, String>();
            // With val 25, one key is set to "25". With val 90, the value is capped at "40" and a
            // second key gets a fixed value. In both cases the key added after the branch holds
            // the raw value, for example "90".
            int val = AppInitializer.shared().getSecondsSinceFirstLaunch();
            if (val > 40) {
                map.put(HexDecryptUtils.decrypt(new byte[]{}, 223), ("" + 40));
                map.put(HexDecryptUtils.decrypt(new byte[]{}, 248), Base64DecryptUtils.decrypt(new byte[]{}, 204));
            } else {
                map.put(HexDecryptUtils.decrypt(new byte[]{}, 182), ("" + val));
            }
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 197), (val + ""));
            event(context, name, map);
        } else {
            for (AdConfig plugin : plugins) {
                plugin.event(context, name);
            }
            recordEvent(name, null);
        }
    }

    public void event(Context context, String key, String value) {
        // A null value falls back to the name-only overload, so the prefix handling there applies.
        if (value == null) {
            event(context, key);
            return;
        }
        for (AdConfig plugin : plugins) {
            plugin.event(context, key, value);
        }
        // AnalyticsCore gets a one-entry map whose key is the event key itself.
        HashMap<String, String> map = new HashMap<String, String>(1);
        map.put(key, value);
        recordEvent(key, map);
    }

    public void event(Context context, String name, HashMap<String, String> map) {
        try {
            // Copying a null map throws NullPointerException, which the catch below absorbs, so
            // nothing is sent. Each plugin gets its own copy, so changes one plugin makes are seen
            // neither by the next plugin nor by recordEvent.
            HashMap<String, String> mapInner = new HashMap<String, String>(map);
            for (AdConfig plugin : plugins) {
                HashMap<String, String> mapUmeng = new HashMap<String, String>(mapInner);
                plugin.event(context, name, mapUmeng);
            }
            HashMap<String, String> mapSensor = new HashMap<String, String>(mapInner);
            recordEvent(name, mapSensor);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void report(Context context, String name, HashMap<String, String> map) {
        // The AdTracker entry point behaves exactly like the map overload of event.
        event(context, name, map);
    }

    /**
     * Unlike event, this call is not sent on to recordEvent.
     */
    public void eventValue(Context context, String eventId, HashMap<String, String> map, int value) {
        for (AdConfig plugin : plugins) {
            plugin.eventValue(context, eventId, map, value);
        }
    }

    public void failLevel(String level, String reason) {
        for (AdConfig plugin : plugins) {
            plugin.failLevel(level, reason);
        }
        // The AnalyticsCore key is a fixed prefix followed by the level text, so every level gets
        // its own key.
        String key = HexDecryptUtils.decrypt(new byte[]{}, 223) + level;
        recordEvent(key, null);
    }

    public void finishLevel(String level, String ret) {
        for (AdConfig plugin : plugins) {
            plugin.finishLevel(level, ret);
        }
        recordEvent(HexDecryptUtils.decrypt(new byte[]{}, 172) + level, null);
    }

    public void init(Context context) {
        // The flag is per instance, so repeated calls on the shared instance do nothing after the
        // first.
        if (initialized) {
            return;
        }
        initialized = true;
        for (AdConfig plugin : plugins) {
            plugin.init(context);
        }
        // PrefsStore returns 0 when the value is missing, which marks the first run. The flag is
        // then set to 1 and a one-time event is sent, while the event after the branch is sent on
        // every init.
        int firstInit = PrefsStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 142), 0);
        if (firstInit == 0) {
            PrefsStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 64), 1);
            event(context, Base64DecryptUtils.decrypt(new byte[]{}, 72));
        }
        event(context, HexDecryptUtils.decrypt(new byte[]{}, 195));
    }

    /**
     * Writes four device readings into the caller's map, changing it in place when it is not null.
     * The result goes only to plugins, not to recordEvent.
     */
    public void limitedEvent(Context context, String eventName, HashMap<String, String> map) {
        if (map == null) {
            map = new HashMap<String, String>();
        }

        // Each reading is stored as a string. The SSID is stored exactly as DeviceProfile returns
        // it.
        String[] network = {Base64DecryptUtils.decrypt(new byte[]{}, 15), DeviceProfile.getWifiSsid()};
        map.put(network[0], network[1]);
        String[] volume = {HexDecryptUtils.decrypt(new byte[]{}, 223), ("" + DeviceProfile.getMusicVolume())};
        map.put(volume[0], volume[1]);

        String[] battery = {Base64DecryptUtils.decrypt(new byte[]{}, 163), ("" + DeviceProfile.getBatteryPlugType())};
        map.put(battery[0], battery[1]);

        String[] batteryTemperature = {Base64DecryptUtils.decrypt(new byte[]{}, 74), ("" + DeviceProfile.getBatteryTemperature())};
        map.put(batteryTemperature[0], batteryTemperature[1]);
        // All plugins share this one map instance, unlike the map overload of event, which copies
        // it for each plugin.
        for (AdConfig plugin : plugins) {
            plugin.event(context, eventName, map);
        }
    }

    public void onPageEnd(String pageName) {
        for (AdConfig plugin : plugins) {
            plugin.onPageEnd(pageName);
        }
    }

    public void onPageStart(String pageName) {
        for (AdConfig plugin : plugins) {
            plugin.onPageStart(pageName);
        }
    }

    public void pay(double money, double coins, int source) {
        for (AdConfig plugin : plugins) {
            plugin.pay(money, coins, source);
        }
    }

    public void pay(double money, String item, int count, double price, int source) {
        for (AdConfig plugin : plugins) {
            plugin.pay(money, item, count, price, source);
        }
    }

    public void profileSignIn(String userId) {
        for (AdConfig plugin : plugins) {
            plugin.profileSignIn(userId);
        }
    }

    public void profileSignIn(String provider, String userId) {
        for (AdConfig plugin : plugins) {
            plugin.profileSignIn(provider, userId);
        }
    }

    public void profileSignOff() {
        for (AdConfig plugin : plugins) {
            plugin.profileSignOff();
        }
    }

    public void realTimeUpload(String key, HashMap<String, Object> data) {
        try {
            for (AdConfig plugin : plugins) {
                plugin.realTimeUpload(key, data);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setAccountId(String accountId) {
        for (AdConfig plugin : plugins) {
            plugin.setAccountId(accountId);
        }
    }

    public void setFirstLaunchEvent(Context context, List<String> list) {
        for (AdConfig plugin : plugins) {
            plugin.setFirstLaunchEvent(context, list);
        }
    }

    public void setOpenGLContext(GL10 gl) {
        for (AdConfig plugin : plugins) {
            plugin.setOpenGLContext(gl);
        }
    }

    /**
     * As with the level methods, the level number is added to a fixed prefix to form the
     * AnalyticsCore key, for example a prefix followed by "5".
     */
    public void setPlayerLevel(int level) {
        for (AdConfig plugin : plugins) {
            plugin.setPlayerLevel(level);
        }
        String key = Base64DecryptUtils.decrypt(new byte[]{}, 218) + level;
        recordEvent(key, null);
    }

    public void startLevel(String level) {
        for (AdConfig plugin : plugins) {
            plugin.startLevel(level);
        }
        recordEvent(Base64DecryptUtils.decrypt(new byte[]{}, 162) + level, null);
    }

    /**
     * Passed only to plugins. AnalyticsCore does not receive these parameters.
     */
    public void trackCommonParameter(Map<String, Object> map) {
        for (AdConfig plugin : plugins) {
            plugin.trackCommonParameter(map);
        }
    }

    public void trackCustomParameter(String parameter) {
        for (AdConfig plugin : plugins) {
            plugin.trackCustomParameter(parameter);
        }
    }

    public void use(String item, int count, double price) {
        for (AdConfig plugin : plugins) {
            plugin.use(item, count, price);
        }
    }

}
