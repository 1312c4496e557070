/*
 * Binder interface for a device id service, used through Stub.Proxy. Each remote method writes an
 * interface token, sends a transaction code to the remote binder and reads the reply. isSupported
 * sends code 2 and reads an int, getOaid sends code 3 and reads a string, and d sends code 6 and
 * reads only the exception status. c makes no call and returns false. Every remote failure is
 * caught, so callers get false, null or nothing rather than an exception.
 */
package com.xiaomi.onetrack.util.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.codec.EmptyHolder;
import app.codec.StringDecoder2;

/**
 * A device id service that tells whether it supports the OAID (code 2) and gives it (code 3).
 */
public interface IOaidSupportService extends IInterface {

    boolean isSupported();

    boolean c();

    String getOaid();

    void d();

    abstract class Stub extends Binder implements IOaidSupportService {

        public static class Proxy implements IOaidSupportService {

            private IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public boolean isSupported() {
                // Stays false unless the whole call succeeds and the reply's int is non-zero; for
                // example, a reply of 0 and a thrown error both give false.
                boolean result = false;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 232));
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    // A non-zero reply from the service counts as supported.
                    if (reply.readInt() != 0) {
                        reply.recycle();
                        data.recycle();
                        result = true;
                    }
                } catch (Throwable th) {
                    reply.recycle();
                    data.recycle();
                    th.printStackTrace();
                }

                return result;
            }

            @Override
            public boolean c() {
                return false;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOaid() {
                // Stays null unless the transaction and readException both succeed; a null string
                // in the reply also gives null.
                String outId = null;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(EmptyHolder.decode(new byte[]{}, 234));
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    outId = reply.readString();
                } catch (Throwable th) {
                    // Failures leave the result null.
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return outId;
            }

            @Override
            public void d() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 241));
                    // Code 6 returns no value, but readException still surfaces a remote error,
                    // which then goes to the catch.
                    remote.transact(6, data, reply, 0);
                    reply.readException();
                } catch (Throwable th) {
                    // Failures are ignored.
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
