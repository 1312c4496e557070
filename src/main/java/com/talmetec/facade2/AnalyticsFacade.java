/*
 * A static facade that forwards game analytics calls to the AnalyticsManager singleton: events,
 * levels, pages, profile sign-in and sign-off, payments, bonuses and item use. Event calls also
 * pass the Application taken from the AppHolder singleton; the other calls pass only their own
 * arguments. One entry point accepts event parameters as a JSON object string and flattens it into
 * a string map through a private parser before sending it. No state is kept between calls.
 */
package com.talmetec.facade2;

import android.text.TextUtils;

import com.talmetec.facade.AnalyticsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.report.AppHolder;

/**
 * 统计门面类
 */
public final class AnalyticsFacade {



    // 首次启动事件
    public static void trackFirstLaunch(HashMap<String, String> params) {
        // Only the keys are copied into the list; the map's values are dropped, so {"a":"1"}
        // reaches the manager as just ["a"].
        Set<String> keySet = params.keySet();
        ArrayList<String> list = new ArrayList<>();
        list.addAll(keySet);
        AnalyticsManager.getInstance().setFirstLaunchEvent(AppHolder.getInstance().getApplication(), list);
    }

    // 带label的事件统计
    public static void trackEventWithLabel(String eventName, String label) {
        // Like the other event calls, this needs AppHolder to already hold an Application.
        AnalyticsManager.getInstance().event(AppHolder.getInstance().getApplication(), eventName, label);
    }

    // 设置玩家等级
    public static void setPlayerLevel2(int level) {
        AnalyticsManager.getInstance().setPlayerLevel(level);
    }

    // 开始关卡
    public static void beginLevel(String levelId) {
        AnalyticsManager.getInstance().startLevel(levelId);
    }

    // 页面开始统计
    public static void trackPageStart(String pageName) {
        AnalyticsManager.getInstance().onPageStart(pageName);
    }

    // 登录账户
    public static void signInProfileWithId(String provider, String userId) {
        // This overload also passes a provider name; signInProfile sends only the user ID.
        AnalyticsManager.getInstance().profileSignIn(provider, userId);
    }

    // 失败关卡统计
    public static void trackFailLevel(String levelId, String reason) {
        AnalyticsManager.getInstance().failLevel(levelId, reason);
    }

    // 事件统计(JSON字符串)
    public static void trackEventJson(String eventName, String paramsJson) {
        // A null or empty JSON string sends no event at all, while "{}" still sends one with an
        // empty map.
        if (TextUtils.isEmpty(paramsJson)) {
            return;
        }
        // Malformed JSON does not stop the event: the parser returns an empty or partial map and
        // the event is sent with it.
        HashMap<String, String> paramsMap = parseJsonToMap(paramsJson);
        AnalyticsManager.getInstance().event(AppHolder.getInstance().getApplication(), eventName, paramsMap);
    }

    // 解析JSON字符串为Map
    private static HashMap<String, String> parseJsonToMap(String jsonStr) {
        HashMap<String, String> map = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject json = new JSONObject(jsonStr);
                // names() returns null rather than an empty array when the object has no keys,
                // hence the check below.
                JSONArray names = json.names();
                // 空对象没有键
                if (names != null) {
                    for (int i = 0; i < names.length(); i++) {
                        String key = names.getString(i);
                        // getString converts non-string values to text, so {"n":5,"ok":true} gives
                        // "5" and "true".
                        String value = json.getString(key);
                        map.put(key, value);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    // 带参数的购买统计
    public static void logPaymentWithItem(double cash, String itemName, int quantity, double price, int paySource) {
        AnalyticsManager.getInstance().pay(cash, itemName, quantity, price, paySource);
    }

    // 简单购买统计
    public static void logPaymentSimple(double cash, double coin, int paySource) {
        AnalyticsManager.getInstance().pay(cash, coin, paySource);
    }

    // 关卡完成统计
    public static void completeLevel(String levelId, String score) {
        AnalyticsManager.getInstance().finishLevel(levelId, score);
    }

    // 登录
    public static void signInProfile(String userId) {
        AnalyticsManager.getInstance().profileSignIn(userId);
    }

    // 页面结束统计
    public static void trackPageEnd(String pageName) {
        AnalyticsManager.getInstance().onPageEnd(pageName);
    }

    // 简单事件统计
    public static void trackEventName(String eventName) {
        AnalyticsManager.getInstance().event(AppHolder.getInstance().getApplication(), eventName);
    }

    // 使用道具统计
    public static void trackUse(String itemId, int quantity, double price) {
        AnalyticsManager.getInstance().use(itemId, quantity, price);
    }

    // 退出登录
    public static void signOffProfile() {
        AnalyticsManager.getInstance().profileSignOff();
    }

    // 带类型的奖励统计
    public static void trackBonus(String bonusName, int quantity, double price, int source) {
        AnalyticsManager.getInstance().bonus(bonusName, quantity, price, source);
    }

    // 带参数的事件统计
    public static void trackEventParams(String eventName, HashMap<String, String> params) {
        AnalyticsManager.getInstance().event(AppHolder.getInstance().getApplication(), eventName, params);
    }

    // 简单奖励统计
    public static void trackBonusSimple(double coin, int source) {
        AnalyticsManager.getInstance().bonus(coin, source);
    }

    // 带标记值的事件统计
    public static void trackEventValue(String eventName, HashMap<String, String> params, int markedValue) {
        // markedValue goes along with the map as a separate numeric argument.
        AnalyticsManager.getInstance().eventValue(AppHolder.getInstance().getApplication(), eventName, params, markedValue);
    }

    // 购买物品
    public static void buyItem(String itemId, int quantity, double price) {
        AnalyticsManager.getInstance().buy(itemId, quantity, price);
    }
}
