/*
 * Declares a binder interface with four calls and a Proxy that turns three of them into
 * transactions on a remote IBinder. Each proxied call writes an interface token, transacts with a
 * fixed code (2, 3 or 6), and uses readException to rethrow any failure reported by the remote
 * side. It then reads the reply. Errors are caught, so callers get false, null or nothing instead
 * of an exception.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IOaidControlService extends android.os.IInterface {

    public boolean isLimitEnabled();

    public boolean isTrackingLimited();

    public String getOaidValue();

    public void reset();

    public abstract static class Stub extends android.os.Binder implements IOaidControlService {
        public static class Proxy implements IOaidControlService {


            /**
             * The remote binder that receives every transaction, returned unchanged by asBinder.
             */
            private IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }


            @Override
            public boolean isLimitEnabled() {
                // Answered locally with false, and no transaction is sent.
                return false;
            }


            @Override
            public boolean isTrackingLimited() {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean limited = false;
                try {
                    // The remote side checks this token against its descriptor before it reads the
                    // call.
                    request.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 91));
                    remote.transact(2, request, reply, 0);
                    reply.readException();

                    // Any non-zero int counts as limited. For example, 1 or -1 give true, and 0
                    // gives false.
                    int status = reply.readInt();
                    if (status != 0) {
                        reply.recycle();
                        request.recycle();
                        limited = true;
                    }
                } catch (Throwable e) {
                    reply.recycle();
                    request.recycle();
                    e.printStackTrace();
                }

                return limited;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOaidValue() {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String data;
                try {
                    request.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 242));
                    remote.transact(3, request, reply, 0);
                    reply.readException();
                    data = reply.readString();
                } catch (Throwable e) {
                    data = null;
                    reply.recycle();
                    request.recycle();
                    return data;
                }
                // The catch block recycles and returns on its own, so this point is reached only
                // after success.
                reply.recycle();
                request.recycle();
                return data;
            }

            @Override
            public void reset() {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 216));
                    // Code 6 sends no arguments beyond the token.
                    remote.transact(6, request, reply, 0);
                    reply.readException();

                } catch (Throwable e) {
                    reply.recycle();
                    request.recycle();
                    return;
                }
                reply.recycle();
                request.recycle();
            }
        }
    }
}
