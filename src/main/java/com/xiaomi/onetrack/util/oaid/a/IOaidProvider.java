/*
 * Binder interface with a single remote call that returns an OAID string. Stub registers an
 * interface descriptor on itself and turns an IBinder into either the local implementation in this
 * process or a Proxy. Proxy writes an interface token, sends transaction code 1 and reads a string
 * from the reply. Any failure in the call is printed and gives null.
 */
package com.xiaomi.onetrack.util.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.codec.StringDecoder2;

/**
 * A device service that gives the OAID in one call (code 1).
 */
public interface IOaidProvider extends IInterface {
    String getOaid();

    public static abstract class Stub extends Binder implements IOaidProvider {

        public Stub() {
            attachInterface(this, StringDecoder2.decode(new byte[]{}, 132));
        }

        // The local interface where the binder is in this process, else a proxy for the remote one.
        public IOaidProvider asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }

            IInterface queryLocalInterface = iBinder.queryLocalInterface(StringDecoder2.decode(new byte[]{}, 34));
            if (queryLocalInterface instanceof IOaidProvider) {
                return (IOaidProvider) queryLocalInterface;
            }

            return new Proxy(iBinder);
        }
    }

    class Proxy implements IOaidProvider {
        private IBinder remote;

        public Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
        }

        @Override
        public String getOaid() {
            // Both parcels come from the pool and go back to it after the call, whether it
            // succeeded or not, because the catch takes every Throwable.
            Parcel acquire = Parcel.obtain();
            Parcel acquire2 = Parcel.obtain();

            String outId = null;
            try {
                acquire.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 46));
                this.remote.transact(1, acquire, acquire2, 0);
                // readException rethrows an error the remote side wrote, so a service failure
                // lands in the catch and leaves null instead of reading a string.
                acquire2.readException();
                outId = acquire2.readString();
            } catch (Throwable th) {
                th.printStackTrace();
            }

            acquire2.recycle();
            acquire.recycle();

            return outId;
        }
    }
}
