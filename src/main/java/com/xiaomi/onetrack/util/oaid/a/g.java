package com.xiaomi.onetrack.util.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.codec.EmptyHolder;
import app.codec.StringDecoder2;

public interface g extends IInterface {

    boolean a();

    boolean c();

    String b();

    void d();

    abstract class a extends Binder implements g {

        public static class a_2 implements g {

            private IBinder a;

            public a_2(IBinder remote) {
                this.a = remote;
            }

            @Override
            public boolean a() {
                boolean result = false;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 232));
                    a.transact(2, data, reply, 0);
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
                return a;
            }

            @Override
            public String b() {
                String outId = null;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(EmptyHolder.decode(new byte[]{}, 234));
                    a.transact(3, data, reply, 0);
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
                    a.transact(6, data, reply, 0);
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
