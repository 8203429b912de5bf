/*
 * Resolves a resource by name, type and package through getIdentifier and returns its pixel size,
 * or 0 when no identifier is found.
 */
package ad.core.manager;

import android.content.Context;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class ResourceDimensions {
    public static int getSystemDimension(Context context) {
        int identifier = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[0], 116), HexDecryptUtils.decrypt(new byte[0], 173), HexDecryptUtils.decrypt(new byte[0], 177));
        if (identifier <= 0) {
            return 0;
        }
        return context.getResources().getDimensionPixelSize(identifier);
    }
}
