/*
 * Receives the outcome of the general notice request that FaultNoticeTask falls back to when no
 * usable fault notice comes back. It only writes debug logs: one line when the request finishes,
 * and one line with the returned notice text appended.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.notice.RequestListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class FaultNoticeCallback extends RequestListener {

	public static ChangeQuickRedirect changeQuickRedirect;

	public final FaultNoticeTask task;

	public FaultNoticeCallback(FaultNoticeTask task) {
		super();
		this.task = task;
	}

	@Override
	public void onFinished() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 212, new Class[0], void.class).isSupported) {
			return;
		}
		Logger.d(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 87));
	}

	@Override
	public void onResult(String timeOutNotice) {
		if (PatchProxy.proxy(new Object[]{timeOutNotice}, this, changeQuickRedirect, false, 213,
				new Class[]{String.class}, void.class).isSupported) {
			return;
		}
		// The notice string is joined to a constant prefix by concatenation, so a null notice is
		// logged as the text null rather than throwing.
		Logger.d(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 160) + timeOutNotice);
	}
}
