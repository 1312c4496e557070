/*
 * Stand-in for the Umeng game analytics SDK's UMGameAgent (not served by a
 * registry). It sends nothing: it keeps every call it is given, in order, in
 * {@link #calls} (the method name, then the arguments) where a test can read it.
 */
package com.umeng.analytics.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UMGameAgent {

    public static final List<List<Object>> calls = new ArrayList<>();

    private static void keep(Object... call) {
        synchronized (calls) {
            calls.add(Arrays.asList(call));
        }
    }

    public static void init(Context context) {
        keep("init", context);
    }

    public static void pay(double money, double coin, int source) {
        keep("pay", money, coin, source);
    }

    public static void pay(double money, String item, int number, double price, int source) {
        keep("pay", money, item, number, price, source);
    }

    public static void startLevel(String level) {
        keep("startLevel", level);
    }

    public static void finishLevel(String level) {
        keep("finishLevel", level);
    }

    public static void failLevel(String level) {
        keep("failLevel", level);
    }

    public static void buy(String item, int number, double price) {
        keep("buy", item, number, price);
    }

    public static void use(String item, int number, double price) {
        keep("use", item, number, price);
    }

    public static void bonus(double coin, int trigger) {
        keep("bonus", coin, trigger);
    }

    public static void bonus(String item, int number, double price, int trigger) {
        keep("bonus", item, number, price, trigger);
    }

    public static void setPlayerLevel(int level) {
        keep("setPlayerLevel", level);
    }
}
