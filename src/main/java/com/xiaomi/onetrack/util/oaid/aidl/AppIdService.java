/*
 * Defines a binder interface for reading an OAID, a secondary id and per-package ids, plus a
 * support check. It includes both sides of the call: a stub that unpacks incoming transactions and
 * dispatches them to an implementation, and a proxy that packs calls into transactions for a
 * remote binder. Both sides must agree on transaction codes 1 to 5 and on the interface
 * descriptor, because enforceInterface rejects a request whose token does not match. asInterface
 * chooses between a local implementation and a proxy.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface AppIdService extends IInterface {
    String getOaid();

    String getSecondaryId();

    boolean isSupported();

    String getIdForPackage(String packageName);

    String getSecondaryIdForPackage(String packageName);

    /**
     * Subclasses supply the five interface methods; onTransact is the binder entry point that
     * calls them.
     */
    public static abstract class AppIdServiceStub extends Binder implements AppIdService {
        public AppIdServiceStub() {
        }

        /**
         * A null binder yields null. queryLocalInterface returns an object only for an in-process
         * binder registered under the descriptor; otherwise calls go through a new proxy.
         */
        public static AppIdService asInterface(IBinder b) {
            if (b == null) {
                return null;
            } else {
                IInterface iin = b.queryLocalInterface(HexDecryptUtils.decrypt(new byte[]{}, 59));
                return (AppIdService) (iin != null && iin instanceof AppIdService ? (AppIdService)iin : new AppIdServiceStub.AppIdServiceProxy(b));
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The descriptor checked in every numbered case must equal the token the proxy writes
            // first in each request.
            String descriptor = Base64DecryptUtils.decrypt(new byte[]{}, 225);
            String str;
            switch(code) {
                case 1:
                    // enforceInterface reads the token and throws SecurityException on a mismatch,
                    // so the reads that follow start at the arguments.
                    data.enforceInterface(descriptor);
                    str = this.getOaid();
                    // writeNoException must come before the result, because the proxy calls
                    // readException before it reads the value.
                    reply.writeNoException();
                    reply.writeString(str);
                    return true;
                case 2:
                    data.enforceInterface(descriptor);
                    str = this.getSecondaryId();
                    reply.writeNoException();
                    reply.writeString(str);
                    return true;
                case 3:
                    data.enforceInterface(descriptor);
                    boolean result = this.isSupported();
                    reply.writeNoException();
                    // Booleans travel as an int, 1 for true and 0 for false. The proxy treats any
                    // non-zero value as true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                case 4:
                    data.enforceInterface(descriptor);
                    // The package name is the only argument and is read right after the token, in
                    // the order the proxy wrote it.
                    str = this.getIdForPackage(data.readString());
                    reply.writeNoException();
                    reply.writeString(str);
                    return true;
                case 5:
                    data.enforceInterface(descriptor);
                    str = this.getSecondaryIdForPackage(data.readString());
                    reply.writeNoException();
                    reply.writeString(str);
                    return true;
                // This code equals IBinder.INTERFACE_TRANSACTION. It answers a request for the
                // descriptor and needs no token check.
                case 1598968902:
                    reply.writeString(descriptor);
                    return true;
                default:
                    // Unknown codes go to Binder's own handling, which deals with the system codes
                    // and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Each method obtains a request parcel and a reply parcel, writes the token and any
         * argument, and makes a blocking transact call with the matching code. Both parcels are
         * recycled in the finally block.
         */
        public static class AppIdServiceProxy implements AppIdService {
            private IBinder mRemote;

            public AppIdServiceProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public String getOaid() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 166));
                    mRemote.transact(1, data, reply, 0);
                    // readException rethrows an exception the remote side wrote. Here that
                    // exception lands in the catch, so callers get null instead of an exception.
                    reply.readException();
                    result = reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed transaction returns null, the same value a remote null string would
                    // produce.
                    return null;
                } finally {
                    // The finally block also runs after the early return, so both parcels are
                    // recycled on every path.
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public String getSecondaryId() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 197));
                    mRemote.transact(2, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public boolean isSupported() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result = false;
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 239));
                    mRemote.transact(3, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } catch (Throwable e) {
                    // A failed call reports the service as unsupported
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public String getIdForPackage(String packageName) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 128));
                    // The package name is written right after the token, matching the stub's
                    // readString in case 4.
                    data.writeString(packageName);
                    mRemote.transact(4, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public String getSecondaryIdForPackage(String packageName) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 126));
                    // Same layout as getIdForPackage, but sent with code 5, which the stub routes
                    // to getSecondaryIdForPackage.
                    data.writeString(packageName);
                    mRemote.transact(5, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        }
    }
}
