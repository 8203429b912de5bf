/*
 * Reacts to activity lifecycle events reported through ActivityWatcher and keeps SDK-wide
 * singletons in step with the game's current screen. On resume, the float and message managers are
 * pointed at the activity, a weak reference to it is stored in MiCommplatform.foregroundActivity,
 * and a pending crash notice of type 1 forces ForceInterceptActivity to open. On pause, dialogs
 * and overlays are told to step back. On app exit, the shared managers are released, and the two
 * message callbacks do nothing.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.jar.watcher.ActivityWatcher;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.FloatMenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.SDKMessageManager;

import java.lang.ref.WeakReference;

public class MiCommplatformWatcher implements ActivityWatcher {

	public static ChangeQuickRedirect changeQuickRedirect;

	public final MiCommplatform commplatform;

	public MiCommplatformWatcher(MiCommplatform commplatform){
		this.commplatform = commplatform;
	}

	@Override
	public void onMessage(String name) {

	}

	@Override
	public void onMessageDismissed(String name) {

	}

	@Override
	public void onActivityResumed(Activity paramActivity) {
		// A hotfix patch, if one is loaded, replaces this method
		if (PatchProxy.proxy(new Object[]{paramActivity}, this, changeQuickRedirect, false, 197,
				new Class[]{Activity.class}, void.class).isSupported) {
			return;
		}
		MiFloatManager.getInstance().setActivity(paramActivity);
		MiMsgManager.getInstance().setActivity(paramActivity);

		// A WeakReference lets the activity be garbage collected after it is destroyed even while
		// this static field still refers to it.
		MiCommplatform.foregroundActivity = new WeakReference<Activity>(paramActivity);
		// The launch happens on every resume of any activity whose local class name differs from
		// one constant name, as long as crashNotice is non-null with type 1; since crashNotice is
		// not cleared here, it repeats on each such resume.
		if (!paramActivity.getLocalClassName().equals(HexDecryptUtils.decrypt(new byte[]{}, 247))
				&& MiCommplatform.crashNotice != null && MiCommplatform.crashNotice.getType() == 1) {
			MiCommplatform.launchH5Activity(paramActivity, ForceInterceptActivity.class, MiCommplatform.crashNotice);
		}
	}

	@Override
	public void onActivityPaused(Activity paramActivity) {
		if (PatchProxy.proxy(new Object[]{paramActivity}, this, changeQuickRedirect, false, 198,
				new Class[]{Activity.class}, void.class).isSupported) {
			return;
		}
		AntiDialogController.getInstance().dismissDialog();
		SDKConnection.getInstance().onActivityPaused();
		MiFloatManager.getInstance().onActivityPaused();
	}

	@Override
	public void onAppExit() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 199, new Class[0], void.class).isSupported) {
			return;
		}
		// onAppExit undoes what resume set up: the MiAntiSDK activity is cleared and the message,
		// float and menu managers are released.
		MiAntiSDK.setActivity(null);
		SDKMessageManager.getInstance().release();
		MiFloatManager.getInstance().release();
		FloatMenuManager.getInstance().release();
	}

}
