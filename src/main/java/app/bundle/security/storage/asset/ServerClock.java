/*
 * Keeps a wall-clock estimate anchored to an NTP answer, so that later reads advance with elapsed
 * realtime rather than with the device clock. syncWithServer queries the hosts on TaskExecutor
 * and, on success, records under the object lock a server time base together with the
 * elapsed-realtime moment it was taken; getServerDate adds the time elapsed since then to that
 * base.
 */
package app.bundle.security.storage.asset;

import android.os.SystemClock;

import app.codec.StringDecryptor;

import java.util.Date;

public class ServerClock {
    public long serverTimeBase;
    public long syncElapsedRealtime;
    public static ServerClock instance = null;
    public static String TAG = "DNTimeUtils";
    public String[] hosts = {};
    public boolean synced = false;

    public static ServerClock getInstance() {
        if (instance == null) {
            instance = new ServerClock();
        }
        return instance;
    }

    public void syncWithServer() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                NtpClient ntpClient = new NtpClient();
                String[] hostList = ServerClock.this.hosts;
                // Query each host in turn and stop at the first one that answers.
                for (String host : hostList) {
                    // A failed query moves on to the next host; if none answers, the earlier base
                    // and synced flag stay as they were.
                    if (ntpClient.query(host, 30000)) {
                        // Advances the NTP time by the realtime elapsed since the answer arrived;
                        // this value is only logged, in seconds.
                        long now = (ntpClient.getTime() + SystemClock.elapsedRealtime()) - ntpClient.getElapsedRealtime();
                        long nowDate = now / 1000;
                        Logger.log(ServerClock.TAG, StringDecryptor.decrypt(new byte[]{}, 76) + nowDate);
                        synchronized (ServerClock.this) {
                            ServerClock.this.syncElapsedRealtime = SystemClock.elapsedRealtime();
                            ServerClock.this.serverTimeBase = System.currentTimeMillis() + ntpClient.getOffset();
                            ServerClock.this.synced = true;
                        }
                        return;
                    }
                }
            }
        });
    }

    public synchronized Date getServerDate() {
        long sysTmUnBoot = SystemClock.elapsedRealtime();
        // Falls back to the device clock until a sync has succeeded.
        if (this.syncElapsedRealtime == 0) {
            return new Date((System.currentTimeMillis() - SystemClock.elapsedRealtime()) + sysTmUnBoot);
        }
        // Example: a base of 1,000,000 ms recorded at realtime 5,000 gives 1,003,000 ms when read
        // at realtime 8,000.
        return new Date((this.serverTimeBase + sysTmUnBoot) - this.syncElapsedRealtime);
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
