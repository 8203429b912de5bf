/*
 * Turns notice dialog events into analytics records. Each NoticeListener callback builds a
 * OneTrackEventBean with a page name, the notice id from NoticeConfig and, for most events, an
 * event name, then sends it through DataCollectFactory.trackClick. Dismiss, show, action and
 * confirm also send a OneTrackNumBean through trackNum, with the notice id as its step. Its num
 * encodes the notice source from DialogUtils.getNoticeFrom and the kind of event. Close, skip and
 * timeout send only the click event.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.notice.dialog.DialogUtils;
import com.xiaomi.gamecenter.sdk.ui.notice.listener.NoticeListener;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

public class NoticeReportListener implements NoticeListener {

	public static ChangeQuickRedirect changeQuickRedirect;

	public final MiCommplatform commplatform;

	public NoticeReportListener(MiCommplatform commplatform){
		this.commplatform = commplatform;
	}

	@Override
	public void onNoticeDismissed(NoticeConfig config, boolean buttonClick) {
		// If PatchProxy reports the call as supported, the method returns before any tracking, as
		// every callback here does.
		if (PatchProxy.proxy(new Object[]{config, new Byte(buttonClick ? (byte) 1 : (byte) 0)}, this,
				changeQuickRedirect, false, 204, new Class[]{NoticeConfig.class, boolean.class}, void.class).isSupported) {
			return;
		}
		OneTrackEventBean.Builder builder;
		String action;
		// A button click and a dismissal without one differ only in page and event name; the id
		// and the num record that follows are the same for both.
		if (buttonClick) {
			builder = new OneTrackEventBean.Builder()
					.curpageName(HexDecryptUtils.decrypt(new byte[]{}, 46))
					.curpageId(config.getId());
			action = HexDecryptUtils.decrypt(new byte[]{}, 130);
		} else {
			builder = new OneTrackEventBean.Builder()
					.curpageName(HexDecryptUtils.decrypt(new byte[]{}, 146))
					.curpageId(config.getId());
			action = HexDecryptUtils.decrypt(new byte[]{}, 198);
		}
		OneTrackEventBean eventBean = builder.curpageEventName(action).build();
		DataCollectFactory.getInstance().trackClick(eventBean);

		// Source maps to num with the source in the tens digit and the event in the units: 0 gives
		// 201, 1 gives 211, 2 gives 221. A negative source sends no num record, and any other
		// non-negative source sends num -1.
		int from = DialogUtils.getNoticeFrom(config);
		int step = -1;
		if (from > -1) {
			if (from == 0) {
				step = 201;
			} else if (from == 2) {
				step = 221;
			} else if (from == 1) {
				step = 211;
			}
			OneTrackNumBean numBean = new OneTrackNumBean.Builder()
					.num(step)
					.step(config.getId())
					.build();
			DataCollectFactory.getInstance().trackNum(numBean);
		}
	}

	@Override
	public void onNoticeShown(NoticeConfig config) {
		if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 206,
				new Class[]{NoticeConfig.class}, void.class).isSupported) {
			return;
		}
		OneTrackEventBean eventBean = new OneTrackEventBean.Builder()
				.curpageName(HexDecryptUtils.decrypt(new byte[]{}, 152))
				.curpageId(config.getId())
				.curpageEventName(HexDecryptUtils.decrypt(new byte[]{}, 125))
				.build();
		DataCollectFactory.getInstance().trackClick(eventBean);
		// Showing records the constant num 2020 for every non-negative source, unlike the other
		// events, whose num depends on the source.
		if (DialogUtils.getNoticeFrom(config) > -1) {
			OneTrackNumBean numBean = new OneTrackNumBean.Builder()
					.num(2020)
					.step(config.getId())
					.build();
			DataCollectFactory.getInstance().trackNum(numBean);
		}
	}

	@Override
	public void onNoticeAction(NoticeConfig config, boolean targetSDKBelow) {
		if (PatchProxy.proxy(new Object[]{config, new Byte(targetSDKBelow ? (byte) 1 : (byte) 0)}, this,
				changeQuickRedirect, false, 207, new Class[]{NoticeConfig.class, boolean.class}, void.class).isSupported) {
			return;
		}
		OneTrackEventBean.Builder builder;
		String action;
		// targetSDKBelow only picks the page and event names; the num record below depends on the
		// source alone.
		if (targetSDKBelow) {
			builder = new OneTrackEventBean.Builder()
					.curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 69))
					.curpageId(config.getId());
			action = HexDecryptUtils.decrypt(new byte[]{}, 66);
		} else {
			builder = new OneTrackEventBean.Builder()
					.curpageName(HexDecryptUtils.decrypt(new byte[]{}, 238))
					.curpageId(config.getId());
			action = Base64DecryptUtils.decrypt(new byte[]{}, 18);
		}
		OneTrackEventBean eventBean = builder.curpageEventName(action).build();
		DataCollectFactory.getInstance().trackClick(eventBean);

		// Same mapping as onNoticeDismissed but with units digit 2: source 0 gives 202, 1 gives
		// 212, 2 gives 222.
		int from = DialogUtils.getNoticeFrom(config);
		int step = -1;
		if (from > -1) {
			if (from == 0) {
				step = 202;
			} else if (from == 2) {
				step = 222;
			} else if (from == 1) {
				step = 212;
			}
			OneTrackNumBean numBean = new OneTrackNumBean.Builder()
					.num(step)
					.step(config.getId())
					.build();
			DataCollectFactory.getInstance().trackNum(numBean);
		}
	}

	@Override
	public void onNoticeClose(NoticeConfig config) {
		if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 208,
				new Class[]{NoticeConfig.class}, void.class).isSupported) {
			return;
		}
		// Close, skip and timeout events carry no event name and send no num record.
		OneTrackEventBean eventBean = new OneTrackEventBean.Builder()
				.curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 247))
				.curpageId(config.getId())
				.build();
		DataCollectFactory.getInstance().trackClick(eventBean);
	}

	@Override
	public void onNoticeSkip(NoticeConfig config) {
		if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 209,
				new Class[]{NoticeConfig.class}, void.class).isSupported) {
			return;
		}
		// Identical to onNoticeClose apart from the page name.
		OneTrackEventBean eventBean = new OneTrackEventBean.Builder()
				.curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 132))
				.curpageId(config.getId())
				.build();
		DataCollectFactory.getInstance().trackClick(eventBean);
	}

	@Override
	public void onNoticeTimeout(NoticeConfig config) {
		if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 210,
				new Class[]{NoticeConfig.class}, void.class).isSupported) {
			return;
		}
		// Identical to onNoticeClose apart from the page name.
		OneTrackEventBean eventBean = new OneTrackEventBean.Builder()
				.curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 107))
				.curpageId(config.getId())
				.build();
		DataCollectFactory.getInstance().trackClick(eventBean);
	}

	@Override
	public void onNoticeConfirmed(NoticeConfig config) {
		if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 205,
				new Class[]{NoticeConfig.class}, void.class).isSupported) {
			return;
		}
		int from = DialogUtils.getNoticeFrom(config);
		Logger.d(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 254) + config);

		ReportData.startEvent();//开始埋点
		String action = null;
		int step = -1;
		// Confirm uses units digit 0: source 0 gives 200, 1 gives 210, 2 gives 220. There is no
		// from > -1 guard here, so an unknown source still sends a click with a null event name
		// and a num record of -1.
		if(from == 0){
			action = Base64DecryptUtils.decrypt(new byte[]{}, 29);
			step = 200;
		}else if(from == 1){
			action = HexDecryptUtils.decrypt(new byte[]{}, 165);
			step = 210;
		}else if(from == 2){
			action = HexDecryptUtils.decrypt(new byte[]{}, 173);
			step = 220;
		}
		OneTrackEventBean eventBean = new OneTrackEventBean.Builder()
				.curpageName(HexDecryptUtils.decrypt(new byte[]{}, 242))
				.curpageId(config.getId())
				.curpageEventName(action)
				.build();
		DataCollectFactory.getInstance().trackClick(eventBean);

		OneTrackNumBean numBean = new OneTrackNumBean.Builder()
				.num(step)
				.step(config.getId())
				.build();
		DataCollectFactory.getInstance().trackNum(numBean);
	}
}
