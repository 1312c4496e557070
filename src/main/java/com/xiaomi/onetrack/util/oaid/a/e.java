/*
 * Proxy for a second Binder interface with the same call shape: three strings go out and one
 * string comes back. The static a(IBinder) returns null for a null binder, returns the object
 * directly when it is local and implements e, and otherwise returns a new a_2 proxy. That proxy
 * writes the token and its arguments, sends transaction 1, and returns the reply string, or null
 * on any error.
 */
package com.xiaomi.onetrack.util.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.codec.EmptyHolder;
import app.codec.StringDecoder2;

public interface e extends IInterface {

    abstract class a extends Binder implements e {
        public static class a_2 implements e {

            /**
             * Binder held for the proxy's lifetime; both a(...) and asBinder use it.
             */
            public IBinder a;

            public a_2(IBinder remote) {
                this.a = remote;
            }

            public String a(String packageName, String caller, String tag) {
                String outResult = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    // The token is written first so the receiver can verify the interface before
                    // it reads the three strings that follow in order.
                    data.writeInterfaceToken(EmptyHolder.decode(new byte[]{}, 232));
                    data.writeString(packageName);
                    data.writeString(caller);
                    data.writeString(tag);
                    // This call blocks until the remote side replies; after it, readException
                    // turns a remote error into a local exception before the result is read.
                    a.transact(1, data, reply, 0);
                    reply.readException();
                    outResult = reply.readString();
                } catch (Exception e) {
                    // Errors are only printed, so a failed call looks the same to callers as a
                    // remote null reply.
                    e.printStackTrace();
                } finally {
                    data.recycle();
                    reply.recycle();
                }

                return outResult;
            }

            @Override
            public IBinder asBinder() {
                return this.a;
            }
        }

        /**
         * A null binder gives a null result rather than a proxy, so callers must check the result
         * before calling a(...).
         */
        public static e a(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }

            // A local implementation is returned as is; an object that is not an e falls through
            // to the remote proxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(StringDecoder2.decode(new byte[]{}, 17));
            if (queryLocalInterface != null && (queryLocalInterface instanceof e)) {
                return (e) queryLocalInterface;
            }

            return new a_2(iBinder);
        }
    }
}
