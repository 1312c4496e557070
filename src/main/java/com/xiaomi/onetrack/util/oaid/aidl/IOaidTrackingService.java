/*
 * Declares a Binder interface with an OAID query and a tracking-flag query, plus a proxy that
 * makes both as synchronous calls on a remote binder. getOaid uses transaction 1 and
 * isOaidTrackingEnabled uses transaction 2. Each call writes only an interface token and reads an
 * exception header before the value. Failures never propagate: getOaid prints the error and
 * returns null, while the flag query returns false without logging.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.codec.EmptyHolder;
import app.codec.StringDecoder2;

public interface IOaidTrackingService extends IInterface {
    String getOaid();

    boolean isOaidTrackingEnabled();

    final class OaidTrackingProxy implements IOaidTrackingService {
        private IBinder remote;

        public OaidTrackingProxy(IBinder iBinder) {
            this.remote = iBinder;
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
        }

        @Override
        public boolean isOaidTrackingEnabled() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            // enabled starts as false, so any failure before the reply int is read gives false.
            boolean enabled = false;
            try {
                data.writeInterfaceToken(EmptyHolder.decode(new byte[]{}, 93));
                this.remote.transact(2, data, reply, 0);
                reply.readException();
                if (reply.readInt() == 0) {
                    enabled = true;
                }
            } catch (Throwable unused) {
            }
            // All Throwables are caught, so this recycling runs on every path.
            data.recycle();
            reply.recycle();
            return enabled;
        }

        @Override
        public String getOaid() {
            String result;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 158));
                this.remote.transact(1, data, reply, 0);
                reply.readException();
                result = reply.readString();
            } catch (Throwable th) {
                th.printStackTrace();
                result = null;
            }
            // Recycling after the try covers both the success and failure paths, since the catch
            // does not return.
            data.recycle();
            reply.recycle();
            return result;
        }
    }
}
