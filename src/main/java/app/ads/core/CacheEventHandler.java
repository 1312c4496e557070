/*
 * Delivers messages on the main thread to a shared set of listeners. handleMessage forwards each
 * message to every registered OnMessageListener, newest first, or logs when none is registered.
 * The shared handler comes from getInstance, which leaves construction to a nested holder class.
 */
package app.ads.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Vector;

import static app.codec.StringDecryptor.decrypt;

public class CacheEventHandler extends Handler
{
    public static final String TAG = CacheEventHandler.class.getSimpleName();

    public CacheEventHandler()
    {
        // Binding to the main looper makes every message run on the UI thread, whichever thread
        // builds this handler or posts to it.
        super(Looper.getMainLooper());
        Log.e(TAG, decrypt(new byte[]{}, 166));
    }

    public Vector<OnMessageListener> listeners = new Vector<>();

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        if (getListenerCount() > 0)
        {
            dispatchToListeners(msg);
        }
        else
        {
            Log.e(TAG, decrypt(new byte[]{}, 129));
        }
    }

    public final void dispatchToListeners(Message msg)
    {
        // Work on a snapshot, notifying the most recently added listener first
        Object[] listenersSnapshot = listeners.toArray();
        // With three listeners the loop calls indexes 2, 1 and 0; a listener added or removed
        // during a call takes effect only from the next message.
        int i = listenersSnapshot.length - 1;
        while(i >= 0)
        {
            CacheEventHandler.OnMessageListener listener = (CacheEventHandler.OnMessageListener) listenersSnapshot[i];
            listener.onMessage(msg);
            i--;
        }
    }

    public static CacheEventHandler getInstance()
    {
        // This is thread safe and lazy loaded...
        return CacheEventHandler.HandlerHolder.getInstance();
    }

    public interface OnMessageListener
    {
        void onMessage(Message msg);
    }

    public synchronized int getListenerCount()
    {
        return listeners.size();
    }

    public static class HandlerHolder
    {
        public final static CacheEventHandler INSTANCE = new CacheEventHandler();

        public static CacheEventHandler getInstance()
        {
            return INSTANCE;
        }
    }
}
