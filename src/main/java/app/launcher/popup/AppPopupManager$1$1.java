package app.launcher.popup;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.talmetec.EventReporter;
import com.yx.xjmdmx.mi.R;

import ad.core.manager.DownloadReporter;
import com.xiaomi.onetrack.util.Logger2;
import app.sdk.core.base.widget.ToastUtil;

public class AppPopupManager$1$1 implements Runnable {
    public final AppPopupManager$1 this$0;

    public AppPopupManager$1$1(AppPopupManager$1 o) {
        this.this$0 = o;
    }

    @Override
    public void run() {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[] {}, 39),
                Base64DecryptUtils.decrypt(new byte[] {}, 255));
        DownloadReporter.setFlag(
                HexDecryptUtils.decrypt(new byte[] {}, 214),
                HexDecryptUtils.decrypt(new byte[] {}, 170), true);
        EventReporter.report(HexDecryptUtils.decrypt(new byte[] {}, 194));
        Activity activity = this.this$0.activity;
        ToastUtil.showToast(activity, activity.getResources().getString(R.string.ywo));
    }
}
