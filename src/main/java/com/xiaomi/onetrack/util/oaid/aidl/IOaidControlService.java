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


            private IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }


            @Override
            public boolean isLimitEnabled() {
                return false;
            }


            @Override
            public boolean isTrackingLimited() {
                Parcel param1 = Parcel.obtain();
                Parcel param2 = Parcel.obtain();

                boolean flag1 = false;
                try {
                    param1.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 91));
                    remote.transact(2, param1, param2, 0);
                    param2.readException();

                    int param3 = param2.readInt();
                    if (param3 == 0) {
                        param2.recycle();
                        param1.recycle();
                        flag1 = true;
                    }
                } catch (Throwable e) {
                    param2.recycle();
                    param1.recycle();
                    e.printStackTrace();
                }

                return flag1;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOaidValue() {
                Parcel param1 = Parcel.obtain();
                Parcel param2 = Parcel.obtain();
                String data;
                try {
                    param1.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 242));
                    remote.transact(3, param1, param2, 0);
                    param2.readException();
                    data = param2.readString();
                } catch (Throwable e) {
                    data = null;
                    param2.recycle();
                    param1.recycle();
                }
                param2.recycle();
                param1.recycle();
                return data;
            }

            @Override
            public void reset() {
                Parcel param1 = Parcel.obtain();
                Parcel param2 = Parcel.obtain();
                try {
                    param1.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 216));
                    remote.transact(6, param1, param2, 0);
                    param2.readException();

                } catch (Throwable e) {
                    param2.recycle();
                    param1.recycle();
                }
                param2.recycle();
                param1.recycle();
            }
        }
    }
}
