package ad.sdk.common.platform.router;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** Makes the splash screen's backdrop, a plain black view that the splash ad is shown on. */
public class DialogRouter {
    private static final DialogRouter INSTANCE = new DialogRouter();

    public static DialogRouter getInstance() {
        return INSTANCE;
    }

    public View inflate(Context context, boolean attach) {
        View backdrop = new View(context);
        backdrop.setBackgroundColor(Color.BLACK);
        return backdrop;
    }
}
