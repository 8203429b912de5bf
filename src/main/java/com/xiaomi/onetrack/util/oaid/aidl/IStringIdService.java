/*
 * Defines a binder interface with a single call, getIdentifier. The Stub registers itself under a
 * descriptor when constructed. The Proxy fetches the string from a remote binder using transaction
 * code 1. Here asInterface is an instance method, so calling it needs an existing Stub.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IStringIdService extends IInterface {
    public String getIdentifier();

    abstract class Stub extends Binder implements IStringIdService {
        public Stub() {
            // attachInterface makes queryLocalInterface on this binder return this Stub when the
            // descriptor matches, so callers in the same process bypass the Proxy.
            this.attachInterface(this, HexDecryptUtils.decrypt(new byte[]{}, 108));
        }

        /**
         * Null gives null, and a matching local object is returned as is. Any other binder is
         * wrapped in a new Proxy.
         */
        public IStringIdService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(Base64DecryptUtils.decrypt(new byte[]{}, 5));
            if (local instanceof IStringIdService) {
                return (IStringIdService) local;
            }
            return new Proxy(binder);
        }
    }

    /**
     * Declared at interface level, so it can be built directly from an IBinder without a Stub.
     */
    class Proxy implements IStringIdService {
        private IBinder remote;

        public Proxy(IBinder iBinder) {
            this.remote = iBinder;
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
        }

        @Override
        public String getIdentifier() {
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String data = null;
            try {
                request.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 123));
                this.remote.transact(1, request, reply, 0);
                reply.readException();
                data = reply.readString();
            } catch (Throwable e) {
                reply.recycle();
                request.recycle();
                e.printStackTrace();
                return null;
            }
            // The string was already read out of the reply, so recycling the parcel here does not
            // affect the returned value.
            reply.recycle();
            request.recycle();
            return data;
        }
    }
}
