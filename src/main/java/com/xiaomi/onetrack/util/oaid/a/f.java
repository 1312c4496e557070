package com.xiaomi.onetrack.util.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.codec.StringDecoder2;

public interface f extends IInterface {
    String a();

    public static abstract class b extends Binder implements f {

        public b() {
            attachInterface(this, StringDecoder2.decode(new byte[]{}, 132));
        }

        // The local interface where the binder is in this process, else a proxy for the remote one.
        public f a(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }

            IInterface queryLocalInterface = iBinder.queryLocalInterface(StringDecoder2.decode(new byte[]{}, 34));
            if (queryLocalInterface instanceof f) {
                return (f) queryLocalInterface;
            }

            return new f.a(iBinder);
        }
    }

    class a implements f {
        private IBinder a;

        public a(IBinder remote) {
            this.a = remote;
        }

        @Override
        public IBinder asBinder() {
            return this.a;
        }

        @Override
        public String a() {
            Parcel acquire = Parcel.obtain();
            Parcel acquire2 = Parcel.obtain();

            String outId = null;
            try {
                acquire.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 46));
                this.a.transact(1, acquire, acquire2, 0);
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
