/*
 * Declares a single-method Binder interface for reading an OAID, plus a proxy that calls it over a
 * remote binder. The proxy sends only an interface token as transaction 3, then reads an exception
 * header and a string from the reply. Any failure is printed and gives null.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.codec.EmptyHolder;

public interface IOaidService extends IInterface {
    String getOaid();

    final class OaidServiceProxy implements IOaidService {
        private IBinder remote;

        public OaidServiceProxy(IBinder iBinder) {
            this.remote = iBinder;
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
        }

        @Override
        public String getOaid() {
            String result;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(EmptyHolder.decode(new byte[]{}, 193));
                this.remote.transact(3, data, reply, 0);
                reply.readException();
                result = reply.readString();
            } catch (Throwable th) {
                th.printStackTrace();
                result = null;
            }
            // Every Throwable is caught above, so both Parcels are recycled here on success and on
            // failure.
            data.recycle();
            reply.recycle();
            return result;
        }
    }
}
