/*
 * Routes social-login, sharing, invite and user-info requests to pluggable SocialAgent instances
 * chosen by an integer type, and forwards Activity lifecycle events to every registered agent. On
 * first init(), agent class names are read from XML entries returned by AssetZipLoader, each class
 * is loaded and instantiated, and it joins the agents list only once its own init callback runs. A
 * default agent type is then read from an XML asset. Most requests are posted to the main thread,
 * and their results are copied into a HashMap and passed to SocialBridge. A separate queue holds
 * StringCallbacks until wxAppid is set.
 */
package com.belvilin.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.r.kfa.SocialAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import com.sdk.service.ResultCallback;
import com.sdk.service.ResultHolder;
import com.sdk.service.StringCallback;
import ad.core.manager.AssetZipLoader;
import com.xiaomi.onetrack.util.Logger2;
import ad.core.manager.MainThread;
import app.lifecycle.hook.ContextProvider;
import app.startup.cache.StringDecryptor;
import com.sytalix.SocialBridge;

public class SocialManager {

    /**
     * Static list of agent class names, filled by loadAgents and then read by init; it is cleared
     * at the start of each load.
     */
    private final static List<String> agentClassNames = new ArrayList<String>() {
    };
    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static SocialManager instance = null;
    /**
     * Volatile so that registerWxConfigCallback, which reads it without a lock, sees a value
     * written by setWxAppid on another thread.
     */
    private volatile String wxAppid;
    /**
     * Created lazily on the first registerWxConfigCallback call and null until then, which
     * notifyWxConfigCallbacks treats the same as an empty queue.
     */
    private CopyOnWriteArrayList<StringCallback> wxConfigCallbacks;
    /**
     * Agents whose init callback has completed; getAgent searches it in insertion order.
     */
    private List<SocialAgent> agents = new ArrayList<>();
    /**
     * Set once by init so that agent loading runs at most once per instance.
     */
    private boolean initialized = false;
    /**
     * Type used by getDefaultAgent; it is 0 until init runs, then 1 unless the asset XML selects
     * 2, 3 or 4.
     */
    private int defaultType = 0;

    /**
     * Static accessor that the anonymous init callback in loadAgent uses to reach the agents list
     * of the enclosing instance.
     */
    public static List getAgents(SocialManager socialManager) {
        return socialManager.agents;
    }

    /**
     * Delivers the current wxAppid to every queued callback and empties the queue; when there is
     * no queue or it is empty, it logs and returns.
     */
    private void notifyWxConfigCallbacks() {
        synchronized (SocialManager.class) {
            if (wxConfigCallbacks == null || wxConfigCallbacks.size() == 0) {
                Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 52), Base64DecryptUtils.decrypt(new byte[]{}, 123));
                return;
            } else {
                // CopyOnWriteArrayList iterates over a snapshot, so removing each callback inside
                // the loop is allowed and never skips an entry; each callback is called once and
                // then dropped.
                for (StringCallback wxConfigCallback : wxConfigCallbacks) {
                    wxConfigCallback.onStringResult(wxAppid);
                    wxConfigCallbacks.remove(wxConfigCallback);
                }
            }
        }
    }

    /**
     * Fills agentClassNames from the XML entries returned by AssetZipLoader; a null context leaves
     * the previous names untouched.
     */
    private void loadAgents(Context context) {
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 18), Base64DecryptUtils.decrypt(new byte[]{}, 40));
        if (context == null) {
            return;
        }
        // Cleared before the load, so a load that finds no entries leaves the list empty and no
        // agents are loaded.
        agentClassNames.clear();
        try {
            try {
                // The source argument for AssetZipLoader is produced by StringDecryptor from a
                // constant string.
                String datas = StringDecryptor.getDefault().decrypt(Base64DecryptUtils.decrypt(new byte[]{}, 205));
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 25), Base64DecryptUtils.decrypt(new byte[]{}, 163) + datas);
                List<String> agents = AssetZipLoader.loadFromSource(context, datas);
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 33), Base64DecryptUtils.decrypt(new byte[]{}, 245) + agents);
                // A null or empty result logs and returns early, skipping the completion log at
                // the end of the method.
                if (agents != null && agents.size() != 0) {
                    // each entry is an XML description naming one agent class
                    for (String agent : agents) {
                        // Each entry gets a fresh parser; a parse failure on one entry throws out
                        // of the loop, so the entries after it are not read.
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        DocumentBuilder builder = dbf.newDocumentBuilder();
                        Document document = builder.parse(new ByteArrayInputStream(agent.getBytes()));
                        Element rootElement = document.getDocumentElement();
                        if (rootElement != null) {
                            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 156), Base64DecryptUtils.decrypt(new byte[]{}, 147));
                            NodeList loginlagNodes = rootElement.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 50));
                            // Only the first element with the searched tag name is used; item(0)
                            // returns null when there is none, and the entry is then skipped.
                            Element loginlag = (Element) loginlagNodes.item(0);
                            if (loginlag != null) {
                                String clsname = loginlag.getTextContent();
                                // Duplicate names are kept, so the same class would be loaded and
                                // instantiated twice by init.
                                agentClassNames.add(clsname);
                                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 174), HexDecryptUtils.decrypt(new byte[]{}, 233) + loginlag.getTextContent());
                            }
                        }
                    }
                }
                else {
                    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 86), Base64DecryptUtils.decrypt(new byte[]{}, 132));
                    return;
                }
            } catch (IOException e) {
                // IOException, ParserConfigurationException and SAXException are printed and
                // swallowed, so init still loads whatever names were collected before the failure.
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            // Any other Throwable is logged and rethrown to the caller, which is init.
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 82), HexDecryptUtils.decrypt(new byte[]{}, 155));
            throw e;
        }
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 238), HexDecryptUtils.decrypt(new byte[]{}, 196));
    }

    /**
     * Loads one agent class by name and registers its instance asynchronously; a null name returns
     * after logging.
     */
    private void loadAgent(final String className) {
        String logstr = Base64DecryptUtils.decrypt(new byte[]{}, 128) + className;
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 2), logstr);
        if (className == null) return;
        Class<? extends SocialManager> socialManagerClass = getClass();
        Class<SocialAgent> loginAgentClass = SocialAgent.class;
        // Uses the class loader that loaded SocialManager, so agent classes must be visible to
        // that loader.
        ClassLoader loader = socialManagerClass.getClassLoader();
        Class<?> cls = null;
        try {
            cls = loader.loadClass(className);
            // Classes that do not implement SocialAgent are silently ignored.
            if (loginAgentClass.isAssignableFrom(cls)) {
                // newInstance requires an accessible no-argument constructor; if that fails, the
                // exception lands in the empty catch and no agent is added.
                final SocialAgent agent = (SocialAgent) cls.newInstance();
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 19), Base64DecryptUtils.decrypt(new byte[]{}, 39));
                // The agent receives the application context from ContextProvider and a Runnable;
                // the agent is added to the list only when that Runnable runs, so until then
                // getAgent cannot find it.
                agent.init(ContextProvider.getInstance().getContext(), new Runnable() {
                    @Override
                    public void run() {
                        String logstr = Base64DecryptUtils.decrypt(new byte[]{}, 136) + className;
                        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 159), logstr);
                        // The list is a plain ArrayList, so this add happens on whatever thread
                        // the agent uses to run the callback.
                        getAgents(SocialManager.this).add(agent);
                    }
                });
            }
        } catch (Exception e) {
        }

    }

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static SocialManager getInstance() {
        if (instance == null) {
            instance = new SocialManager();
        }
        return instance;
    }

    /**
     * Each lifecycle forwarder below passes the event to every registered agent in list order;
     * with no agents loaded, it does nothing.
     */
    public void activityOnActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        for (SocialAgent agent : agents) {
            agent.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnConfigurationChanged(final Activity activity, final Configuration newConfig) {
        for (SocialAgent agent : agents) {
            agent.onConfigurationChanged(activity, newConfig);
        }
    }

    /**
     * Calls init first, so the agents are loaded before the first onCreate is forwarded; only
     * agents whose init callback has already run receive it.
     */
    public void activityOnCreate(final Activity activity) {
        init();
        for (SocialAgent agent : agents) {
            agent.onCreate(activity);
        }
    }

    public void activityOnDestroy(final Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onDestroy(activity);
        }
    }

    public void activityOnNewIntent(final Activity activity, final Intent intent) {
        for (SocialAgent agent : agents) {
            agent.onNewIntent(activity, intent);
        }
    }

    public void activityOnPause(final Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onPause(activity);
        }
    }

    public void activityOnRestart(final Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onRestart(activity);
        }
    }

    public void activityOnResume(final Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onResume(activity);
        }
    }

    public void activityOnSaveInstanceState(final Activity activity, final Bundle outState) {
        for (SocialAgent agent : agents) {
            agent.onSaveInstanceState(activity, outState);
        }
    }

    public void activityOnStop(final Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onStop(activity);
        }
    }

    /**
     * Forwards onStart to every registered agent, like the other lifecycle methods.
     */
    public void activityonStart(final Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onStart(activity);
        }
    }

    /**
     * Uses kind, not type, to pick the agent; type is passed through to the agent's
     * askPeopleForSomething, and when no agent matches, nothing happens and no callback fires.
     */
    public void askPeopleForSomething(final int type, final String[] permissions, final String message, final String path, final int kind) {
        SocialAgent agent = getInstance().getAgent(kind);
        if (agent != null) {
            agent.askPeopleForSomething(type, permissions, message, path, new ResultCallback() {
                @Override
                public void onResult(ResultHolder result) {
                    // ResultHolder.setExtras fills the supplied map, which is then handed to
                    // SocialBridge.
                    HashMap<String, String> extra = new HashMap<>();
                    result.setExtras(extra);
                    SocialBridge.GezlFUWHLrMMmRme(extra);
                }
            });
        }
    }

    /**
     * Linear scan in insertion order; returns the first agent whose getType matches, or null. With
     * duplicate types, the earlier agent wins.
     */
    public SocialAgent getAgent(final int type) {
        for (SocialAgent agent : agents) {
            if (agent.getType() == type) {
                return agent;
            }
        }
        return null;
    }

    /**
     * Before init this looks up type 0; after init it looks up 1 to 4, depending on the asset XML.
     */
    public SocialAgent getDefaultAgent() {
        return getAgent(defaultType);
    }

    /**
     * Copies the agent's login ResultHolder into a new map; returns null when no agent matches or
     * the holder is null.
     */
    public HashMap<String, String> getLoginResult(final int type) {
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null) {
            ResultHolder holder = agent.getLoginResult();
            if (holder != null) {
                HashMap<String, String> extra = new HashMap<>();
                holder.setExtras(extra);
                return extra;
            }
        }
        return null;
    }

    /**
     * Same pattern as getLoginResult, but reads the agent's getUserInfo holder.
     */
    public HashMap<String, String> getUserInfo(final int type) {
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null) {
            ResultHolder holder = agent.getUserInfo();
            if (holder != null) {
                HashMap<String, String> userInfo = new HashMap<>();
                holder.setExtras(userInfo);
                return userInfo;
            }
        }
        return null;
    }

    /**
     * Synchronized on this instance; the flag is set before loading, so a load that throws or
     * finds nothing is not retried on later calls.
     */
    public void init() {
        synchronized (this) {
            if (!initialized) {
                initialized = true;
                loadAgents(ContextProvider.getInstance().getContext());
                // Each collected name is loaded in order, and each loadAgent swallows its own
                // failures.
                for (String item : agentClassNames) {
                    loadAgent(item);
                }
                // Fallback value, kept when the asset is missing, cannot be parsed, has no
                // matching tag, or has text that matches none of the four constants.
                defaultType = 1;
                try {
                    // the default agent type is read from an XML file in the assets
                    InputStream is = ContextProvider.getInstance().getContext().getAssets().open(Base64DecryptUtils.decrypt(new byte[]{}, 107));
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = dbf.newDocumentBuilder();
                    Document document = builder.parse(is);
                    Element rootElement = document.getDocumentElement();
                    if (rootElement != null) {
                        NodeList taggroupNodes = rootElement.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 88));
                        Element taggroup = (Element) taggroupNodes.item(0);
                        if (taggroup != null) {
                            String clsname = taggroup.getTextContent();
                            // Case-insensitive match of the tag text picks the type; for example,
                            // text matching the second constant gives defaultType 2.
                            if (clsname.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 213))) {
                                defaultType = 1;
                            } else if (clsname.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 0))) {
                                defaultType = 2;
                            } else if (clsname.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 74))) {
                                defaultType = 3;
                            } else if (clsname.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 160))) {
                                defaultType = 4;
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Runs on the main thread; the agent type is parsed from a params value, and the invite result
     * callback ignores its result.
     */
    public void invite(final HashMap<String, String> params) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (params != null && params.get(Base64DecryptUtils.decrypt(new byte[]{}, 145)) != null) {
                    // Integer.parseInt throws NumberFormatException for a non-numeric value; here
                    // that happens inside the posted task.
                    SocialAgent agent = getInstance().getAgent(Integer.parseInt(params.get(HexDecryptUtils.decrypt(new byte[]{}, 237))));
                    if (agent != null) {
                        agent.invite(params, new ResultCallback() {
                            @Override
                            public void onResult(ResultHolder result) {
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Synchronous check; returns false when params is null, the key is absent, or no agent matches
     * the parsed type.
     */
    public Boolean inviteEnable(final HashMap<String, String> params) {
        if (params != null && params.get(HexDecryptUtils.decrypt(new byte[]{}, 253)) != null) {
            SocialAgent agent = getInstance().getAgent(Integer.parseInt(params.get(HexDecryptUtils.decrypt(new byte[]{}, 171))));
            if (agent != null) {
                return agent.inviteEnable();
            }
        }
        return false;
    }

    /**
     * isInited, isLogined and isSupportSocialAgent all return false when no agent has the type,
     * and otherwise return the agent's own answer.
     */
    public boolean isInited(final int type) {
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null) {
            return agent.isInited();
        }
        return false;
    }

    public boolean isLogined(final int type) {
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null) {
            return agent.isLogined();
        }
        return false;
    }

    public boolean isSupportSocialAgent(final int type) {
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null) {
            return agent.isSupport();
        }
        return false;
    }

    /**
     * Passes id and path to the matching agent; when no agent matches, nothing happens.
     */
    public void launchMiniProgram(final int type, final String id, final String path) {
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null) {
            agent.launchMiniProgram(id, path);
        }
    }

    /**
     * Acts only for category 3; other categories do nothing.
     */
    public void launchPage(final int category, final String id, final String url) {
        if (category == 3) {
            Intent intent = null;
            try {
                // getPackageInfo throws when the named package is not installed, which skips to
                // the fallback intent built from url.
                ContextProvider.getInstance().getContext().getPackageManager().getPackageInfo(Base64DecryptUtils.decrypt(new byte[]{}, 132), 0);
                try {
                    // Builds a URI from a constant prefix plus id; if starting this activity
                    // throws, control also falls through to the url intent.
                    Uri uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 151) + id);
                    intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 135), uri);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the context comes from
                    // ContextProvider rather than from an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ContextProvider.getInstance().getContext().startActivity(intent);
                    return;
                } catch (Exception e) {
                }
            } catch (Exception e) {
            }
            {
                // Fallback path; unlike the first attempt it is not wrapped in try, so a failure
                // in startActivity here propagates to the caller.
                Uri uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 211) + url);
                intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 189), uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ContextProvider.getInstance().getContext().startActivity(intent);
            }
        }
    }

    /**
     * Posted to the main thread; the login result's count and extras are sent to
     * SocialBridge.DNPJzTcJrrs, and when no agent matches, nothing is sent.
     */
    public void login(final int type) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(type);
                if (agent != null) {
                    agent.login(new ResultCallback() {
                        @Override
                        public void onResult(ResultHolder result) {
                            HashMap<String, String> extra = new HashMap<>();
                            result.setExtras(extra);
                            SocialBridge.DNPJzTcJrrs(result.getCount(), extra);
                        }
                    });
                }
            }
        });
    }

    /**
     * Same as login(type), but it passes kind to the agent and reports through
     * SocialBridge.ZCJXwo.
     */
    public void login(final int type, final int kind) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(type);
                if (agent != null) {
                    agent.login(kind, new ResultCallback() {
                        @Override
                        public void onResult(ResultHolder result) {
                            HashMap<String, String> extra = new HashMap<>();
                            result.setExtras(extra);
                            SocialBridge.ZCJXwo(result.getCount(), extra);
                        }
                    });
                }
            }
        });
    }

    /**
     * Posted to the main thread; the caller's listener gets the agent's result, or null when no
     * agent has the type.
     */
    public void login(final int type, final ResultCallback lisntener) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(type);
                if (agent != null) {
                    agent.login(lisntener);
                } else {
                    lisntener.onResult(null);
                }
            }
        });
    }

    /**
     * Posted to the main thread; does nothing when no agent matches.
     */
    public void logout(final int type) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(type);
                if (agent != null) {
                    agent.logout();

                }
            }
        });
    }

    /**
     * Posted to the main thread; does nothing when no agent matches.
     */
    public void openApplication(final int type) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(type);
                if (agent != null) {
                    agent.openApplication();
                }
            }
        });
    }

    /**
     * Always uses the agent of type 1; the callback gets null when no such agent is registered.
     */
    public void openWxCustomer(final String contactId, final String url, final ResultCallback callback) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(1);
                if (agent != null) {
                    agent.openWxCustomer(contactId, url, callback);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * Calls back at once when wxAppid is already non-empty; otherwise it queues the callback until
     * setWxAppid runs. A null callback is ignored.
     */
    public void registerWxConfigCallback(StringCallback callback) {
        if (wxConfigCallbacks == null) {
            wxConfigCallbacks = new CopyOnWriteArrayList<>();
        }
        if (callback == null) {
            return;
        }
        // TextUtils.isEmpty treats null and the empty string alike, so callbacks stay queued until
        // a non-empty appid arrives.
        if (!TextUtils.isEmpty(wxAppid)) {
            callback.onStringResult(wxAppid);
            return;
        }
        wxConfigCallbacks.add(callback);
    }

    /**
     * Runs synchronously on the calling thread and is ignored when no agent has the type.
     */
    public void setUserInfo(final int type, HashMap<String, String> extra) {
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null) {
            agent.setUserInfo(extra);
        }
    }

    /**
     * Stores the appid first so that notifyWxConfigCallbacks delivers the new value; the queued
     * callbacks are notified even if appid is null or empty.
     */
    public void setWxAppid(String appid) {
        this.wxAppid = appid;
        notifyWxConfigCallbacks();
    }

    /**
     * Runs on the main thread; the type is parsed from a params value as in invite, and a non-null
     * result's title is written to the Android log.
     */
    public void share(final HashMap<String, String> params) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (params != null && params.get(HexDecryptUtils.decrypt(new byte[]{}, 186)) != null) {
                    SocialAgent agent = getInstance().getAgent(Integer.parseInt(params.get(Base64DecryptUtils.decrypt(new byte[]{}, 53))));
                    if (agent != null) {
                        agent.share(params, new ResultCallback() {
                            @Override
                            public void onResult(ResultHolder result) {
                                if (result != null) {
                                    String title = result.getTitle();
                                    Log.i(HexDecryptUtils.decrypt(new byte[]{}, 8), title);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * With kind 0 it calls the one-argument updateUserInfo and reports through
     * SocialBridge.dlplfm; any other kind is passed to the agent and reported through
     * SocialBridge.fIvfUQ.
     */
    public void updateUserInfo(final int type, final int kind) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(type);
                if (agent != null) {
                    if (kind == 0) {
                        agent.updateUserInfo(new ResultCallback() {
                            @Override
                            public void onResult(ResultHolder result) {
                                HashMap<String, String> extra = new HashMap<>();
                                result.setExtras(extra);
                                SocialBridge.dlplfm(result.getCount(), extra);
                            }
                        });
                    } else {
                        agent.updateUserInfo(new ResultCallback() {
                            @Override
                            public void onResult(ResultHolder result) {
                                HashMap<String, String> extra = new HashMap<>();
                                result.setExtras(extra);
                                SocialBridge.fIvfUQ(result.getCount(), extra);
                            }
                        }, kind);
                    }
                }
            }
        });
    }

    /**
     * Posted to the main thread; the listener gets null when no agent matches, otherwise the agent
     * reports to it directly.
     */
    public void updateUserInfo(final int type, final ResultCallback lisntener) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(type);
                if (agent != null) {
                    agent.updateUserInfo(lisntener);
                } else {
                    lisntener.onResult(null);
                }
            }
        });
    }
}
