/*
 * Dispatches app lifecycle, event and payment calls to provider modules that it loads by
 * reflection, and forwards event and query calls to AnalyticsManager and PayProviderHolder.
 * applicationOnCreate runs loadConfig, which reads XML configs from an asset zip into two static
 * class-name lists, and then instantiates the app-level classes at once. init later instantiates
 * the init-level classes. Only AnalyticsProvider instances whose init returns true join the module
 * list that the dispatch methods iterate. The application must be set first, because loadConfig
 * leaves both lists empty when it is null.
 */
package app.core.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.midavio.StatsFacade;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.ads.config.ActivityRouter;
import app.network.http.client.singleton.Singleton;
import app.startup.cache.StringDecryptor;
import ad.core.manager.AssetZipLoader;
import com.xiaomi.onetrack.util.Logger2;
import ad.core.manager.PrefsStore;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AnalyticsCore extends Singleton {

    /**
     * Shared across instances because they are static; loadConfig clears them on every call, then
     * fills them, adding each class name only once.
     */
    private static final List<String> initClassNames = new ArrayList<>();
    private static final List<String> appClassNames = new ArrayList<>();

    /**
     * Returned by getActiveFlag only when reading the stored value throws; setActiveFlag sets it.
     */
    private int activeFlag = 0;
    /**
     * Providers whose init succeeded, kept in load order; every dispatch method walks this list.
     */
    private final List<AnalyticsProvider> modules = new ArrayList<>();
    /**
     * Makes init run its body once; later calls only log.
     */
    private boolean initialized = false;
    private Application application = null;

    /**
     * The list is empty unless loadConfig ran earlier, so applicationOnCreate must precede init
     * for any init-level class to load.
     */
    private void loadInitClasses() {
        for (String className : initClassNames) {
            loadModule(className);
        }
    }

    /**
     * Returns true when the class exists and is an AnalyticsProvider or AppInitializer, even if
     * the provider's init returned false. Returns false for a null name, an unrelated type or any
     * exception. The provider check comes first, so a class implementing both types is treated as
     * a provider. Initializers are never kept in modules.
     */
    private boolean loadModule(String className) {
        if (className == null) {
            return false;
        }

        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 95), className);
        try {
            Class<AnalyticsProvider> parent = AnalyticsProvider.class;
            // A missing class throws ClassNotFoundException, which the catch turns into false.
            Class<?> clazz = Class.forName(className);
            if (parent.isAssignableFrom(clazz)) {
                // Needs an accessible no-argument constructor; otherwise the exception is caught
                // and nothing is added.
                AnalyticsProvider module = (AnalyticsProvider) clazz.newInstance();
                // The application may still be null if neither application callback ran yet.
                if (module.init(application)) {
                    this.modules.add(module);
                }
                return true;
            } else if (AppInitializer.class.isAssignableFrom(clazz)) {
                AppInitializer initializer = (AppInitializer) clazz.newInstance();
                initializer.init(application);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // Collects the module class names declared in the XML configs.
    private void loadConfig() {
        // Cleared first, so an early return below leaves empty lists rather than names from a
        // previous call.
        AnalyticsCore.initClassNames.clear();
        AnalyticsCore.appClassNames.clear();

        if (application == null) {
            return;
        }

        String zipName;
        String logMessage;
        List<String> xmls;

        try {
            // If resolving the zip name throws, the method returns with both lists empty.
            String encryptedZipName = Base64DecryptUtils.decrypt(new byte[]{}, 33);
            zipName = StringDecryptor.getDefault().decrypt(encryptedZipName);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        String zipLogTag = Base64DecryptUtils.decrypt(new byte[]{}, 1);
        try {
            String zipLogPrefix = HexDecryptUtils.decrypt(new byte[]{}, 169);
            logMessage = zipLogPrefix + zipName;
            Logger2.info(zipLogTag, logMessage);
            // Yields the XML documents as strings; a failure here also returns with empty lists.
            xmls = AssetZipLoader.loadFromSource(application, zipName);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        String xmlLogTag = HexDecryptUtils.decrypt(new byte[]{}, 182);

        try {
            String xmlCountPrefix = Base64DecryptUtils.decrypt(new byte[]{}, 69);
            logMessage = xmlCountPrefix + xmls.size();
            Logger2.verbose(xmlLogTag, logMessage);
            // The try wraps the whole loop, so one malformed XML stops the remaining ones but
            // keeps names from earlier documents.
            for (int i = 0; i < xmls.size(); i++) {
                String xml = xmls.get(i);
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                // getBytes uses the platform default charset.
                Document doc = db.parse(new ByteArrayInputStream(xml.getBytes()));
                Element docElement = doc.getDocumentElement();
                if (docElement != null) {
                    String initTag = HexDecryptUtils.decrypt(new byte[]{}, 202);
                    NodeList nl = docElement.getElementsByTagName(initTag);
                    // Only the first matching element per document counts; item(0) is null when
                    // there is none, and that document is skipped for this list.
                    Element item = (Element) nl.item(0);
                    // Duplicates are dropped, e.g. two XMLs naming the same class add it once.
                    if (item != null && !AnalyticsCore.initClassNames.contains(item.getTextContent())) {
                        AnalyticsCore.initClassNames.add(item.getTextContent());
                    }

                    String appTag = HexDecryptUtils.decrypt(new byte[]{}, 252);
                    nl = docElement.getElementsByTagName(appTag);
                    item = (Element) nl.item(0);
                    if (item != null && !AnalyticsCore.appClassNames.contains(item.getTextContent())) {
                        AnalyticsCore.appClassNames.add(item.getTextContent());
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Singleton keeps one instance per class, so the cast is to the type it was asked for.
     */
    public static AnalyticsCore getInstance() {
        return (AnalyticsCore) Singleton.getInstance(AnalyticsCore.class);
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (AnalyticsProvider module : modules) {
            module.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (AnalyticsProvider module : modules) {
            module.onCreate(activity);
        }
        String tag = Base64DecryptUtils.decrypt(new byte[]{}, 101);
        String message = HexDecryptUtils.decrypt(new byte[]{}, 128);
        Logger2.info(tag, message);

        // Runs after every module has seen onCreate.
        AnalyticsManager.getInstance().onActivityResume(activity);
    }

    public void activityOnDestroy(Activity activity) {
        for (AnalyticsProvider module : modules) {
            module.onDestroy(activity);
        }

        // Called on each activity destroy, after the modules.
        AnalyticsManager.getInstance().destroyAll();
    }

    public void activityOnPause(Activity activity) {
        for (AnalyticsProvider module : modules) {
            module.onPause(activity);
        }

        String tag = HexDecryptUtils.decrypt(new byte[]{}, 140);
        String message = Base64DecryptUtils.decrypt(new byte[]{}, 106);
        Logger2.info(tag, message);

        AnalyticsManager.getInstance().pauseAll();
    }

    public void activityOnResume(Activity activity) {
        for (AnalyticsProvider module : modules) {
            module.onResume(activity);
        }
        String tag = HexDecryptUtils.decrypt(new byte[]{}, 162);
        String message = Base64DecryptUtils.decrypt(new byte[]{}, 234);
        Logger2.info(tag, message);

        AnalyticsManager.getInstance().resumeAll();
    }

    /**
     * Only stores the application; it loads no config.
     */
    public void applicationAttachBaseContext(Application application, Context base) {
        this.application = application;
        String tag = HexDecryptUtils.decrypt(new byte[]{}, 227);
        String message = HexDecryptUtils.decrypt(new byte[]{}, 35);
        Logger2.info(tag, message);
    }

    public void applicationOnCreate(Application application) {
        this.application = application;

        loadConfig();
        // Results of loadModule are ignored; failures only print a stack trace.
        for (String appClassName : appClassNames) {
            loadModule(appClassName);
        }

        // Logs how many app-level and init-level names the config produced.
        StringBuilder message = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 97));
        message.append(appClassNames.size());
        message.append(Base64DecryptUtils.decrypt(new byte[]{}, 53));
        message.append(initClassNames.size());
        String tag = Base64DecryptUtils.decrypt(new byte[]{}, 141);
        Logger2.info(tag, message.toString());
    }

    /**
     * Unlike the map overload, this reaches only the modules and is not logged or forwarded.
     */
    public void event(String eventId, String info) {
        for (AnalyticsProvider module : modules) {
            module.event(getApplication(), eventId, info);
        }
    }

    public void event(String eventID, HashMap<String , String> params) {
        // A null map becomes empty, so the logging and forwarding below never see null.
        if (params == null) {
            params = new HashMap<String , String>();
        }
        String tag = HexDecryptUtils.decrypt(new byte[]{}, 224) + eventID;
        String message = tag + HexDecryptUtils.decrypt(new byte[]{}, 169) + params.toString();
        Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 166), message);

        // The copy keeps the caller's map apart from everything downstream.
        HashMap<String, String> newParam = new HashMap<String, String>();
        try {
            if (params.size() > 0) {
                newParam.putAll(params);
            }

            for (AnalyticsProvider module : modules) {
                // Each module gets its own copy, so a module changing its map cannot affect other
                // modules or the later steps.
                module.event(getApplication(), eventID, new HashMap<String, String>(newParam));
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        keyBehaviorEvent(eventID, newParam);

        PayProviderHolder.getInstance().recordEvent(eventID, newParam);
    }

    /**
     * A non-empty router value is parsed, saved through AnalyticsManager and returned, e.g. "3"
     * saves and returns 3. An empty value falls back to PrefsStore with default 0. A non-numeric
     * value throws NumberFormatException, and the activeFlag field is returned.
     */
    public int getActiveFlag() {
        try {
            String logMessage = ActivityRouter.getInstance().getString(HexDecryptUtils.decrypt(new byte[]{}, 224));
            if (!TextUtils.isEmpty(logMessage)) {
                int saveFlag = Integer.parseInt(logMessage);
                AnalyticsManager.getInstance().saveInt(saveFlag);
                return saveFlag;
            } else {
                return PrefsStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 53), 0);
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
            String tag = HexDecryptUtils.decrypt(new byte[]{}, 109) + tr;
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 69);
            Logger2.debug(message, tag);
        }

        return activeFlag;
    }

    public Application getApplication() {
        return application;
    }

    public void init() {
        // Logging happens before the initialized check, so it occurs on every call.
        String tag = Base64DecryptUtils.decrypt(new byte[]{}, 151);
        String message = Base64DecryptUtils.decrypt(new byte[]{}, 83);
        Logger2.info(tag, message);
        if (initialized) {
            return;
        }

        // Set before the work below, so a throw in it does not let a later call run it again.
        initialized = true;
        StatsFacade.initialize();
        loadInitClasses();
        AnalyticsManager.getInstance().init();
    }

    public boolean isQueryEventTrigger(String eventName) {
        return PayProviderHolder.getInstance().isQueryEventTrigger(eventName);
    }

    /**
     * Goes only to AnalyticsManager, skipping the modules and PayProviderHolder.
     */
    public void keyBehaviorEvent(String eventID,HashMap<String , String> params) {
        if (params == null) {
            params = new HashMap<String , String>();
        }
        String tag = HexDecryptUtils.decrypt(new byte[]{}, 114) + eventID;
        String message = tag + HexDecryptUtils.decrypt(new byte[]{}, 133) + params;
        Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 176), message);
        AnalyticsManager.getInstance().event(eventID, params);
    }

    /**
     * Both pay overloads pass their arguments unchanged to each module in order.
     */
    public void pay(double money, double price, int count) {
        for (AnalyticsProvider module : modules) {
            module.pay(money, price, count);
        }
    }

    public void pay(double money, String orderID,int channel, double price, int count) {
        for (AnalyticsProvider module : modules) {
            module.pay(money, orderID, channel, price, count);
        }
    }

    public int queryAdTypeDisPlayCount(String logMessage) {
        return PayProviderHolder.getInstance().queryAdTypeDisPlayCount(logMessage);
    }

    public int queryAdTypeDisPlayIgnoreAdOutsideCount(String logMessage) {
        return PayProviderHolder.getInstance().queryAdTypeDisPlayIgnoreAdOutsideCount(logMessage);
    }

    public long queryEventTriggerNewTime(String eventName) {
        return PayProviderHolder.getInstance().queryEventTriggerNewTime(eventName);
    }

    public void registerMonitorEvent(ArrayList<String> list) {
        PayProviderHolder.getInstance().registerMonitorEvent(list);
    }

    /**
     * Persisted through AnalyticsManager as well.
     */
    public void setActiveFlag(int activeFlag) {
        this.activeFlag = activeFlag;
        AnalyticsManager.getInstance().saveInt(this.activeFlag);
    }

    public void setAppointEventListener(PayProviderHolder.EventListener eventListener) {
        PayProviderHolder.getInstance().setEventListener(eventListener);
    }
}
