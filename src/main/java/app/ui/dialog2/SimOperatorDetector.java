package app.ui.dialog2;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class SimOperatorDetector {
    public static int detectOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 160));
        String IMSI = tm.getSimOperator();
        if (IMSI != null) {
            if (IMSI.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 223))
                    || IMSI.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 62)) || IMSI.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 57))) {
                return 1;
            } else if (IMSI.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 163))
                    || IMSI.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 189)) || IMSI.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 170))) {
                return 2;
            } else if (IMSI.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 217)) || IMSI.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 80))
                    || IMSI.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 199))) {
                return 3;
            }
        } else {
            // no operator code: fall back to the first six digits of the SIM serial number
            String ICCID = tm.getSimSerialNumber();
            if (ICCID != null && ICCID.trim().length() > 6) {
                ICCID = ICCID.trim().substring(0, 6);
                if (ICCID.equals(Base64DecryptUtils.decrypt(new byte[]{}, 205))) {
                    return 1;
                } else if (ICCID.equals(HexDecryptUtils.decrypt(new byte[]{}, 146))) {
                    return 2;
                } else if (ICCID.equals(HexDecryptUtils.decrypt(new byte[]{}, 142))) {
                    return 3;
                }
            }
        }
        return 0;
    }
}
