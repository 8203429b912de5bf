/*
 * Receives Android bind callbacks for the game-center service on behalf of one SDKConnection. On
 * connect it releases the connection's bind lock unless the ROM matches one name, wraps the binder
 * as IGameCenterSDK and hands the handshake to a worker thread through ServiceConnectRunnable. On
 * disconnect it releases the lock on every ROM and clears the service stored on the connection.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

public class SdkServiceConnection implements ServiceConnection {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared with ServiceConnectRunnable, which reaches the connection through this field.
     */
    public final SDKConnection connection;

    public SdkServiceConnection(SDKConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (PatchProxy.proxy(new Object[]{name, service}, this, changeQuickRedirect, false, 289,
                new Class[]{ComponentName.class, IBinder.class}, void.class).isSupported) {
            return;
        }
        Logger.i(HexDecryptUtils.decrypt(new byte[]{}, 94), HexDecryptUtils.decrypt(new byte[]{}, 239));
        OSUtils.ROM rom = OSUtils.getRomType();
        // Compared case-insensitively against a single ROM name; on that ROM the lock is not
        // released here.
        boolean isNeedWaitBindLocked = !Base64DecryptUtils.decrypt(new byte[]{}, 118).equalsIgnoreCase(rom.name());
        if (isNeedWaitBindLocked) {
            connection.releaseBindLock();
        }
        // Connect and register the callback off the main thread
        final IGameCenterSDK mapi = IGameCenterSDK.Stub.asInterface(service);
        // The runnable receives this object rather than the connection and reads the connection
        // from it.
        AppExecutors.getInstance().getWorkExecutor().execute(new ServiceConnectRunnable(this, mapi));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 288, new Class[]{ComponentName.class},
                void.class).isSupported) {
            return;
        }
        // Released regardless of ROM, unlike in onServiceConnected.
        connection.releaseBindLock();
        // After this, SDKConnection.getService() no longer yields the old service for LoginTask's
        // miLogin call.
        SDKConnection.setService(connection, null);
        Logger.i(HexDecryptUtils.decrypt(new byte[]{}, 41), Base64DecryptUtils.decrypt(new byte[]{}, 3));
    }
}
