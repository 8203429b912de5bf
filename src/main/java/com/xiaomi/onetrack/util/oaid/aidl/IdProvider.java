/*
 * Declares a binder interface with no methods of its own, whose proxy sends one request carrying
 * three strings and reads back one string. asInterface returns a local implementation for an
 * in-process binder registered under the descriptor. Otherwise it wraps the binder in the proxy.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IdProvider extends IInterface {
    abstract class IdProviderStub extends Binder implements IdProvider {
        public IdProviderStub() {
        }

        public static IdProvider asInterface(IBinder b) {
            // A null binder gives null, so callers must check the result before use.
            if (b == null) {
                return null;
            } else {
                IInterface iin = b.queryLocalInterface(HexDecryptUtils.decrypt(new byte[]{}, 14));
                return (IdProvider)(iin != null && iin instanceof IdProvider?(IdProvider)iin:new IdProvider.IdProviderStub.IdProviderProxy(b));
            }
        }

        public static class IdProviderProxy implements IdProvider {
            public IBinder mRemote;

            public IdProviderProxy(IBinder remote) {
                this.mRemote = remote;
            }

            /**
             * Writes the token, then the strings in the order tag, meids, oaid, and sends
             * transaction code 1 synchronously; the remote side must read them in that same order.
             * Any failure, including an exception rethrown by readException, is printed and leaves
             * the result at null.
             */
            public String queryIds(String tag, String meids, String oaid) {
                String result = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 244));
                    _data.writeString(tag);
                    _data.writeString(meids);
                    _data.writeString(oaid);
                    this.mRemote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Both parcels are recycled whether or not the call succeeded.
                    _data.recycle();
                    _reply.recycle();
                }
                return result;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }
        }
    }
}
