/*
 * Client for a Binder interface that sends three strings and gets one string back. The static
 * a(IBinder) is the entry point: it returns null for a null binder, returns the object directly
 * when it is local and implements d, and otherwise wraps the binder in the a_2 proxy. The proxy's
 * a(...) packs the interface token and the three arguments into a parcel, sends transaction 1, and
 * reads back a single string.
 */
package com.xiaomi.onetrack.util.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.codec.EmptyHolder;
import app.codec.StringDecoder2;

public interface d extends IInterface {

    abstract class a extends Binder implements d {

        public static class a_2 implements d {
            /**
             * Remote binder that every call goes through; asBinder hands back this same object.
             */
            public IBinder a;

            public a_2(IBinder remote) {
                this.a = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.a;
            }

            public String a(String serviceType, String accountType, String callingPackage) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result = null;
                try {
                    // The token goes in ahead of the arguments, and the three strings must stay in
                    // the order the receiving stub reads them.
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 188));
                    data.writeString(serviceType);
                    data.writeString(accountType);
                    data.writeString(callingPackage);
                    // Code 1 with flags 0 is a blocking two-way call; readException rethrows any
                    // error the remote side wrote before the reply string is read.
                    this.a.transact(1, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } catch (Exception e) {
                    // Any failure is printed and swallowed, so the method returns null and callers
                    // must treat null as no result.
                    e.printStackTrace();
                } finally {
                    // Both parcels are recycled on every path, success or failure, since they came
                    // from the shared pool.
                    data.recycle();
                    reply.recycle();
                }
                return result;
            }
        }

        public static d a(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }

            // A binder in the same process yields its local object here, which avoids parcel
            // marshalling; any other binder gets a new proxy on each call.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(EmptyHolder.decode(new byte[]{}, 151));
            if (queryLocalInterface != null && (queryLocalInterface instanceof d)) {
                return (d) queryLocalInterface;
            }
            return new a_2(iBinder);
        }

    }
}
