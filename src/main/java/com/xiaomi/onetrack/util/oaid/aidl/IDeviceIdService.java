/*
 * Defines a Binder interface for querying device identifiers: an OAID, a VAID, a limit-tracking
 * flag and two keyed lookups. A Stub serves the calls and a proxy makes them. asInterface returns
 * the local implementation when the binder lives in this process and otherwise wraps the binder in
 * DeviceIdServiceProxy. The proxy and onTransact share one wire contract: transaction codes 1 to 5
 * map to the five methods in declaration order. Each request starts with an interface token, and
 * each reply carries an exception header followed by the value.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.codec.EmptyHolder;
import app.codec.StringDecoder2;

public interface IDeviceIdService extends IInterface {

    abstract class Stub extends Binder implements IDeviceIdService {
        /**
         * A null binder gives null. queryLocalInterface returns an object only for a binder
         * registered in this process under the given descriptor. The instanceof check means a
         * local object of another type is wrapped in the proxy as if it were remote.
         */
        public static IDeviceIdService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(EmptyHolder.decode(new byte[]{}, 42));
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IDeviceIdService)) {
                return new DeviceIdServiceProxy(iBinder);
            }
            return (IDeviceIdService) queryLocalInterface;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = EmptyHolder.decode(new byte[]{}, 132);
            switch (code) {
                case 1: {
                    data.enforceInterface(descriptor);
                    String result = getOaid();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case 2: {
                    data.enforceInterface(descriptor);
                    String result = getVaid();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case 3: {
                    data.enforceInterface(descriptor);
                    // Booleans travel as ints, 1 for true and 0 for false, and the proxy treats
                    // any non-zero value as true.
                    int enabled = isLimitTrackingEnabled() ? 1 : 0;
                    reply.writeNoException();
                    reply.writeInt(enabled);
                    return true;
                }
                case 4: {
                    data.enforceInterface(descriptor);
                    // Codes 4 and 5 read one string argument after the token, matching the
                    // writeString call in the proxy.
                    String result = getIdByKey(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case 5: {
                    data.enforceInterface(descriptor);
                    String result = getAaidByKey(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                // INTERFACE_TRANSACTION is the framework's descriptor query, so its reply carries
                // only the descriptor, with no exception header.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                default:
                    // Codes not handled here go to the default handling in Binder.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side proxy. Each call obtains a fresh pair of Parcels and recycles both before it
         * returns.
         */
        public static class DeviceIdServiceProxy implements IDeviceIdService {
            private IBinder remote;

            public DeviceIdServiceProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return remote;
            }

            @Override // com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService
            public String getOaid() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(EmptyHolder.decode(new byte[]{}, 176));
                    // A flags value of 0 makes the call synchronous, so it blocks until the reply
                    // arrives.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService
            public String getVaid() {
                String result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(EmptyHolder.decode(new byte[]{}, 206));
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                    return result;
                } catch (Exception e) {
                    e.printStackTrace();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService
            public boolean isLimitTrackingEnabled() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean enabled = false;
                try {
                    data.writeInterfaceToken(EmptyHolder.decode(new byte[]{}, 33));
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        enabled = true;
                    }
                    reply.recycle();
                } catch (Throwable th) {
                    reply.recycle();
                    data.recycle();
                    return enabled;
                }
                data.recycle();
                return enabled;
            }

            @Override // com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService
            public String getIdByKey(String str) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 153));
                    data.writeString(str);
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService
            public String getAaidByKey(String str) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(EmptyHolder.decode(new byte[]{}, 151));
                    data.writeString(str);
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    String getOaid();

    String getVaid();

    boolean isLimitTrackingEnabled();

    String getIdByKey(String str);

    String getAaidByKey(String str);
}
