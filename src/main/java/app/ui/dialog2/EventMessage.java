/*
 * Keeps a running order total in SharedPreferences, clears it when the calendar month differs from
 * a stored timestamp, and decides before an order whether to show a centered modal prompt.
 * initPrefs must run first, because prefs stays null until then and handleLaunch, addUsage,
 * loadSavedUsage and resetIfMonthChanged all read it. The in-memory usageCount is shared by every
 * method and can be overwritten with the total from AdTracker.session when one exists.
 * tryShowPrompt picks a branch from a cached screenMode, compares the order against fixed limits,
 * and hands the message to showDialog, which builds the dialog on the main thread.
 */
package app.ui.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.config.ConfigHelper;
import com.yx.xjmdmx.mi.R;

import java.text.DecimalFormat;
import java.util.Calendar;

import app.sdk.common.base.tracker.AdTracker;
import app.sdk.common.base.tracker.api.AppSession;
import ad.core.manager.DeviceInfoUtils;
import com.xiaomi.onetrack.util.Logger2;
import ad.core.manager.MainThread;
import ad.core.manager.PrefsStore;
import app.ads.config.ActivityRouter;
import app.lifecycle.hook.ContextProvider;

public class EventMessage {

    /**
     * Null until initPrefs opens the preferences file.
     */
    public SharedPreferences prefs = null;

    /**
     * -1 means not loaded yet; tryShowPrompt parses it once and reuses the cached value
     * afterwards.
     */
    public int screenMode = -1;

    /**
     * Running total in the same units as order amounts; tryShowPrompt divides by 100 only for
     * display.
     */
    public int usageCount = 0;

    /**
     * 订单状态为 0 时，累计订单金额并记录当前时间。
     */
    public void handleLaunch(PayConfig order) {
        // Reset first so an order in a new month does not add to last month's total.
        resetIfMonthChanged();

        // Despite the variable name this holds the order status; only status 0 is counted.
        int amount = order.getStatus();

        if (amount == 0) {
            addUsage(order.getAmount());
            prefs.edit().putLong(HexDecryptUtils.decrypt(new byte[]{}, 168), System.currentTimeMillis()).apply();

            try {
                // If a session exists it receives the amount and its total replaces the local
                // count; any failure is swallowed so the local total and timestamp are already
                // saved.
                AppSession session = AdTracker.session;
                if (session != null) {
                    session.track(order.getAmount());
                    usageCount = AdTracker.session.getTotal();
                }
            } catch (Throwable t) {
                // ignore
            }
        }
    }

    public final void showDialog(final String content) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(ContextProvider.getInstance().getContext(), R.style.prompt_dialog);
                dialog.setCancelable(true);
                // Closes through the back key or the OK button, but not by tapping outside.
                dialog.setCanceledOnTouchOutside(false);
                final Window window = dialog.getWindow();
                if (window != null) {
                    // A null background and WRAP_CONTENT centered attributes let the inflated
                    // layout define the dialog's look and size.
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams lpRadio = window.getAttributes();
                    if (lpRadio != null) {
                        lpRadio.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        lpRadio.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        lpRadio.gravity = Gravity.CENTER;
                    }
                    window.setAttributes(lpRadio);
                }
                LinearLayout dialogView = (LinearLayout) LayoutInflater.from(ContextProvider.getInstance().getContext()).inflate(R.layout.dialog_prompt, null);
                TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
                TextView tv_ok = (TextView) dialogView.findViewById(R.id.tv_OK);
                int screenWidth = DeviceInfoUtils.getScreenSize(ContextProvider.getInstance().getContext()).screenMode();
                // Width is four fifths of the value returned by screenMode() on the screen size,
                // for example 1080 gives 864.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.setContentView(dialogView, layoutParams);

                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

                tv_content.setText(content);
                dialog.show();

            }
        });


    }

    /**
     * Reads a second persisted counter, defaulting to 0 when absent.
     */
    public int loadSavedUsage() {
        return prefs.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 189), 0);
    }


    /**
     * Returns true when a prompt is queued, false when the order needs no prompt.
     */
    public boolean tryShowPrompt(int orderPrice) {
        String configValue = ConfigHelper.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 198));

        // Skips all checks when the config value is missing or matches a fixed string and the
        // router is not enabled.
        if ((configValue == null || configValue.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 107))) && !ActivityRouter.getInstance().isEnabled()) {
            return false;
        }

        try {
            AppSession session = AdTracker.session;
            if (session != null) {
                usageCount = session.getTotal();
            }
        } catch (Throwable t) {
            // ignore
        }

        // The PrefsStore key and its default both depend on whether another stored string is
        // empty; parseInt throws if the stored value is not numeric.
        if (screenMode == -1) {
            String key;
            String def;
            if (TextUtils.isEmpty(PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 130), ""))) {
                key = Base64DecryptUtils.decrypt(new byte[]{}, 32);
                def = HexDecryptUtils.decrypt(new byte[]{}, 100);
            } else {
                key = Base64DecryptUtils.decrypt(new byte[]{}, 251);
                def = HexDecryptUtils.decrypt(new byte[]{}, 99);
            }
            screenMode = Integer.parseInt(PrefsStore.getString(key, def));
        }

        String log = HexDecryptUtils.decrypt(new byte[]{}, 115) + usageCount + HexDecryptUtils.decrypt(new byte[]{}, 96) + screenMode;
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 42), log);

        String message;

        // Negative values and values 0 through 7 always prompt with a fixed message; 8 through 15
        // and 16 upward use amount limits.
        if (screenMode < 0) {
            message = HexDecryptUtils.decrypt(new byte[]{}, 70);
        } else if (screenMode < 8) {
            message = HexDecryptUtils.decrypt(new byte[]{}, 123);
        } else if (screenMode < 16) {
            // 单笔和累计金额都在限额内时不提示
            if (orderPrice <= 5000 && usageCount + orderPrice <= 20000) {
                return false;
            }
            // Remaining allowance, clamped at 0; with usageCount 18000 and orderPrice 3000, 21000
            // exceeds 20000, so diff is 2000 and 2000 / 100f = 20.0 is formatted.
            int diff = 20000 - usageCount;
            if (diff < 0) {
                diff = 0;
            }
            DecimalFormat decimalFormat = new DecimalFormat(HexDecryptUtils.decrypt(new byte[]{}, 73));
            String usage1 = decimalFormat.format(diff / 100f);
            message = HexDecryptUtils.decrypt(new byte[]{}, 139) + usage1 + HexDecryptUtils.decrypt(new byte[]{}, 36);
        } else {
            // && binds tighter than ||, so a screenMode of 18 or more returns false whatever the
            // amounts; for 16 and 17 the limits are 10000 per order and 40000 in total.
            if (screenMode >= 18 || orderPrice <= 10000 && usageCount + orderPrice <= 40000) {
                return false;
            }
            int diff = 40000 - usageCount;
            if (diff < 0) {
                diff = 0;
            }
            DecimalFormat decimalFormat = new DecimalFormat(Base64DecryptUtils.decrypt(new byte[]{}, 110));
            String usage2 = decimalFormat.format(diff / 100f);
            message = HexDecryptUtils.decrypt(new byte[]{}, 69) + usage2 + HexDecryptUtils.decrypt(new byte[]{}, 25);
        }

        // The dialog is posted to the main thread, so this returns true before it is visible.
        showDialog(message);

        return true;
    }

    /**
     * Adds the amount to the in-memory total and writes it, then adds the same amount to the
     * counter loadSavedUsage reads.
     */
    public void addUsage(int amount) {
        usageCount += amount;
        prefs.edit().putInt(HexDecryptUtils.decrypt(new byte[]{}, 254), getUsageCount()).apply();
        prefs.edit().putInt(HexDecryptUtils.decrypt(new byte[]{}, 136), loadSavedUsage() + amount).apply();
    }

    /**
     * 获取当前计费的总费用。
     */
    public int getUsageCount() {
        return usageCount;
    }

    /**
     * Uses the application context from PayManager, restores the saved total, then clears it if
     * the month has changed.
     */
    public void initPrefs(String prefsName) {
        Context context = PayManager.getInstance().getApplication().getApplicationContext();
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        usageCount = prefs.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 127), 0);

        resetIfMonthChanged();
    }


    /**
     * 如果已经到了新的月份（与 SharedPreferences 中保存的时间所在月份不一致），则清零计数。
     */
    public void resetIfMonthChanged() {
        Calendar ca = Calendar.getInstance();
        long l = System.currentTimeMillis();
        ca.setTimeInMillis(l);
        int currentMonth = ca.get(Calendar.MONTH);
        int currentYear = ca.get(Calendar.YEAR);

        // When no time is stored the current time is the default, so the months match and nothing
        // is reset.
        ca.setTimeInMillis(prefs.getLong(HexDecryptUtils.decrypt(new byte[]{}, 100), l));
        int recordMonth = ca.get(Calendar.MONTH);
        int recordYear = ca.get(Calendar.YEAR);

        // Both month and year are compared, so the same month in a different year still resets.
        if (currentMonth != recordMonth || currentYear != recordYear) {
            // Clears both the persisted value and the in-memory count.
            prefs.edit().putInt(HexDecryptUtils.decrypt(new byte[]{}, 51), 0).apply();
            usageCount = 0;
        }
    }

}
