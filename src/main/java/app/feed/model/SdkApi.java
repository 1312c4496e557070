/*
 * An interface gathering the app's calls into an SDK layer: lifecycle forwarding, login and
 * account state, role and level reporting, payment, ads, analytics events, key–value storage and
 * device queries. It holds no state or code, so behaviour, call order and threading all come from
 * the implementing class. Results come back either as return values or through Callbacks types.
 * Those are passed to requestPermission, queryOrder, playRewardVideo and showRewardedInterstitial,
 * or registered through setResultListener and setStateListener.
 */
package app.feed.model;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.feed.base.bean.ItemBean;

import java.io.BufferedInputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface SdkApi {
   void d(String tag, String message);

   String getAppName();

   String getChannel();

   String getImsi();

   String getOaid();

   /**
    * These six lifecycle methods each take a LifecycleOwner, the same shape as the androidx
    * DefaultLifecycleObserver callbacks, so a host can forward each event to the same-named
    * method.
    */
   void onCreate(LifecycleOwner owner);

   void onDestroy(LifecycleOwner owner);

   void onPause(LifecycleOwner owner);

   void onResume(LifecycleOwner owner);

   void onStart(LifecycleOwner owner);

   void onStop(LifecycleOwner owner);

   void setUserId(String userId);

   void showSplash();

   /**
    * The extras map comes first and the int price comes before productName. pay orders these
    * differently, so check the position of each argument when switching between the two.
    */
   void submitOrder(HashMap<String, String> extras, String productId, int price, String productName, int count);

   /**
    * Several Strings sit next to each other here (roleId, roleName, serverId, serverName,
    * partyName), so swapped arguments still compile. reportRoleEvent and reportRoleDetails use
    * different orders for similar fields.
    */
   void submitRoleInfo(int type, int level, String roleId, String roleName, int vipLevel, String serverId, String serverName, String partyName, String extra);

   void showToast(String message);

   void putFloat(String key, float value);

   void notifyResult(int code, String message);

   void hideBanner();

   void copyToClipboard(String text);

   void showRewardVideo(int scene);

   boolean isLoggedIn();

   void logEvent(String eventName);

   void showBanner();

   void logEventWithParams(String eventName, HashMap<String, String> params, int value);

   void setResultListener(Callbacks.ResultListener listener);

   void login();

   void logout();

   void setNickname(String nickname);

   void shareText(String text);

   void setCommonParams(HashMap<String, String> params);

   /**
    * reportLevelResultWithParams has the same leading fields, but it puts the params map before
    * mode and result and has no extra argument.
    */
   void reportLevelResult(int levelId, String levelName, int score, int stars, int duration, String mode, String result, String extra);

   void reportItemChange(int itemId, String itemName, int count);

   int getNetworkType();

   void exitGame();

   void showPrivacyPolicy();

   void setScreenSize(int width, int height);

   void showUserAgreement();

   void setUserProperty(String key, String value);

   boolean isRewardVideoReady();

   void loadRewardVideo(String slotId);

   void loadInterstitial(String slotId);

   void showNativeAd(String slotId, int x, int y, int width, int height, int style);

   void hideNativeAd();

   void loadBanner(String slotId);

   void setBannerPosition(int position);

   void destroyBanner();

   void loadNativeAd(String slotId);

   String getConfigValue(String key);

   String getDeviceId();

   void setBannerOffset(int x, int y);

   void setVolume(int volume);

   void setDebug(boolean enabled, String tag);

   String getAndroidId();

   void loadFullScreenVideo(String slotId);

   void showFullScreenVideo();

   void setUserName(String name);

   String getVersionName();

   void reportProgress(String taskId, int step, float percent);

   String getAppPackageName();

   void showInterstitial();

   /**
    * The interface does not say whether the stream is closed, so callers should not rely on either
    * outcome.
    */
   String readStream(BufferedInputStream stream);

   void setLevel(int level);

   void setMuted(boolean muted);

   void pauseGame();

   String getModel();

   void setServerId(String serverId);

   void setVipLevel(int vipLevel);

   void reportStage(int stageId, int result, int duration, String extra);

   void setAdEnabled(boolean enabled);

   /**
    * There are nine positional arguments with price, count and payType all int, so a swap among
    * them compiles without error.
    */
   void pay(String productId, String productName, int price, String orderId, String description, String extra, int count, int payType, String currency);

   int getVersionCode();

   void resumeGame();

   boolean isInterstitialReady();

   String getOsVersion();

   void setRoleId(String roleId);

   /**
    * Permissions are requested by an int request code with a callback for the outcome, while
    * hasPermission checks by permission name.
    */
   void requestPermission(int requestCode, Callbacks.Callback callback);

   void reportTaskProgress(String taskName, int count, float ratio);

   void setRoleName(String roleName);

   void saveString(String key, String value);

   void reportError(String tag, String message, String stack);

   void setServerName(String serverName);

   int getScreenWidth();

   void setGold(int gold);

   void trackEvent(String eventName, String value);

   String getUserId();

   void setGuildName(String guildName);

   void setStateListener(Callbacks.StateListener listener);

   /**
    * startLevel and failLevel take a String level id, but completeLevel takes an int, so callers
    * need both forms of the same level.
    */
   void startLevel(String levelId);

   String getBrand();

   void completeLevel(int levelId);

   void showFeedback();

   void failLevel(String levelId);

   void showMoreGames();

   void showRateDialog();

   void showBannerAt(String slotId, int position, int width, int height);

   /**
    * The amounts are doubles here, while reportPayment, reportOrder and reportPurchase use their
    * own mixes of double and int.
    */
   void reportRecharge(double amount, String currency, int channel, double virtualAmount, int status);

   String getString(String key);

   String getLanguage();

   void reportItemPurchase(String itemName, int count, float price);

   void startTask(String taskId);

   void bindAccount(String type, String account);

   boolean hasPermission(String permission);

   void reportLevelResultWithParams(int levelId, String levelName, int score, int stars, int duration, HashMap<String, String> params, String mode, String result);

   void trackPageStart(String pageName, String source);

   void queryOrder(String orderId, String productId, Callbacks.Callback callback);

   String getStringOrDefault(String key, String defaultValue);

   void setLogEnabled(boolean enabled, String tag);

   boolean isBannerShowing();

   void closeSplash();

   String getCountry();

   void showLoginDialog();

   void completeTask(String taskId);

   void reportPayment(double amount, int payType);

   void hideLoading();

   String formatText(String text);

   boolean addItem(ItemBean item);

   String getChannelName();

   boolean isFeatureEnabled(String feature);

   String getToken();

   void showLoading();

   HashMap<String, String> getCommonParams();

   void clearCache();

   void reportConsume(String itemName, int count, double price);

   /**
    * Callers must catch or declare these two checked exceptions, the ones thrown by
    * java.lang.reflect.Method.invoke.
    */
   boolean isEmulator() throws IllegalAccessException, InvocationTargetException;

   void showExitDialog();

   String getExtra(String key);

   void setAccountType(String accountType);

   void playRewardVideo(int scene, Callbacks.Callback callback);

   String getImei();

   void setAccountId(String accountId);

   String getLevelName(int chapter, int level);

   void setGender(String gender);

   /**
    * setAge takes a String, but getAge returns an int.
    */
   void setAge(String age);

   void reportCreateRole(String roleId, String roleName, String serverId, String serverName);

   /**
    * getInt and getCount both map a key to an int, and getString, getStringOrDefault,
    * getPreference, getExtra, getConfigValue and getMetaData map a key to a String. The interface
    * does not say which store each one reads.
    */
   int getInt(String key);

   void removeKey(String key);

   String getSdkVersion();

   void trackPageEnd(String pageName, String source);

   void preloadAd(String slotId);

   void onBackPressed();

   void putString(String key, String value);

   void setFloatViewPosition(int x, int y);

   void reportAdEvent(int eventType, String slotId);

   void setTrackParam(String key, String value);

   void reportLogin(String userId, String userName, String serverId, String serverName);

   void hideFloatView();

   void notifyAdResult(int adType, int code);

   void setLanguage(String language);

   void showFloatView();

   void reportLocation(double latitude, double longitude, int accuracy);

   void setSwitch(String group, String key, boolean enabled);

   void setNativeAdSize(int width, int height);

   void closeAd(int adType);

   boolean isAdReady(String slotId);

   void showAd(String slotId);

   void setAdAlpha(int adType, float alpha);

   void initAds();

   String escapeText(String text);

   void showNativeAdAt(String slotId, int x, int y, int width, int height);

   void hideSplash();

   void setPartyName(String partyName);

   String getOperator();

   void reportShare(String platform);

   void showDialog(String title, String message);

   void setProfession(String profession);

   void openMarket(String packageName);

   void setScore(int score);

   void requestReview();

   void reportRoleUpgrade(String roleId, String roleName, String serverId, String level);

   void setPower(String power);

   void onGameStart();

   /**
    * The refresh interval is a long.
    */
   void setAutoRefresh(boolean enabled, long intervalMs);

   int getScreenHeight();

   String getTimeZone();

   /**
    * Power is an int here but a String in setPower, and gender and balance are ints.
    */
   void reportRoleDetails(String roleId, int roleLevel, String roleName, int vipLevel, String serverId, int power, String serverName, String partyName, int gender,
           String profession, String createTime, int balance);

   String getCpuAbi();

   void reportOrder(String productId, int count, double price, int status);

   boolean checkVersion(String versionName, int versionCode);

   String getUserName();

   void onGameEnd();

   void setBannerVisible(boolean visible);

   void restartApp();

   void showTip(String message);

   void reportPageEvent(String pageName, int action, String extra);

   void reportValue(String category, String name, float value);

   void loginWithAccount(String account, String token);

   boolean isNetworkAvailable();

   void share(String title, String content, String imageUrl, String link, String platform, int type);

   String getDeviceInfo();

   void reportAdClick(int adType, int position, String slotId);

   void setChannelId(String channelId);

   void checkUpdate();

   String getSessionId();

   /**
    * This is the only method that takes a Context.
    */
   void init(Context context);

   void reportCustomEvent(String eventName, String eventValue);

   void setFloatViewVisible(boolean visible);

   void setCurrency(String currency);

   void setGameVersion(String version);

   /**
    * Items is a list of raw Maps and the result is a plain Object, so callers must cast both the
    * entries and the return value.
    */
   Object findItem(String key, List<Map> items);

   boolean isFirstLaunch();

   String getPreference(String key);

   void showSettings();

   void setSignature(String signature);

   void setInviteCode(String code);

   String getMetaData(String key);

   boolean isVideoPlaying();

   boolean isPaused();

   String getInstallTime();

   void resumeMusic();

   /**
    * configureAdWithParams takes the same leading fields, then a params map before style, position
    * and orientation, and it has no extra argument.
    */
   void configureAd(int adType, String appId, String slotId, String appKey, String title, int x, int y, int width, int height, String style,
           String position, String orientation, String extra);

   void pauseMusic();

   String getResolution();

   void playSound(String name);

   void stopSound();

   boolean isMusicOn();

   void openCustomerService();

   void showAntiAddiction();

   void showRealNameAuth();

   void configureAdWithParams(int adType, String appId, String slotId, String appKey, String title, int x, int y, int width, int height,
           HashMap<String, String> params, String style, String position, String orientation);

   void closeNativeAd();

   void refreshBanner();

   void reportRating(String itemId, String itemName, float rating);

   void setRewardAmount(int rewardType, int amount);

   String joinText(String first, String second);

   String getNetworkName();

   void onSceneLoaded();

   void reportPurchase(String itemName, int count, double price);

   String getBuildNumber();

   boolean isVip();

   String getPlatform();

   void trackEventWithParams(String eventName, HashMap<String, String> params);

   void showAchievements();

   void reportRoleEvent(int eventType, int roleLevel, String roleId, String roleName, int vipLevel, String serverId, String serverName, String extra);

   void showLeaderboard();

   void hideAllAds();

   void showInterstitialAt(String slotId, int x, int y, int size);

   void closeAllDialogs();

   void notifyPayResult(int code, String orderId);

   void setUserLevel(String level);

   void reportEventWithParams(int eventId, HashMap<String, String> params);

   boolean isInstalled(String packageName);

   void reportPayStart(String orderId, String productId, String productName, String price);

   int getCount(String key);

   void onGamePause();

   void setExtra(String extra);

   String getProcessName();

   int getBatteryLevel();

   void unlockAchievement(String achievementId);

   String getLocale();

   void reportAdRevenue(int adType, String slotId, String network, float revenue, int precision);

   void onGameResume();

   /**
    * This declares the same checked reflection exceptions as isEmulator.
    */
   String getSerial() throws IllegalAccessException, InvocationTargetException;

   void showRewardedInterstitial(int scene, Callbacks.Callback callback);

   void preloadRewardVideo();

   void preloadInterstitial();

   /**
    * setServerTime takes the same long type.
    */
   long getServerTime();

   boolean isAdFree();

   /**
    * hasKey and containsKey have the same signature, and the interface does not say whether they
    * check the same store.
    */
   boolean hasKey(String key);

   void setLeaderboardId(String leaderboardId);

   void showMessage(String message);

   void putExtra(String key, String value);

   void stopVideo();

   void setOrderId(String orderId);

   int getStatusBarHeight();

   void setCampaign(String campaign);

   void setMediaSource(String source);

   void setAppVersion(String version);

   int getNavigationBarHeight();

   void onGameExit();

   void showGuide();

   void reportUserInfo(HashMap<String, String> info);

   int getLoginType();

   void setReferrer(String referrer);

   void setDeviceToken(String token);

   void showPrivacyDialog();

   String getClipboardText();

   void reportFunnel(String step, String name, String extra);

   void setNotice(String notice);

   int getSignalStrength();

   String getInstallSource();

   void setRoleAttribute(String key, String value);

   int getAge();

   void reportBattle(int battleId, int result, int duration, String extra);

   void setServerTime(long time);

   void setGlobalParam(String key, String value);

   boolean containsKey(String key);

   /**
    * The int adType code is shared by closeAd, setAdAlpha, notifyAdResult, reportAdClick,
    * reportAdRevenue and getAdSlotId, but the interface defines no values for it.
    */
   boolean isAdTypeReady(int adType);

   void updateConfig(HashMap<String, String> config);

   void onAppBackground();

   String getAdSlotId(int adType);

   String getRewardName(int rewardType);

   int getRemainingTimes();

   /**
    * Unlike reportError, this takes no stack argument.
    */
   void reportException(String tag, String message);
}
