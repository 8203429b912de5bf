/*
 * Runs a device real-name and age check, and either opens a registration screen or queries a
 * server and then lets a pending pay order go ahead. init is the entry point: it is guarded by a
 * static flag and picks a branch from ActivityRouter state. In the query branch, device
 * identifiers are gathered into JSON and appended to a URL. The request is posted on a
 * TaskExecutor worker, and the response is saved into PrefsStore. A main-thread check then reads
 * that saved state back. It processes AdTracker.pendingOrder only for a verified device with a
 * stored age of at least 18.
 */
package com.melvodor.verify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceProfile;
import com.privevex.RealNameRegisterActivity;

import org.json.JSONException;
import org.json.JSONObject;

import ad.core.manager.MainThread;
import app.sdk.core.client.ad.AdTracker;
import app.sdk.core.client.ad.pay.PayOrder;
import app.network.http.client.manager.HttpClient;
import app.network.http.client.manager.EventMessage;
import app.network.http.client.task.AbstractTask;
import app.network.http.client.task.TaskExecutor;
import app.sdk.core.client.util.ActivationManager;
import com.xiaomi.onetrack.util.Logger2;
import ad.core.manager.PrefsStore;
import app.sdk.core.config.auth.AdGroup;
import app.ads.config.ActivityRouter;
import app.idcard.AccountService;
import app.idcard.UpdateManager;
import app.util.AppUtils;

public class RealNameVerifier {

    private static final String TAG = Base64DecryptUtils.decrypt( new byte[] {}, 52 );
    /**
     * Static, so it is shared by every instance and one successful pass through init blocks all
     * later calls in the process.
     */
    public static boolean inited = false;

    /**
     * 判断设备是否已实名验证。
     * 本地保存的状态值为空或等于 HexDecryptUtils.decrypt(new byte[]{},141) 时返回 false，
     * 等于 HexDecryptUtils.decrypt(new byte[]{},249) 时返回 true。
     *
     * @return 如果设备已实名验证则返回 true，否则返回 false
     */
    private boolean alreadyDeviceRealName() {
        String DEV_STATE_KEY = HexDecryptUtils.decrypt( new byte[] {}, 151 );
        String devState = PrefsStore.getString( DEV_STATE_KEY, "" );
        // A missing key reads back as the empty default and counts as not verified. Only an exact
        // match with the second value returns true, so any other stored text is false.
        if ( devState.isEmpty() ) return false;
        if ( devState.equals( HexDecryptUtils.decrypt( new byte[] {}, 141 ) ) )return false;
        return devState.equals( HexDecryptUtils.decrypt( new byte[] {}, 249 ) );
    }

    /**
     * 收集设备信息组成 JSON，记录日志后编码为查询参数返回。
     */
    private String getDeviceQueryParams() {
        
        JSONObject jsonObject = new JSONObject();

        // A JSONException here is swallowed, so whatever keys were already put are still
        // serialized and sent.
        try {
            jsonObject.put( HexDecryptUtils.decrypt( new byte[] {}, 114 ), DeviceProfile.getProfileToken() );
            jsonObject.put( Base64DecryptUtils.decrypt( new byte[] {}, 118 ), DeviceProfile.getPackageHash() );
            jsonObject.put( HexDecryptUtils.decrypt( new byte[] {}, 193 ), DeviceProfile.getDeviceKey() );
            jsonObject.put( HexDecryptUtils.decrypt( new byte[] {}, 197 ), DeviceProfile.loadSavedAndroidId() );
            jsonObject.put( Base64DecryptUtils.decrypt( new byte[] {}, 188 ), DeviceProfile.getOrCreateFallbackId() );
            jsonObject.put( Base64DecryptUtils.decrypt( new byte[] {}, 121 ), DeviceProfile.loadStoredSerial() );
            jsonObject.put( Base64DecryptUtils.decrypt( new byte[] {}, 67 ), DeviceProfile.getCachedSerial() );
            jsonObject.put( Base64DecryptUtils.decrypt( new byte[] {}, 208 ), "" );
        } catch ( JSONException e ) {
            /* 异常静默 */
        }
        // The full identifier payload is logged before it is encoded for the query string.
        String data = jsonObject.toString();
        Logger2.log( Base64DecryptUtils.decrypt( new byte[] {}, 112 ),
                Base64DecryptUtils.decrypt( new byte[] {}, 253 ) + data );
        return ActivationManager.encodeParams( data );
    }

    private void processBody( String body ) {

        // With no body, nothing is written to PrefsStore, so the later age check sees its default
        // state.
        if ( body == null || body.isEmpty() ) {
            Logger2.log( Base64DecryptUtils.decrypt( new byte[] {}, 176 ), HexDecryptUtils.decrypt( new byte[] {}, 1 ) );
            return;
        }
        try {
            JSONObject root = new JSONObject( body );
            // getString throws if the key is absent; the catch below then logs, and nothing is
            // stored.
            String resultCode = root.getString( Base64DecryptUtils.decrypt( new byte[] {}, 149 ) );
            Logger2.log( HexDecryptUtils.decrypt( new byte[] {}, 0 ), HexDecryptUtils.decrypt( new byte[] {}, 170 ) + root );

            // Any result code other than the expected one returns before any store write, leaving
            // earlier saved values untouched.
            if ( resultCode == null || resultCode.isEmpty() || !resultCode.equals( HexDecryptUtils.decrypt( new byte[] {}, 166 ) ) ) {
                Logger2.log( Base64DecryptUtils.decrypt( new byte[] {108, 43, 43, 98, 116, 116, 113, 49, 48, 114, 118, 86, 10}, 242 ), HexDecryptUtils.decrypt( new byte[] {}, 109 ) + resultCode );
                return;
            }
            String encData = root.getString( HexDecryptUtils.decrypt( new byte[] {}, 142 ) );
            // This is written before the age is read, so if the age key is missing the string is
            // kept but age and the flag below are not.
            if ( encData != null && !encData.isEmpty() ) PrefsStore.putString( Base64DecryptUtils.decrypt( new byte[] {}, 194 ), encData );
            int age = root.getInt( HexDecryptUtils.decrypt( new byte[] {}, 194 ) );
            PrefsStore.putInt( Base64DecryptUtils.decrypt( new byte[] {}, 0 ), age );
            // The boolean is set last, only after both the string and the age were handled without
            // an exception.
            PrefsStore.putBoolean( Base64DecryptUtils.decrypt( new byte[] {}, 242 ), true );
        } catch ( JSONException e ) {
            Logger2.log( Base64DecryptUtils.decrypt( new byte[] {}, 51 ), Base64DecryptUtils.decrypt( new byte[] {}, 73 ) + e.toString() );
        }
    }

    /**
     * 查询设备实名信息。
     * 本地已有缓存值时直接返回；否则在后台任务中请求服务端，
     * 响应码为 200 时处理响应内容并尝试后续回调。
     */
    private void queryDeviceRealNameInfo() {
        // 本地缓存存在则跳过
        String cachedAgeToken = PrefsStore.getString( Base64DecryptUtils.decrypt( new byte[] {}, 133 ), "" );
        Logger2.log( HexDecryptUtils.decrypt( new byte[] {}, 4 ), HexDecryptUtils.decrypt( new byte[] {}, 0 ) + cachedAgeToken );
        // A non-empty cached value skips the network call entirely, and tryShowAuthDialog is then
        // not reached from this path.
        if ( cachedAgeToken != null && !cachedAgeToken.isEmpty() ) return;

        String baseUrl = DeviceProfile.encryptValue( HexDecryptUtils.decrypt( new byte[] {}, 108 ),
                HexDecryptUtils.decrypt( new byte[] {}, 91 ) );
        // The encoded device parameters are appended directly to the base URL; the POST body
        // itself stays empty.
        String url = baseUrl + getDeviceQueryParams();
        String postBody = "";
        Logger2.log( HexDecryptUtils.decrypt( new byte[] {}, 129 ), HexDecryptUtils.decrypt( new byte[] {}, 84 ) + url );
        final String requestUrl = url;
        // The request runs on a TaskExecutor worker, so the HTTP call stays off the caller's
        // thread.
        TaskExecutor.getInstance().execute( new AbstractTask() {

            @Override
            public void doWork() {
                EventMessage result = new HttpClient().postText( requestUrl, postBody );
                // A null result or any status other than 200 stops here, with no store write and
                // no dialog check.
                if ( result == null || result.getCode() != 200 ) {
                    Logger2.log( Base64DecryptUtils.decrypt( new byte[] {}, 222 ), Base64DecryptUtils.decrypt( new byte[] {}, 27 ) );
                    return;
                }
                // The text from result.getUrl() is what gets parsed as the response body.
                processBody(result.getUrl());
                // This is called even when processBody returned early, because the check re-reads
                // the stored state on its own.
                tryShowAuthDialog();
            }

        } );
    }

    /**
     * 在主线程检查开关、实名状态与年龄（不小于 18），满足时处理 AdTracker.pendingOrder
     */
    private void tryShowAuthDialog() {
        // Posted to the main thread so that pendingOrder.process() runs there.
        MainThread.getInstance().post( new Runnable() {

            @Override
            public void run() {
                // 获取功能开关
                boolean toggle = AppUtils.isFeatureTwoEnabled();
                Logger2.log( HexDecryptUtils.decrypt( new byte[] {}, 37 ), HexDecryptUtils.decrypt( new byte[] {}, 54 ) + alreadyDeviceRealName() + Base64DecryptUtils.decrypt( new byte[] {}, 150 ) + toggle );
                if ( !toggle ) return;
                if ( !alreadyDeviceRealName() ) return;
                // The default is 0, so a device without a stored age never passes. For example, 17
                // returns here, while 18 continues.
                int age = PrefsStore.getInt( HexDecryptUtils.decrypt( new byte[] {}, 5 ), 0 );
                if ( age < 18 ) return;
                // The static field is read once into a local, so the null check and process() act
                // on the same reference.
                PayOrder pendingOrder = AdTracker.pendingOrder;
                if ( pendingOrder != null ) {
                    pendingOrder.process();
                }
            }

        } );
    }

    public void init( final Context context ) {

        Logger2.logInfo( HexDecryptUtils.decrypt( new byte[] {}, 167 ), HexDecryptUtils.decrypt( new byte[] {}, 209 ) + inited );
        // The flag is set before any work, so a failed launch or query is not retried by a later
        // call.
        if ( inited ) {
            return;
        }
        inited = true;
        boolean enabled = ActivityRouter.getInstance().isEnabled();
        boolean isLocaleReady = ActivityRouter.getInstance().isReady();
        Logger2.logInfo( Base64DecryptUtils.decrypt( new byte[] {}, 180 ), Base64DecryptUtils.decrypt( new byte[] {}, 253 ) + isLocaleReady + Base64DecryptUtils.decrypt( new byte[] {}, 41 ) + enabled );
        if ( enabled ) {
            try {
                Intent toIntent = new Intent();
                // The Activity component is named by class name within the caller's package.
                toIntent.setClassName( context, RealNameRegisterActivity.class.getName() );
                if ( context instanceof Activity ) {
                    // An Activity context can start the screen directly; the following
                    // overridePendingTransition(0, 0) removes the transition animation.
                    context.startActivity( toIntent );
                    ( ( Activity ) context ).overridePendingTransition( 0, 0 );
                } else {
                    // A non-Activity context has no task, and Android requires
                    // FLAG_ACTIVITY_NEW_TASK to start an Activity from it.
                    toIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                    context.startActivity( toIntent );
                }
            } catch ( Throwable e ) {
                e.printStackTrace();
            }
        } else {
            boolean agreed = AccountService.isAgreed();
            Logger2.log( Base64DecryptUtils.decrypt( new byte[] {}, 139 ), HexDecryptUtils.decrypt( new byte[] {}, 178 ) + agreed );
            // Nothing happens in this branch unless agreement is still missing and the router
            // reports ready.
            if ( !agreed && isLocaleReady ) {
                AdGroup.getManager().requestAuth( new AdGroup.AdGroupCallback() {

                    @Override
                    public void onResult( int result ) {
                        Logger2.log( Base64DecryptUtils.decrypt( new byte[] {}, 130 ), Base64DecryptUtils.decrypt( new byte[] {}, 53 ) );
                        // The result code is not inspected, so the device query starts whatever
                        // value the callback receives.
                        queryDeviceRealNameInfo();
                    }

                } );
                // This runs one second later, independently of the auth callback, so the two may
                // finish in either order.
                MainThread.postDelayed( new Runnable() {

                    @Override
                    public void run() {
                        try {
                            UpdateManager.getInstance().initAge( context );
                        } catch ( InterruptedException e ) {
                            e.printStackTrace();
                        }
                    }

                }, 1000L );

            }
        }

    }
}
