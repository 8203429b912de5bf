/*
 * Defines a binder interface whose Stub.asInterface chooses between an implementation in the same
 * process and a Proxy that calls a remote service. The Proxy's getOaid sends three strings in
 * transaction 1 and reads one string back. It returns null if anything fails.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public interface IOaidService extends android.os.IInterface {

    abstract class Stub extends android.os.Binder implements IOaidService {

        /**
         * A null binder gives null. A local IInterface registered under the queried descriptor is
         * used directly, so calls inside the process skip parceling. Any other binder is wrapped
         * in a new Proxy on each call.
         */
        public static IOaidService asInterface(IBinder b) {
            if (b == null) {
                return null;
            } else {
                android.os.IInterface iin = b.queryLocalInterface(Base64DecryptUtils.decrypt(new byte[]{}, 240));
                if ((iin != null) && (iin instanceof IOaidService)) {
                    return ((IOaidService) iin);
                }

                return new IOaidService.Stub.Proxy(b);
            }
        }

        public static class Proxy implements IOaidService {

            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            public String getOaid(String diskOaid, String imei, String androidId) {
                Parcel param = Parcel.obtain();
                Parcel data = Parcel.obtain();
                String result;
                try {
                    param.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 135));
                    // The remote side reads these strings in this same order. A null argument is
                    // written as a null string.
                    param.writeString(diskOaid);
                    param.writeString(imei);
                    param.writeString(androidId);
                    remote.transact(1, param, data, 0);
                    data.readException();
                    result = data.readString();
                } catch (Exception ex) {
                    result = null;
                    ex.printStackTrace();
                } finally {
                    param.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }

}
