package ad.core.manager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/** Device permission and manifest helpers. */
public final class DeviceUtil2 {
    private DeviceUtil2() {
    }

    public static boolean isPhoneStateGranted(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }
}
