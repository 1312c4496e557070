/*
 * Keeps one EventReceiver, created when the class loads, and registers it on a given context for
 * two actions each time register is called. init creates the single ReceiverRegistrar instance,
 * whose constructor hands a RegistrarInitTask holding the application context to TaskExecutor.
 * Register and init are independent; register works whether or not init has run.
 */
package com.xiaomi.onetrack.event2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import app.bundle.security.storage.asset.TaskExecutor;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

/**
 * OneTrack SDK自身的Receiver管理类。
 */
public class ReceiverRegistrar {

    private static final String TAG = StringDecoder.decode(new byte[]{}, 157);
    private static ReceiverRegistrar instance;

    /**
     * Shared by every register call, so all registrations use this same receiver object.
     */
    private static BroadcastReceiver receiver;

    static {
        receiver = new EventReceiver();
    }

    private ReceiverRegistrar(Context context) {
        // The task gets the application context, which lives as long as the process, rather than
        // the context passed in.
        final Context appContext = context.getApplicationContext();
        TaskExecutor.getInstance().execute(new RegistrarInitTask(this, appContext));
    }



    /**
     * 初始化此对象。
     */
    public static void init(Context context) {
        // Only the first call creates the instance and queues the init task; later calls, even
        // with another context, do nothing.
        if (instance == null) { //NOPMD
            instance = new ReceiverRegistrar(context);
        }
    }

    /**
     * 注册广播接收器
     */
    public static void register(Context context) {
        // Each call performs a new registerReceiver with the shared receiver and a freshly built
        // filter.
        registerReceiver(context);
    }


    /**
     * 动态注册接收器。
     */
    private static void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(new byte[]{}, 132));
        filter.addAction(StringDecryptor.decode(new byte[]{}, 100));
        // After this call, broadcasts matching either action reach EventReceiver.onReceive.
        context.registerReceiver(receiver, filter);
    }


}
