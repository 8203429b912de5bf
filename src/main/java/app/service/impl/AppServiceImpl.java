/*
 * Implements the PayOrder service by forwarding each call to the AppPopupManager singleton:
 * resizing reads the dialog parameters, and scheduling passes the brandNotice flag to checkConfig.
 */
package app.service.impl;

import android.os.Build;

import com.razerdp.annotations.modules.ServiceImpl;

import sdk.core.base.common.service.api.PayOrder;
import app.launcher.popup.AppPopupManager;

@ServiceImpl
public class AppServiceImpl implements PayOrder {
   @Override
    public void resizePopup() {
        AppPopupManager.getInstance().getDialogParams();
    }

    @Override
    public void showPopup() {
        // On devices below API 17 the popup is never shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
           AppPopupManager.getInstance().showDialog();
        }
    }

    @Override
    public void scheduleShow(boolean brandNotice) {
      AppPopupManager.getInstance().checkConfig(brandNotice);

    }

}
