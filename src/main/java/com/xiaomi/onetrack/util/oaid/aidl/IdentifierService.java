/*
 * A client-side binder proxy for a remote service that returns an OAID with code 1 and a
 * limit-tracking flag with code 2. Each call writes only the interface token, blocks on transact,
 * and turns any failure into a default: null for the id, false for the flag.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IdentifierService extends IInterface {
    String getOaid();
    boolean isLimitTrackingEnabled();
    final class IdentifierServiceProxy implements IdentifierService {
        private IBinder mRemote;

        public IdentifierServiceProxy(IBinder remote) {
           mRemote = remote;
        }

        @Override
        public String getOaid() {
            String result = null;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 216));
                mRemote.transact(1, data, reply, 0);
                reply.readException();
                result = reply.readString();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // The parcels are recycled after the try rather than in a finally block. Because every
            // Throwable is caught, this still runs when the call fails.
            data.recycle();
            reply.recycle();
            return result;
        }

        @Override
        public IBinder asBinder() {
            return this.mRemote;
        }

        @Override
        public boolean isLimitTrackingEnabled() {
            boolean result = false;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 123));
                mRemote.transact(2, data, reply, 0);
                reply.readException();
                // Any non-zero int counts as true, matching the usual binder encoding of booleans.
                if (reply.readInt() != 0) {
                    result = true;
                }
            } catch (Throwable e) {
                // A failed call leaves the result at false
            }

            data.recycle();
            reply.recycle();
            return result;
        }
    }
}
