/*
 * Keeps one registry of social authentication providers that is built from configuration.
 * loadConfig reads an asset list named by ConfigProvider, parses each entry as XML and collects
 * class names; init then creates each class that implements SocialAuthProvider and adds it to
 * agents once that agent's own init callback has run, and reads a second asset to pick the default
 * type. Lifecycle calls are passed to every registered agent, and public operations find an agent
 * by its getType value and forward to it, many of them posted through MainThreadPoster. Agent
 * results go through sendResult to the one listener set by setResultListener, while a separate
 * path hands wxAppid to waiting PathCallback listeners.
 */
package com.O.social.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.torletor.auth.base.SocialAuthProvider;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import app.bundle.security.storage.asset.AssetBundleLoader;
import app.bundle.security.storage.asset.Logger;
import app.bundle.security.storage.asset.MainThreadPoster;
import app.callback.PathCallback;
import app.callback.ResultInfo;
import app.callback.ResultListener;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.report.AppHolder;
import app.config.provider.ConfigProvider;

public class SocialManager {
    /**
     * Created on the first getInstance call. The constructor is public, but the posted operations
     * below look agents up through getInstance(), so a separately built instance still forwards to
     * the singleton's agents while sending results to its own listener.
     */
    private static SocialManager instance = null;
    /**
     * Filled only from agent init callbacks in loadAgent. getAgent scans it in insertion order, so
     * if two agents report the same type, the first one registered wins.
     */
    private List<SocialAuthProvider> agents;
    /**
     * Set before loading starts, so later init calls do nothing even if loading failed part way.
     */
    private boolean initialized = false;
    /**
     * Stays 0 until init runs, so getDefaultAgent called before init looks up type 0. init sets it
     * to 1 and may then change it to a value from 2 to 4.
     */
    private int defaultAgentType = 0;

    /**
     * Static, so it is shared by every instance; loadConfig clears it before refilling it.
     */
    private static final List<String> agentClassNames = new ArrayList<String>();

    /**
     * Created lazily in registerWxConfigCallback. It holds callbacks that wait until wxAppid has a
     * value.
     */
    private CopyOnWriteArrayList<PathCallback> wxConfigCallbacks;
    /**
     * Volatile so that a value written by setWxAppid on one thread is seen by
     * registerWxConfigCallback on another.
     */
    private volatile String wxAppid;
    private ResultListener resultListener;

    public SocialManager() {
        this.agents = new ArrayList();
    }

    /**
     * Runs under the class lock. Each queued callback receives the current wxAppid and is then
     * removed, so it fires at most once. The CopyOnWriteArrayList iterator walks a snapshot, which
     * is why removing entries inside the loop does not throw ConcurrentModificationException. With
     * no queued callbacks it only logs a warning.
     */
    private void notifyWxConfigCallbacks() {
        synchronized (SocialManager.class) {
            if (this.wxConfigCallbacks == null || this.wxConfigCallbacks.size() == 0) {
                Logger.warn(StringDecryptor.decrypt(new byte[]{}, 148), StringDecoder.decode(new byte[]{}, 187));
            } else {
                Iterator iterator = this.wxConfigCallbacks.iterator();

                while (iterator.hasNext()) {
                    PathCallback callback = (PathCallback) iterator.next();
                    callback.onPathResolved(this.wxAppid);
                    this.wxConfigCallbacks.remove(callback);
                }
            }
        }
    }

    /**
     * Does nothing for a null context, and in that case the existing names are not cleared. For a
     * null or empty asset list it logs and returns early. IOException,
     * ParserConfigurationException and SAXException are printed and the method falls through to
     * its final log, so names gathered before the failing entry stay in the list.
     */
    private void loadConfig(final Context context) {
        Logger.log(StringDecryptor.decrypt(new byte[]{}, 180), StringDecryptor.decrypt(new byte[]{}, 87));
        if (context != null) {
            agentClassNames.clear();

            try {
                try {
                    String configFile = ConfigProvider.sharedInstance().readText(StringDecoder.decode(new byte[]{}, 89));
                    Logger.log(StringDecryptor.decrypt(new byte[]{}, 49), StringDecoder.decode(new byte[]{}, 250) + configFile);
                    List socialChannelList = AssetBundleLoader.loadAssetList(context, configFile);
                    Logger.log(StringDecryptor.decrypt(new byte[]{}, 56), StringDecryptor.decrypt(new byte[]{}, 90) + socialChannelList);
                    if (socialChannelList != null && socialChannelList.size() != 0) {
                        Iterator iterator = socialChannelList.iterator();

                        while (iterator.hasNext()) {
                            String socialAgentNode = (String) iterator.next();
                            // Each list entry is a complete XML document held as a string. It is
                            // turned into bytes with the platform default charset.
                            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(socialAgentNode.getBytes())).getDocumentElement();
                            if (root != null) {
                                Logger.log(StringDecryptor.decrypt(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 162));
                                // Only the first element with the tag is read; entries that lack
                                // it add nothing.
                                Element classNameNode = (Element) root.getElementsByTagName(StringDecryptor.decrypt(new byte[]{}, 123)).item(0);
                                if (classNameNode != null) {
                                    agentClassNames.add(classNameNode.getTextContent());
                                    Logger.log(StringDecryptor.decrypt(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 120) + classNameNode.getTextContent());
                                }
                            }
                        }
                    } else {
                        Logger.log(StringDecryptor.decrypt(new byte[]{}, 212), StringDecoder.decode(new byte[]{}, 231));
                        return;
                    }
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                } catch (ParserConfigurationException configurationException) {
                    configurationException.printStackTrace();
                } catch (SAXException saxException) {
                    saxException.printStackTrace();
                }
            } catch (Throwable throwable) {
                Logger.log(StringDecryptor.decrypt(new byte[]{}, 100), StringDecoder.decode(new byte[]{}, 134));
                throw throwable;
            }

            Logger.log(StringDecoder.decode(new byte[]{}, 25), StringDecryptor.decrypt(new byte[]{}, 104));
        }
    }

    /**
     * A null name does nothing. The class is loaded with this class's own loader. A class that
     * does not implement SocialAuthProvider is skipped silently, and any exception, such as a
     * missing class or no accessible no-argument constructor, is swallowed, so one bad entry does
     * not stop the rest from loading.
     */
    private void loadAgent(String socialClassName) {
        Logger.log(StringDecoder.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 109) + socialClassName);
        if (socialClassName != null) {
            Class baseAgentClass = SocialAuthProvider.class;
            ClassLoader loader = this.getClass().getClassLoader();

            try {
                Class agentClass = loader.loadClass(socialClassName);
                if (baseAgentClass.isAssignableFrom(agentClass)) {
                    final SocialAuthProvider agent = (SocialAuthProvider) agentClass.newInstance();
                    Logger.log(StringDecryptor.decrypt(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 213));
                    // the agent is registered only once its own initialisation has finished
                    agent.init(AppHolder.getInstance().getApplication(), new Runnable() {
                        public void run() {
                            Logger.log(StringDecoder.decode(new byte[]{}, 227), StringDecoder.decode(new byte[]{}, 197) + socialClassName);
                            // Goes through the static getAgents accessor to reach the outer
                            // instance's list. If an agent's init never runs this callback, that
                            // agent is never registered and getAgent cannot find it.
                            SocialManager.getAgents(SocialManager.this).add(agent);
                        }
                    });
                }
            } catch (Exception ignored) {
            }

        }
    }

    /**
     * Synchronized, so two threads calling init for the first time load only once. The order is:
     * read the config names, create the agents, then choose the default type.
     */
    public synchronized void init() {
        if (!this.initialized) {
            this.initialized = true;
            this.loadConfig(AppHolder.getInstance().getApplication());
            Iterator iterator = agentClassNames.iterator();

            while (iterator.hasNext()) {
                String className = (String) iterator.next();
                this.loadAgent(className);
            }

            // This is the fallback when the asset is missing or unparsable, when the tag is
            // absent, or when its text matches none of the four values.
            this.defaultAgentType = 1;

            try {
                InputStream stream = AppHolder.getInstance().getApplication().getAssets().open(StringDecryptor.decrypt(new byte[]{}, 50));
                Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream).getDocumentElement();
                if (root != null) {
                    Element classNameNode = (Element) root.getElementsByTagName(StringDecoder.decode(new byte[]{}, 13)).item(0);
                    if (classNameNode != null) {
                        String type = classNameNode.getTextContent();
                        // Matching ignores case. The four recognised strings map to 1, 2, 3 and 4
                        // in that order; any other text leaves the value at 1. Parse errors are
                        // swallowed by the catch below.
                        if (type.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 24))) {
                            this.defaultAgentType = 1;
                        } else if (type.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 42))) {
                            this.defaultAgentType = 2;
                        } else if (type.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 78))) {
                            this.defaultAgentType = 3;
                        } else if (type.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 165))) {
                            this.defaultAgentType = 4;
                        }
                    }
                }
            } catch (Exception ignored) {
            }

        }
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it changes the registry.
     */
    public static List getAgents(SocialManager manager) {
        return manager.agents;
    }

    /**
     * Does a linear scan and returns the first agent whose getType equals type. It returns null
     * when nothing matches, which includes every call made before init has registered agents.
     */
    public SocialAuthProvider getAgent(int type) {
        Iterator iterator = this.agents.iterator();

        SocialAuthProvider agent;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            agent = (SocialAuthProvider) iterator.next();
        } while (agent.getType() != type);

        return agent;
    }

    public SocialAuthProvider getDefaultAgent() {
        return this.getAgent(this.defaultAgentType);
    }

    /**
     * Creates the instance lazily on the first call and returns that same object afterwards.
     */
    public static SocialManager getInstance() {
        if (instance == null) {
            instance = new SocialManager();
        }

        return instance;
    }

    /**
     * Forwards to agents in the order they were registered. This and the other lifecycle methods
     * only reach agents whose init callback has already run.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (SocialAuthProvider agent : agents) {
            agent.onActivityResult(activity, requestCode, resultCode, data);
        }

    }

    public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
        Iterator iterator = this.agents.iterator();

        while (iterator.hasNext()) {
            SocialAuthProvider agent = (SocialAuthProvider) iterator.next();
            agent.onConfigurationChanged(activity, newConfig);
        }

    }

    /**
     * Calls init first, so the first activity created triggers config loading and agent creation;
     * later calls only forward onCreate.
     */
    public void activityOnCreate(Activity activity) {
        this.init();
        Iterator iterator = this.agents.iterator();

        while (iterator.hasNext()) {
            SocialAuthProvider agent = (SocialAuthProvider) iterator.next();
            agent.onCreate(activity);
        }

    }

    public void activityOnDestroy(Activity activity) {
        Iterator iterator = this.agents.iterator();

        while (iterator.hasNext()) {
            SocialAuthProvider agent = (SocialAuthProvider) iterator.next();
            agent.onDestroy(activity);
        }

    }

    public void activityOnNewIntent(Activity activity, Intent newIntent) {
        Iterator iterator = this.agents.iterator();

        while (iterator.hasNext()) {
            SocialAuthProvider agent = (SocialAuthProvider) iterator.next();
            agent.onNewIntent(activity, newIntent);
        }

    }

    public void activityOnPause(Activity activity) {
        Iterator iterator = this.agents.iterator();

        while (iterator.hasNext()) {
            SocialAuthProvider agent = (SocialAuthProvider) iterator.next();
            agent.onPause(activity);
        }

    }

    public void activityOnRestart(Activity activity) {
        Iterator iterator = this.agents.iterator();

        while (iterator.hasNext()) {
            SocialAuthProvider agent = (SocialAuthProvider) iterator.next();
            agent.onRestart(activity);
        }

    }

    public void activityOnResume(Activity activity) {
        Iterator iterator = this.agents.iterator();

        while (iterator.hasNext()) {
            SocialAuthProvider agent = (SocialAuthProvider) iterator.next();
            agent.onResume(activity);
        }

    }

    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
        Iterator iterator = this.agents.iterator();

        while (iterator.hasNext()) {
            SocialAuthProvider agent = (SocialAuthProvider) iterator.next();
            agent.onSaveInstanceState(activity, outState);
        }

    }

    public void activityOnStop(Activity activity) {
        Iterator iterator = this.agents.iterator();

        while (iterator.hasNext()) {
            SocialAuthProvider agent = (SocialAuthProvider) iterator.next();
            agent.onStop(activity);
        }

    }

    public void activityonStart(Activity activity) {
        Iterator iterator = this.agents.iterator();

        while (iterator.hasNext()) {
            SocialAuthProvider agent = (SocialAuthProvider) iterator.next();
            agent.onStart(activity);
        }

    }

    /**
     * Posted to the main thread. It needs a non-null map that holds the checked key. The agent
     * type is parsed with Integer.parseInt, so a non-numeric value throws NumberFormatException
     * inside the posted runnable. Null results are dropped before reaching sendResult.
     */
    public void share(final HashMap<String, String> param) {
        MainThreadPoster.post(new Runnable() {
            public void run() {
                if (param != null && param.get(StringDecoder.decode(new byte[]{}, 123)) != null) {
                    SocialAuthProvider agent = SocialManager.getInstance().getAgent(Integer.parseInt(param.get(StringDecoder.decode(new byte[]{}, 45))));
                    if (agent != null) {
                        agent.share(param, new ResultListener() {
                            public void onResult(ResultInfo result) {
                                if (result != null) {
                                    SocialManager.this.sendResult(result);
                                }

                            }
                        });
                    }
                }

            }
        });
    }

    /**
     * Returns false when no agent of that type is registered.
     */
    public boolean isInited(int type) {
        SocialAuthProvider agent = SocialManager.getInstance().getAgent(type);
        return agent != null ? agent.isInited() : false;
    }

    /**
     * Returns false when no agent of that type is registered.
     */
    public boolean isLogined(int type) {
        SocialAuthProvider agent = SocialManager.getInstance().getAgent(type);
        return agent != null ? agent.isLogined() : false;
    }

    /**
     * The outcome goes to the shared listener through sendResult; if no agent matches, nothing is
     * reported.
     */
    public void login(final int type) {
        MainThreadPoster.post(new Runnable() {
            public void run() {
                SocialAuthProvider agent = SocialManager.getInstance().getAgent(type);
                if (agent != null) {
                    agent.login(new ResultListener() {
                        public void onResult(ResultInfo result) {
                            SocialManager.this.sendResult(result);
                        }
                    });
                }

            }
        });
    }

    public void login(final int type, final int subtype) {
        MainThreadPoster.post(new Runnable() {
            public void run() {
                SocialAuthProvider agent = SocialManager.getInstance().getAgent(type);
                if (agent != null) {
                    agent.login(subtype, new ResultListener() {
                        public void onResult(ResultInfo result) {
                            SocialManager.this.sendResult(result);
                        }
                    });
                }

            }
        });
    }

    /**
     * Unlike the other login overloads, the caller's listener gets the result directly. It
     * receives null when no agent matches, so listener must not be null in that case.
     */
    public void login(final int type, final ResultListener listener) {
        MainThreadPoster.post(new Runnable() {
            public void run() {
                SocialAuthProvider agent = SocialManager.getInstance().getAgent(type);
                if (agent != null) {
                    agent.login(listener);
                } else {
                    listener.onResult(null);
                }

            }
        });
    }

    public void logout(final int type) {
        MainThreadPoster.post(new Runnable() {
            public void run() {
                SocialAuthProvider agent = SocialManager.getInstance().getAgent(type);
                if (agent != null) {
                    agent.logout();
                }

            }
        });
    }

    /**
     * Runs on the calling thread rather than being posted. requestCode is moved to the first
     * argument when it is forwarded to the agent.
     */
    public void askPeopleForSomething(int type, String[] permissions, String title, String message, int requestCode) {
        SocialAuthProvider agent = getInstance().getAgent(type);
        if (agent != null) {
            agent.askPeopleForSomething(requestCode, permissions, title, message, new ResultListener() {
                public void onResult(ResultInfo result) {
                    SocialManager.this.sendResult(result);
                }
            });
        }

    }

    /**
     * Hands a fresh map to the result's setParams and returns that map. It returns null when no
     * agent matches or the agent returns no result.
     */
    public HashMap<String, String> getUserInfo(int type) {
        SocialAuthProvider agent = getInstance().getAgent(type);
        if (agent != null) {
            ResultInfo ret = agent.getUserInfo();
            if (ret != null) {
                HashMap<String, String> params = new HashMap<String, String>();
                ret.setParams(params);
                return params;
            }
        }

        return null;
    }

    /**
     * Posted to the main thread with the same map checks as share. The invite result callback is
     * empty, so invite outcomes are never passed to resultListener.
     */
    public void invite(final HashMap<String, String> param) {
        MainThreadPoster.post(new Runnable() {
            public void run() {
                if (param != null && param.get(StringDecoder.decode(new byte[]{}, 129)) != null) {
                    SocialAuthProvider agent = SocialManager.getInstance().getAgent(Integer.parseInt(param.get(StringDecoder.decode(new byte[]{}, 149))));
                    if (agent != null) {
                        agent.invite(param, new ResultListener() {
                            public void onResult(ResultInfo result) {
                            }
                        });
                    }
                }

            }
        });
    }

    /**
     * Returns a boxed Boolean. It is false when the map is null, the checked key is missing, or no
     * agent matches; a non-numeric type throws NumberFormatException on the calling thread.
     */
    public Boolean inviteEnable(HashMap<String, String> param) {
        if (param != null && param.get(StringDecryptor.decrypt(new byte[]{}, 214)) != null) {
            SocialAuthProvider agent = getInstance().getAgent(Integer.parseInt(param.get(StringDecoder.decode(new byte[]{}, 155))));
            if (agent != null) {
                return agent.inviteEnable();
            }
        }

        return false;
    }

    /**
     * Built the same way as getUserInfo: a fresh map is filled by setParams, and null is returned
     * when there is no agent or no result.
     */
    public HashMap<String, String> getLoginResult(int type) {
        SocialAuthProvider agent = getInstance().getAgent(type);
        if (agent != null) {
            ResultInfo ret = agent.getLoginResult();
            if (ret != null) {
                HashMap<String, String> params = new HashMap<String, String>();
                ret.setParams(params);
                return params;
            }
        }

        return null;
    }

    public void setUserInfo(int type, HashMap<String, String> userInfo) {
        SocialAuthProvider agent = getInstance().getAgent(type);
        if (agent != null) {
            agent.setUserInfo(userInfo);
        }

    }

    /**
     * The listener receives null when no agent matches, so it must not be null in that case.
     */
    public void updateUserInfo(final int type, final ResultListener listener) {
        MainThreadPoster.post(new Runnable() {
            public void run() {
                SocialAuthProvider agent = SocialManager.getInstance().getAgent(type);
                if (agent != null) {
                    agent.updateUserInfo(listener);
                } else {
                    listener.onResult(null);
                }

            }
        });
    }

    /**
     * A subtype of 0 selects the agent's single-argument updateUserInfo; any other value is passed
     * along. Both paths report through sendResult.
     */
    public void updateUserInfo(final int type, final int subtype) {
        MainThreadPoster.post(new Runnable() {
            public void run() {
                SocialAuthProvider agent = SocialManager.getInstance().getAgent(type);
                if (agent != null) {
                    if (subtype == 0) {
                        agent.updateUserInfo(new ResultListener() {
                            public void onResult(ResultInfo result) {
                                SocialManager.this.sendResult(result);
                            }
                        });
                    } else {
                        agent.updateUserInfo(new ResultListener() {
                            public void onResult(ResultInfo result) {
                                SocialManager.this.sendResult(result);
                            }
                        }, subtype);
                    }
                }

            }
        });
    }

    /**
     * Only one listener is kept; setting a new one replaces the old one, and null turns delivery
     * off.
     */
    public void setResultListener(ResultListener listener) {
        this.resultListener = listener;
    }

    /**
     * Results are dropped silently when no listener is set.
     */
    private void sendResult(ResultInfo result) {
        if (this.resultListener != null) {
            this.resultListener.onResult(result);
        }
    }

    /**
     * Returns false when no agent of that type is registered.
     */
    public boolean isSupportSocialAgent(int type) {
        SocialAuthProvider agent = getInstance().getAgent(type);
        return agent != null ? agent.isSupport() : false;
    }

    public void launchMiniProgram(int type, String programId, String path) {
        SocialAuthProvider agent = getInstance().getAgent(type);
        if (agent != null) {
            agent.launchMiniProgram(programId, path);
        }

    }

    /**
     * Always looks up agent type 1, whatever the default type is. The listener receives null when
     * that agent is absent.
     */
    public void openWxCustomer(final String imageUrl, final String buttonText, final ResultListener listener) {
        MainThreadPoster.post(new Runnable() {
            public void run() {
                SocialAuthProvider agent = SocialManager.getInstance().getAgent(1);
                if (agent != null) {
                    agent.openWxCustomer(imageUrl, buttonText, listener);
                } else {
                    listener.onResult(null);
                }

            }
        });
    }

    public void openApplication(final int type) {
        MainThreadPoster.post(new Runnable() {
            public void run() {
                SocialAuthProvider agent = SocialManager.getInstance().getAgent(type);
                if (agent != null) {
                    agent.openApplication();
                }

            }
        });
    }

    /**
     * Creates the queue even when callback is null. If wxAppid is already non-empty, the callback
     * is invoked at once and not stored; otherwise it waits until setWxAppid is called.
     */
    public void registerWxConfigCallback(PathCallback callback) {
        if (this.wxConfigCallbacks == null) {
            this.wxConfigCallbacks = new CopyOnWriteArrayList();
        }

        if (callback == null) {
            return;
        }

        if (!TextUtils.isEmpty(this.wxAppid)) {
            callback.onPathResolved(this.wxAppid);
            return;
        }

        this.wxConfigCallbacks.add(callback);
    }

    /**
     * Notifies and clears every queued callback even when the new value is null or empty, so those
     * callbacks can receive an empty id.
     */
    public void setWxAppid(String wxAppid) {
        this.wxAppid = wxAppid;
        this.notifyWxConfigCallbacks();
    }

    /**
     * Only pageType 3 is handled; any other value does nothing.
     */
    public void launchPage(int pageType, String installedPath, String fallbackPath) {
        if (pageType == 3) {
            boolean launched = false;

            // open the installed app's page if possible, otherwise fall back to the second address
            try {
                // getPackageInfo throws when the named package is not installed, which jumps to
                // the catch and so to the fallback path.
                AppHolder.getInstance().getApplication().getPackageManager().getPackageInfo(StringDecryptor.decrypt(new byte[]{}, 20), 0);
                Context context = AppHolder.getInstance().getApplication();
                Uri installedUri = Uri.parse(StringDecryptor.decrypt(new byte[]{}, 61) + installedPath);
                context.startActivity(new Intent(StringDecryptor.decrypt(new byte[]{}, 94), installedUri));
                launched = true;
            } catch (Exception e) {
                launched = false;
            }

            // The fallback also runs when building or starting the first intent throws. It sits
            // outside any try, so its own exceptions reach the caller.
            if (!launched) {
                Uri fallbackUri = Uri.parse(StringDecryptor.decrypt(new byte[]{}, 181) + fallbackPath);
                AppHolder.getInstance().getApplication().startActivity(new Intent(StringDecryptor.decrypt(new byte[]{}, 189), fallbackUri));
            }
        }

    }
}
