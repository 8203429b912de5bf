/*
 * A client-side binder proxy with a single call: it asks a remote service for an OAID using
 * transaction code 3, sending only the interface token. A failed call is printed and yields null.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.HexDecryptUtils;

public interface OaidService extends IInterface {
    String getOaid();

    final class OaidServiceProxy implements OaidService {
        private IBinder mRemote;

        public OaidServiceProxy(IBinder remote) {
            mRemote = remote;
        }

        @Override
        public String getOaid() {
            String result = null;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 207));
                // Code 3 must match the remote service's numbering for this call; the proxy has no
                // way to check it.
                mRemote.transact(3, data, reply, 0);
                reply.readException();
                result = reply.readString();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // Every Throwable is caught above, so recycling after the try runs on all paths.
            data.recycle();
            reply.recycle();
            return result;
        }

        @Override
        public IBinder asBinder() {
            return this.mRemote;
        }
    }
}
