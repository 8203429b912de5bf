/*
 * Runnable that asks the server for a fault notice for the given app and picks one of two
 * outcomes. A successful response opens ViewFaultNoticeActivity with the notice and the app entry
 * as extras. Anything else hands off to NoticeManager with a FaultNoticeCallback. execute() is
 * called synchronously, so run() blocks until it returns, and every exception is caught and logged
 * inside run().
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Intent;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.notice.NoticeManager;
import com.xiaomi.gamecenter.sdk.protocol.login.FaultInfo;
import com.xiaomi.gamecenter.sdk.protocol.login.MessageRequest_GetFaultNotice;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.fault.ViewFaultNoticeActivity;

public class FaultNoticeTask implements Runnable {

	public static ChangeQuickRedirect changeQuickRedirect;

	public final MiCommplatform commplatform;
	public final MiAppInfo appInfo;

	public FaultNoticeTask(MiCommplatform commplatform, MiAppInfo appInfo) {
		this.commplatform = commplatform;
		this.appInfo = appInfo;
	}

	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 211, new Class[0], void.class).isSupported) {
			return;
		}
		try {
			// One entry serves both the request and the intent extra, so the activity receives the
			// same entry the notice was fetched for.
			MiAppEntry entry = new MiAppEntry(appInfo);
			FaultInfo result = new MessageRequest_GetFaultNotice(
					MiCommplatform.getApplicationContext(), entry).execute();
			Logger.d(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 216) + result);
			// A null result or any nonzero code, for example 1, falls through to the general
			// notice request instead of the fault screen; only code 0 with a non-null result shows
			// it.
			if (result == null || result.getCode() != 0) {
				NoticeManager.getInstance().requestNotice(MiCommplatform.sApplication,
						new FaultNoticeCallback(this));
			} else {
				Intent intent = new Intent(MiAntiSDK.getContext(),
						ViewFaultNoticeActivity.class);
				intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 171), result);
				intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 183), entry);
				MiAntiSDK.getContext().startActivity(intent);
			}

		} catch (Exception e) {
			// Catching Exception keeps a failed request or activity launch from escaping run();
			// only the message is logged, and it may be null.
			Logger.e(MiCommplatform.TAG, e.getMessage());
		}
	}
}
