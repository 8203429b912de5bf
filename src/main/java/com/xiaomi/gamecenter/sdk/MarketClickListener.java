/*
 * Handles clicks on the market button of the timeout dialog. It records tracking event 2206, then
 * builds a URL from HyUtils' prefix and the parameters for this context. It opens that URL in a
 * new task, or shows a short toast when no app can handle the intent.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

public class MarketClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final AntiDialogController owner;
    /**
     * The activity given by the controller; it supplies the URL parameters, the package manager
     * and the startActivity call.
     */
    public final Context context;

    public MarketClickListener(AntiDialogController antiDialogController, Context context) {
        this.owner = antiDialogController;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 303, new Class[]{View.class}, Void.TYPE).isSupported) {
            OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder().num(2206).build();
            DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
            Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 29), Uri.parse(HyUtils.urlPrefix + HyUtils.getUrlParams(this.context)));
            // NEW_TASK lets startActivity work even when the context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // resolveActivity returns null when no installed app matches, and in that case
            // startActivity would throw ActivityNotFoundException.
            if (intent.resolveActivity(this.context.getPackageManager()) != null) {
                this.context.startActivity(intent);
            } else {
                Toast.makeText(this.context, Base64DecryptUtils.decrypt(new byte[]{}, 123), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
